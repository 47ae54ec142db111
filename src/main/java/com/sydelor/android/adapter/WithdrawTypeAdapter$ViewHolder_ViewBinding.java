/*
 * Binds tvMoney, tvDesc, tvTag and ivTagTask of a WithdrawTypeAdapter.ViewHolder to the views with
 * those ids under a source view, and nulls them on unbind. Each lookup is required and typed, so a
 * missing id or another view class throws in the constructor. unbind runs once; a repeat throws
 * IllegalStateException.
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

public class WithdrawTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind; null means the bindings were already cleared.
   */
  public WithdrawTypeAdapter.ViewHolder target;

  @UiThread
  public WithdrawTypeAdapter$ViewHolder_ViewBinding(WithdrawTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.ivTagTask = Utils.findRequiredViewAsType(source, R.id.iv_tag_task, "field 'ivTagTask'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvDesc = null;
    target.tvTag = null;
    target.ivTagTask = null;
  }
}
