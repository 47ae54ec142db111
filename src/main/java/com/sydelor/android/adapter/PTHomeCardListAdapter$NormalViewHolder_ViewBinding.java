/*
 * Fills the normal card holder's five view fields from its item view when constructed, and unbind
 * releases the target and those same fields once; a second unbind throws because target is already
 * null.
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

public class PTHomeCardListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public PTHomeCardListAdapter.NormalViewHolder target;

  @UiThread
  public PTHomeCardListAdapter$NormalViewHolder_ViewBinding(
      PTHomeCardListAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with its quoted field description if the id is absent from the inflated
    // layout or the view has another type, so the card layout must hold all five ids.
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivCardBg'", ImageView.class);
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.headPortrait, "field 'headPortrait'", HeadPortraitLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrizeType = Utils.findRequiredViewAsType(source, R.id.tv_prize_type, "field 'tvPrizeType'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PTHomeCardListAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the null check above catch a repeated unbind.
    this.target = null;

    target.ivCardBg = null;
    target.headPortrait = null;
    target.tvDesc = null;
    target.tvPrizeType = null;
    target.tvTag = null;
  }
}
