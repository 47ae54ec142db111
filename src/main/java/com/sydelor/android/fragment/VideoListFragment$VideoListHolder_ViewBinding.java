/*
 * Fills the view fields of a video list item holder from its inflated item layout, and clears them
 * again when unbound. The constructor looks each view up by id, and unbind drops its holder
 * reference before clearing the fields.
 */
package com.sydelor.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelor.android.R;

public class VideoListFragment$VideoListHolder_ViewBinding implements Unbinder {
  public VideoListFragment.VideoListHolder target;

  @UiThread
  public VideoListFragment$VideoListHolder_ViewBinding(VideoListFragment.VideoListHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.itemVideoIv = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'itemVideoIv'", ImageView.class);
    target.itemDescTv = Utils.findRequiredViewAsType(source, R.id.item_desc_tv, "field 'itemDescTv'", TextView.class);
    target.itemAvatarIv = Utils.findRequiredViewAsType(source, R.id.item_avatar_iv, "field 'itemAvatarIv'", ImageView.class);
    target.itemBottomRl = Utils.findRequiredViewAsType(source, R.id.item_bottom_rl, "field 'itemBottomRl'", RelativeLayout.class);
    target.itemCountTv = Utils.findRequiredViewAsType(source, R.id.item_count_tv, "field 'itemCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment.VideoListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail the check above instead of running
    // twice.
    this.target = null;

    target.itemVideoIv = null;
    target.itemDescTv = null;
    target.itemAvatarIv = null;
    target.itemBottomRl = null;
    target.itemCountTv = null;
  }
}
