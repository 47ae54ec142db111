/*
 * Binds ivPortrait, tvTitle, tvDesc and tvEran of a WithdrawTaskAdapter.ViewHolder to the views
 * with those ids under a source view, and nulls them on unbind. Each lookup is required and typed,
 * so a missing id or a different view class throws in the constructor. unbind works only once; a
 * second call throws IllegalStateException.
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

public class WithdrawTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks a binding that is finished.
   */
  public WithdrawTaskAdapter.ViewHolder target;

  @UiThread
  public WithdrawTaskAdapter$ViewHolder_ViewBinding(WithdrawTaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvEran = Utils.findRequiredViewAsType(source, R.id.tv_eran, "field 'tvEran'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawTaskAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvEran = null;
  }
}
