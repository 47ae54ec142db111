/*
 * Binds the nine view fields of a VideoAdapter.ViewHolder to the views with matching ids under a
 * source view, and clears them again on unbind. Each id is looked up as a required view of the
 * expected class, so a layout that lacks one of these ids, or holds another view type under it,
 * fails in the constructor. unbind works once: it drops the target reference before nulling the
 * fields, so a second call finds null and throws.
 */
package com.sydelor.android.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelor.android.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder from construction until unbind; null means the bindings were already
   * cleared.
   */
  public VideoAdapter.ViewHolder target;

  @UiThread
  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
    target.itemHeartIv = Utils.findRequiredViewAsType(source, R.id.item_heart_iv, "field 'itemHeartIv'", ImageView.class);
    target.txtXin = Utils.findRequiredViewAsType(source, R.id.txt_xin, "field 'txtXin'", TextView.class);
    target.itemAvatarIv = Utils.findRequiredViewAsType(source, R.id.item_avatar_iv, "field 'itemAvatarIv'", ImageView.class);
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemCountTv = Utils.findRequiredViewAsType(source, R.id.item_count_tv, "field 'itemCountTv'", TextView.class);
    target.itemUserRl = Utils.findRequiredViewAsType(source, R.id.item_user_rl, "field 'itemUserRl'", RelativeLayout.class);
    target.itemDescTv = Utils.findRequiredViewAsType(source, R.id.item_desc_tv, "field 'itemDescTv'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    // A repeated unbind ends here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.itemHeartIv = null;
    target.txtXin = null;
    target.itemAvatarIv = null;
    target.itemNameTv = null;
    target.itemCountTv = null;
    target.itemUserRl = null;
    target.itemDescTv = null;
    target.rootView = null;
  }
}
