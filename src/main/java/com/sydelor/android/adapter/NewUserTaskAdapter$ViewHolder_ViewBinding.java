/*
 * Finds the status image, target text and money text of a new-user task row and puts them in the
 * holder; unbind sets the three fields and target back to null.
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

public class NewUserTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  public NewUserTaskAdapter.ViewHolder target;

  @UiThread
  public NewUserTaskAdapter$ViewHolder_ViewBinding(NewUserTaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks both the id and the class, and throws an exception naming the quoted
    // field if either one fails.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserTaskAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a second one throws here rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvTarget = null;
    target.tvMoney = null;
  }
}
