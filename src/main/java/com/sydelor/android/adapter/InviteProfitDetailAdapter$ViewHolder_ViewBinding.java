/*
 * Looks up the five views of an invite-profit detail row by resource id and stores them in the
 * holder's public fields, then sets them back to null on unbind. The constructor does all the
 * binding, and unbind may run only once per instance.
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

public class InviteProfitDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public InviteProfitDetailAdapter.ViewHolder target;

  @UiThread
  public InviteProfitDetailAdapter$ViewHolder_ViewBinding(InviteProfitDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different class; the
    // quoted field text goes into that exception's message.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tvInviteNum'", TextView.class);
    target.tvEarnMoney = Utils.findRequiredViewAsType(source, R.id.tv_earn_money, "field 'tvEarnMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteProfitDetailAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvNickname = null;
    target.tvInviteNum = null;
    target.tvEarnMoney = null;
    target.tvTime = null;
  }
}
