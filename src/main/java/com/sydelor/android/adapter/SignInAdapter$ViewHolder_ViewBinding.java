/*
 * Binds the status icon, price text and day label of SignInAdapter.ViewHolder during
 * ButterKnife.bind, and clears all three on unbind.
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

public class SignInAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SignInAdapter.ViewHolder target;

  @UiThread
  public SignInAdapter$ViewHolder_ViewBinding(SignInAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if item_sign_in lacks the id or the view has another type, so holder
    // creation fails early instead of leaving a field null.
    target.ivSignStatus = Utils.findRequiredViewAsType(source, R.id.iv_sign_status, "field 'ivSignStatus'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSignStatus = null;
    target.tvPrice = null;
    target.tvDay = null;
  }
}
