/*
 * Binds a ScratchActivity to its layout. The list and empty layout are stored as fields. The back
 * view and the two amount panels are bound and all send their clicks to the activity's
 * onViewClicked, passing the clicked view. unbind clears every field, then detaches and forgets
 * the three clicked views. It may run only once.
 */
package com.sydelor.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelor.android.R;

public class ScratchActivity_ViewBinding implements Unbinder {
  public ScratchActivity target;

  public View backView;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  public View moneyView;

  public View biView;

  @UiThread
  public ScratchActivity_ViewBinding(ScratchActivity target) {
    // The decor view is the search root, so ButterKnife.bind must be called after setContentView,
    // as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScratchActivity_ViewBinding(final ScratchActivity target, View source) {
    this.target = target;

    View view;
    // The list is bound by type alone, with no listener. A missing ID or a non-RecyclerView view
    // throws here.
    target.cardRecyclerview = Utils.findRequiredViewAsType(source, R.id.card_recyclerview, "field 'cardRecyclerview'", RecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the activity's single handler can switch on its ID to
        // decide among back, money and coin.
        target.onViewClicked(v);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvBi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
    // The description ties this ID to both the rlayoutMoney field and onViewClicked, so a failed
    // lookup names both.
    view = Utils.findRequiredView(source, R.id.rlayout_money, "field 'rlayoutMoney' and method 'onViewClicked'");
    target.rlayoutMoney = Utils.castView(view, R.id.rlayout_money, "field 'rlayoutMoney'", RelativeLayout.class);
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_bi, "field 'rlayoutBi' and method 'onViewClicked'");
    target.rlayoutBi = Utils.castView(view, R.id.rlayout_bi, "field 'rlayoutBi'", RelativeLayout.class);
    biView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchActivity target = this.target;
    // target marks whether binding is active. After the first unbind it is null, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardRecyclerview = null;
    target.layoutEmpty = null;
    target.ivBack = null;
    target.tvMoney = null;
    target.tvBi = null;
    target.rlayoutMoney = null;
    target.rlayoutBi = null;

    // The three listeners each capture the activity. Detaching all of them frees it, and the view
    // fields are nulled afterwards.
    backView.setOnClickListener(null);
    backView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
    biView.setOnClickListener(null);
    biView = null;
  }
}
