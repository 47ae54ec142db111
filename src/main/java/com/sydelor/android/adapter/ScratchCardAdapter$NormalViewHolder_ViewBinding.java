/*
 * Looks up the twelve views of a normal scratch-card row in the inflated item and stores them on
 * ScratchCardAdapter.NormalViewHolder; unbind later nulls the same twelve fields. The constructor
 * runs from ButterKnife.bind in the holder's constructor, so every field is set before
 * onBindViewHolder first reads it.
 */
package com.sydelor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelor.android.R;
import com.sydelor.android.widget.HeadPortraitLayout;

public class ScratchCardAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  public ScratchCardAdapter.NormalViewHolder target;

  @UiThread
  public ScratchCardAdapter$NormalViewHolder_ViewBinding(ScratchCardAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a layout change
    // that drops or retypes one of these views fails when the holder is created, not when a card
    // is bound.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivBigPrize = Utils.findRequiredViewAsType(source, R.id.iv_big_prize, "field 'ivBigPrize'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.tvMostPrize = Utils.findRequiredViewAsType(source, R.id.tv_most_prize, "field 'tvMostPrize'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.layoutMostPrize = Utils.findRequiredViewAsType(source, R.id.layout_most_prize, "field 'layoutMostPrize'", LinearLayout.class);
    target.tvPrizeType = Utils.findRequiredViewAsType(source, R.id.tv_prize_type, "field 'tvPrizeType'", TextView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    target.rlayoutCard = Utils.findRequiredViewAsType(source, R.id.rlayout_card, "field 'rlayoutCard'", RelativeLayout.class);
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivCardBg'", ImageView.class);
    // Must be a HeadPortraitLayout because the adapter empties and refills it with avatar views on
    // every bind.
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.headPortrait, "field 'headPortrait'", HeadPortraitLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchCardAdapter.NormalViewHolder target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.ivBigPrize = null;
    target.layoutHeader = null;
    target.tvMostPrize = null;
    target.tvUnit = null;
    target.tvCardName = null;
    target.layoutMostPrize = null;
    target.tvPrizeType = null;
    target.ivTag = null;
    target.rlayoutCard = null;
    target.ivCardBg = null;
    target.headPortrait = null;
  }
}
