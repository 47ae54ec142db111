/*
 * Binds a PuzzleFragment's view fields to views found under a given root view, and sends clicks on
 * the money and bi layouts to the fragment's onViewClicked. The constructor looks up each id in
 * the root and casts it to the field's type, failing if a required view is absent. The two
 * clickable views are also kept here, so unbind can detach their listeners after the fragment's
 * fields are cleared. unbind may run only once per binding.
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

public class PuzzleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public PuzzleFragment target;

  /**
   * Held apart from target.rlayoutMoney so the listener can still be removed after unbind nulls
   * the fragment's field.
   */
  public View viewRlayoutMoney;

  public View viewRlayoutBi;

  @UiThread
  public PuzzleFragment_ViewBinding(final PuzzleFragment target, View source) {
    this.target = target;

    View view;
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvBi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
    target.headerRecyclerview = Utils.findRequiredViewAsType(source, R.id.header_recyclerview, "field 'headerRecyclerview'", AutoScrollRecyclerView.class);
    target.taskEveryDayRecycler = Utils.findRequiredViewAsType(source, R.id.task_every_day_recycler, "field 'taskEveryDayRecycler'", RecyclerView.class);
    target.taskNewUserRecycler = Utils.findRequiredViewAsType(source, R.id.task_new_user_recycler, "field 'taskNewUserRecycler'", RecyclerView.class);
    target.taskCardRecycler = Utils.findRequiredViewAsType(source, R.id.task_game_recycler, "field 'taskCardRecycler'", RecyclerView.class);
    // Found as a plain View first, so one reference is both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rlayout_money, "field 'rlayoutMoney' and method 'onViewClicked'");
    target.rlayoutMoney = Utils.castView(view, R.id.rlayout_money, "field 'rlayoutMoney'", RelativeLayout.class);
    viewRlayoutMoney = view;
    // Both layouts call the same onViewClicked, which gets the clicked view so it can tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_bi, "field 'rlayoutBi' and method 'onViewClicked'");
    target.rlayoutBi = Utils.castView(view, R.id.rlayout_bi, "field 'rlayoutBi'", RelativeLayout.class);
    viewRlayoutBi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNewUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_new_user_desc, "field 'tvNewUserDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PuzzleFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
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

    // Clearing the listeners stops them, which hold the fragment, from keeping it reachable
    // through these views.
    viewRlayoutMoney.setOnClickListener(null);
    viewRlayoutMoney = null;
    viewRlayoutBi.setOnClickListener(null);
    viewRlayoutBi = null;
  }
}
