/*
 * Binds the icon, title, description and reward button of TaskActivityAdapter.ViewHolder during
 * ButterKnife.bind, and nulls all four on unbind.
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

public class TaskActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TaskActivityAdapter.ViewHolder target;

  @UiThread
  public TaskActivityAdapter$ViewHolder_ViewBinding(TaskActivityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if item_task_earn lacks the id or holds another view type, so a holder is
    // never built with a missing view.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // tvEran is the view the adapter attaches its click listener to, so this id must stay on the
    // tappable reward view.
    target.tvEran = Utils.findRequiredViewAsType(source, R.id.tv_eran, "field 'tvEran'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvEran = null;
  }
}
