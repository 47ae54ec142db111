/*
 * Binds the question screen's views into a QuestionFragment and sends taps on its two money rows
 * to the fragment's single onViewClicked handler, which gets the tapped view so it can tell the
 * rows apart. The constructor fills the fragment's fields from the inflated view tree and keeps
 * its own references to the two clickable rows. unbind later nulls those same fields and detaches
 * the listeners, so it must run once, after the constructor, when the views are no longer needed.
 */
package com.sydelor.android.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelor.android.R;
import com.sydelor.android.widget.AutoScrollRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuestionFragment_ViewBinding implements Unbinder {
  public QuestionFragment target;

  public View viewRlayoutMoney;

  public View viewRlayoutBi;

  @UiThread
  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type, so a layout change fails at bind time instead of later with a null.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvBi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
    target.headerRecyclerview = Utils.findRequiredViewAsType(source, R.id.header_recyclerview, "field 'headerRecyclerview'", AutoScrollRecyclerView.class);
    target.taskEveryDayRecycler = Utils.findRequiredViewAsType(source, R.id.task_every_day_recycler, "field 'taskEveryDayRecycler'", RecyclerView.class);
    target.taskNewUserRecycler = Utils.findRequiredViewAsType(source, R.id.task_new_user_recycler, "field 'taskNewUserRecycler'", RecyclerView.class);
    target.taskCardRecycler = Utils.findRequiredViewAsType(source, R.id.task_game_recycler, "field 'taskCardRecycler'", RecyclerView.class);
    View view;
    // The row is looked up as a plain View first so one reference can serve as both the typed
    // field and the click target; it is kept in viewRlayoutMoney for unbind.
    view = Utils.findRequiredView(source, R.id.rlayout_money, "field 'rlayoutMoney' and method 'onViewClicked'");
    target.rlayoutMoney = Utils.castView(view, R.id.rlayout_money, "field 'rlayoutMoney'", RelativeLayout.class);
    viewRlayoutMoney = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled,
    // so a double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_bi, "field 'rlayoutBi' and method 'onViewClicked'");
    target.rlayoutBi = Utils.castView(view, R.id.rlayout_bi, "field 'rlayoutBi'", RelativeLayout.class);
    viewRlayoutBi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNewUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_new_user_desc, "field 'tvNewUserDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFragment target = this.target;
    // A second call throws, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvMoney = null;
    target.tvBi = null;
    target.headerRecyclerview = null;
    target.taskEveryDayRecycler = null;
    target.taskNewUserRecycler = null;
    target.taskCardRecycler = null;
    target.rlayoutMoney = null;
    target.rlayoutBi = null;
    target.tvNewUserDesc = null;

    // Removing the listeners drops the anonymous objects that capture target, so the row views no
    // longer keep the fragment reachable.
    viewRlayoutMoney.setOnClickListener(null);
    viewRlayoutMoney = null;
    viewRlayoutBi.setOnClickListener(null);
    viewRlayoutBi = null;
  }
}
