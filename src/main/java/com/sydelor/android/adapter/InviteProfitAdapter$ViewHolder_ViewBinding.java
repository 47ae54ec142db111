/*
 * Attaches the six views of an invite-earnings ranking row to its holder, and releases them on
 * unbind. These are the rank image and rank text, portrait, nickname, invite count and earnings.
 * Binding runs once, when the holder is built. Unbind clears the stored holder first and throws if
 * called again.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteProfitAdapter$ViewHolder_ViewBinding implements Unbinder {
  public InviteProfitAdapter.ViewHolder target;

  @UiThread
  public InviteProfitAdapter$ViewHolder_ViewBinding(InviteProfitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The adapter shows either this image or the rank text below, chosen by position, and hides
    // the other.
    target.ivRankNum = Utils.findRequiredViewAsType(source, R.id.iv_rank_num, "field 'ivRankNum'", ImageView.class);
    target.tvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tvRankNum'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tvInviteNum'", TextView.class);
    target.tvEarnMoney = Utils.findRequiredViewAsType(source, R.id.tv_earn_money, "field 'tvEarnMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteProfitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a repeated unbind hit the check above.
    this.target = null;

    target.ivRankNum = null;
    target.tvRankNum = null;
    target.ivPortrait = null;
    target.tvNickname = null;
    target.tvInviteNum = null;
    target.tvEarnMoney = null;
  }
}
