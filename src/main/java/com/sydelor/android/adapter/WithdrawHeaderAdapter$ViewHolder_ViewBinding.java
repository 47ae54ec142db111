/*
 * Binds ivPortrait and tvPrizeInfo of a WithdrawHeaderAdapter.ViewHolder to the views with those
 * ids under a source view, and nulls both on unbind. A missing id, or a view of another class,
 * fails in the constructor. A second unbind throws, because the first one clears target.
 */
package com.sydelor.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WithdrawHeaderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  public WithdrawHeaderAdapter.ViewHolder target;

  @UiThread
  public WithdrawHeaderAdapter$ViewHolder_ViewBinding(WithdrawHeaderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvPrizeInfo = Utils.findRequiredViewAsType(source, R.id.tv_prize_info, "field 'tvPrizeInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawHeaderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvPrizeInfo = null;
  }
}
