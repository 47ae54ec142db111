/*
 * Binds WithdrawOnePriceActivity's views in ButterKnife style: the constructor finds each required
 * view by id under the source root, casts it into the activity's field and gives the four
 * clickable views debouncing listeners that forward to onViewClicked. Those four views are also
 * kept here, so unbind can detach their listeners after nulling every bound field and the target.
 */
package com.sydelor.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelor.android.R;
import com.sydelor.android.widget.AutoScrollRecyclerView;

public class WithdrawOnePriceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  public WithdrawOnePriceActivity target;

  public View viewIvBack;

  public View viewTvWithdraw;

  public View viewLayoutLogin;

  public View viewLayoutAd;

  @UiThread
  public WithdrawOnePriceActivity_ViewBinding(WithdrawOnePriceActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawOnePriceActivity_ViewBinding(final WithdrawOnePriceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are only looked up and cast, with no listener or saved
    // reference.
    target.tvBaseMoney = Utils.findRequiredViewAsType(source, R.id.tv_base_money, "field 'tvBaseMoney'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.headerRecyclerview = Utils.findRequiredViewAsType(source, R.id.header_recyclerview, "field 'headerRecyclerview'", AutoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    viewTvWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login, "field 'layoutLogin' and method 'onViewClicked'");
    target.layoutLogin = Utils.castView(view, R.id.layout_login, "field 'layoutLogin'", RelativeLayout.class);
    viewLayoutLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLastLook = Utils.findRequiredViewAsType(source, R.id.tv_last_look, "field 'tvLastLook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_ad, "field 'layoutAd' and method 'onViewClicked'");
    target.layoutAd = Utils.castView(view, R.id.layout_ad, "field 'layoutAd'", RelativeLayout.class);
    viewLayoutAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvToLook = Utils.findRequiredViewAsType(source, R.id.tv_to_look, "field 'tvToLook'", TextView.class);
    target.tvNeedLogin = Utils.findRequiredViewAsType(source, R.id.tv_need_login, "field 'tvNeedLogin'", TextView.class);
    target.tvHasLogin = Utils.findRequiredViewAsType(source, R.id.tv_has_login, "field 'tvHasLogin'", TextView.class);
    target.tvAdNeedLook = Utils.findRequiredViewAsType(source, R.id.tv_ad_need_look, "field 'tvAdNeedLook'", TextView.class);
    target.tvAdLooked = Utils.findRequiredViewAsType(source, R.id.tv_ad_looked, "field 'tvAdLooked'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawOnePriceActivity target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call is caught by the check above.
    this.target = null;

    // Nulling the activity fields drops its references to the view hierarchy.
    target.ivBack = null;
    target.tvBaseMoney = null;
    target.tvBalance = null;
    target.headerRecyclerview = null;
    target.tvWithdraw = null;
    target.layoutLogin = null;
    target.tvLastLook = null;
    target.layoutAd = null;
    target.tvToLook = null;
    target.tvNeedLogin = null;
    target.tvHasLogin = null;
    target.tvAdNeedLook = null;
    target.tvAdLooked = null;

    // Detaching listeners means the views no longer call back into the activity; each saved view
    // is then released.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvWithdraw.setOnClickListener(null);
    viewTvWithdraw = null;
    viewLayoutLogin.setOnClickListener(null);
    viewLayoutLogin = null;
    viewLayoutAd.setOnClickListener(null);
    viewLayoutAd = null;
  }
}
