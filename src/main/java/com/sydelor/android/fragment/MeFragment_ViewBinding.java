/*
 * Binds MeFragment's views from an inflated layout and sends their clicks back to the fragment.
 * The constructor looks up each required view by id and casts it into the matching target field.
 * For six of them it also installs a debouncing click listener that forwards to
 * target.onViewClicked, and it keeps each of those views so unbind can detach the listener later.
 * unbind clears the target's fields and the listeners, and it may run only once per binding.
 */
package com.sydelor.android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  public MeFragment target;

  /**
   * The clickable views are held here as well as in the target, because unbind nulls the target's
   * fields before it detaches the listeners.
   */
  public View viewIvPortrait;

  public View viewTvNickname;

  public View viewIvSetting;

  public View viewTvWithdraw;

  public View viewLayoutGold;

  public View viewLayoutBalance;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so a
    // layout without one of these ids cannot be bound at all.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onViewClicked'");
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    viewIvPortrait = view;
    // A debouncing listener drops a click that arrives before the previous debounced click has
    // been released, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    viewTvNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and get no field here, since
    // there is no listener to remove.
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    viewTvWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gold, "field 'layoutGold' and method 'onViewClicked'");
    target.layoutGold = Utils.castView(view, R.id.layout_gold, "field 'layoutGold'", RelativeLayout.class);
    viewLayoutGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExchangeMoney = Utils.findRequiredViewAsType(source, R.id.tv_exchange_money, "field 'tvExchangeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_balance, "field 'layoutBalance' and method 'onViewClicked'");
    target.layoutBalance = Utils.castView(view, R.id.layout_balance, "field 'layoutBalance'", RelativeLayout.class);
    viewLayoutBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
    target.ttContainer = Utils.findRequiredViewAsType(source, R.id.tt_container, "field 'ttContainer'", FrameLayout.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Guards against a second unbind; without it the listener removal below would hit the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the fragment drop its references to the destroyed view
    // hierarchy.
    target.ivPortrait = null;
    target.tvNickname = null;
    target.tvRefreshTime = null;
    target.ivSetting = null;
    target.tvWithdraw = null;
    target.tvAward = null;
    target.layoutGold = null;
    target.tvExchangeMoney = null;
    target.layoutBalance = null;
    target.recylerview = null;
    target.ttContainer = null;
    target.layoutAd = null;

    // Each listener is removed through the stored view, because the matching target field is
    // already null at this point.
    viewIvPortrait.setOnClickListener(null);
    viewIvPortrait = null;
    viewTvNickname.setOnClickListener(null);
    viewTvNickname = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewTvWithdraw.setOnClickListener(null);
    viewTvWithdraw = null;
    viewLayoutGold.setOnClickListener(null);
    viewLayoutGold = null;
    viewLayoutBalance.setOnClickListener(null);
    viewLayoutBalance = null;
  }
}
