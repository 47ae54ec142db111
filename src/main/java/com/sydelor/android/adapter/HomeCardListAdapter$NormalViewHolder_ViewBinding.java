/*
 * Attaches the five views of a regular home card row to its holder by finding each one in the row
 * view, and detaches them on unbind. Binding happens once, when the holder is built. Unbind may
 * run only once, because it clears the stored holder first.
 */
package com.sydelor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelor.android.R;
import com.sydelor.android.widget.HeadPortraitLayout;

public class HomeCardListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public HomeCardListAdapter.NormalViewHolder target;

  @UiThread
  public HomeCardListAdapter$NormalViewHolder_ViewBinding(
      HomeCardListAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another type.
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivCardBg'", ImageView.class);
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.headPortrait, "field 'headPortrait'", HeadPortraitLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrizeType = Utils.findRequiredViewAsType(source, R.id.tv_prize_type, "field 'tvPrizeType'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCardListAdapter.NormalViewHolder target = this.target;
    // A second call finds the holder already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardBg = null;
    target.headPortrait = null;
    target.tvDesc = null;
    target.tvPrizeType = null;
    target.tvTag = null;
  }
}
