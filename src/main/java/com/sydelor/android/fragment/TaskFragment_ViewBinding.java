/*
 * Binds the task screen's views into a TaskFragment. Seven views are looked up by id and assigned
 * to its fields, and the sign button also gets a debounced click listener that forwards to
 * onViewClicked. The button is kept in viewTvSign so unbind can detach that listener after it
 * clears target and nulls the fields; unbind throws if it is called a second time.
 */
package com.sydelor.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelor.android.R;

public class TaskFragment_ViewBinding implements Unbinder {
  public TaskFragment target;

  public View viewTvSign;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    target.signRecycler = Utils.findRequiredViewAsType(source, R.id.sign_recycler, "field 'signRecycler'", RecyclerView.class);
    View view;
    // Looked up as an untyped View so the same reference serves as the tvSign field and the click
    // target; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    viewTvSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.taskRecycler = Utils.findRequiredViewAsType(source, R.id.task_recycler, "field 'taskRecycler'", RecyclerView.class);
    target.taskLoginRecycler = Utils.findRequiredViewAsType(source, R.id.task_login_recycler, "field 'taskLoginRecycler'", RecyclerView.class);
    target.llayoutTitle = Utils.findRequiredViewAsType(source, R.id.llayout_title, "field 'llayoutTitle'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.recommendRecycler = Utils.findRequiredViewAsType(source, R.id.recommend_recycler, "field 'recommendRecycler'", RecyclerView.class);
    target.tvLoginNum = Utils.findRequiredViewAsType(source, R.id.tv_login_num, "field 'tvLoginNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signRecycler = null;
    target.tvSign = null;
    target.taskRecycler = null;
    target.taskLoginRecycler = null;
    target.llayoutTitle = null;
    target.tvDesc = null;
    target.recommendRecycler = null;
    target.tvLoginNum = null;

    // Clearing the listener releases the closure over target that the button holds.
    viewTvSign.setOnClickListener(null);
    viewTvSign = null;
  }
}
