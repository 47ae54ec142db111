/*
 * Connects WithdrawMorePriceActivity's view fields and click handling to its layout, and later
 * releases them. The one-argument constructor uses the activity's decor view as the search root.
 * For each id, the two-argument constructor finds the view, checks its type and stores it in the
 * matching field. For iv_back and tv_withdraw it also keeps the view and attaches a debounced
 * listener that forwards to onViewClicked. unbind clears every field and both listeners, and can
 * succeed only once.
 */
package com.sydelor.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelor.android.R;
import com.sydelor.android.widget.AutoScrollRecyclerView;

public class WithdrawMorePriceActivity_ViewBinding implements Unbinder {
  private WithdrawMorePriceActivity target;

  private View ivBackView;

  private View tvWithdrawView;

  @UiThread
  public WithdrawMorePriceActivity_ViewBinding(WithdrawMorePriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawMorePriceActivity_ViewBinding(final WithdrawMorePriceActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception Utils throws if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // The view is found and cast in two steps because the uncast view is also kept in ivBackView
    // for unbind.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBaseMoney = Utils.findRequiredViewAsType(source, R.id.tv_base_money, "field 'tvBaseMoney'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.headerRecyclerview = Utils.findRequiredViewAsType(source, R.id.header_recyclerview, "field 'headerRecyclerview'", AutoScrollRecyclerView.class);
    target.ivTask = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'ivTask'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.taskRecycler = Utils.findRequiredViewAsType(source, R.id.task_recycler, "field 'taskRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawMorePriceActivity target = this.target;
    // Nulling target right after this check makes a second unbind call throw instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvBaseMoney = null;
    target.tvBalance = null;
    target.headerRecyclerview = null;
    target.ivTask = null;
    target.tvDesc = null;
    target.tvStatus = null;
    target.taskRecycler = null;
    target.tvWithdraw = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
  }
}
