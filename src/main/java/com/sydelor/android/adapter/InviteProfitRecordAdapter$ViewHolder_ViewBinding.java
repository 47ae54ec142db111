/*
 * Finds the avatar and prize-info views of a prize-record row and assigns them to the holder's
 * fields; unbind sets both fields and the target reference to null.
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

public class InviteProfitRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  public InviteProfitRecordAdapter.ViewHolder target;

  @UiThread
  public InviteProfitRecordAdapter$ViewHolder_ViewBinding(InviteProfitRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field-name string is used only in the exception thrown when the id is missing or the
    // view is not of the requested class.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvPrizeInfo = Utils.findRequiredViewAsType(source, R.id.tv_prize_info, "field 'tvPrizeInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteProfitRecordAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvPrizeInfo = null;
  }
}
