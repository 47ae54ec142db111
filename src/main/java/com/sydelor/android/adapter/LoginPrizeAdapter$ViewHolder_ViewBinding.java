/*
 * Finds the icon, day-count and prize views of a login-prize row and stores them in the holder;
 * unbind later sets all three fields and target back to null.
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

public class LoginPrizeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LoginPrizeAdapter.ViewHolder target;

  @UiThread
  public LoginPrizeAdapter$ViewHolder_ViewBinding(LoginPrizeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The avatar is looked up as a plain ImageView. A missing id or another view class throws, and
    // the field text appears in the message.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvLoginCount = Utils.findRequiredViewAsType(source, R.id.tv_login_count, "field 'tvLoginCount'", TextView.class);
    target.tvLoginPrize = Utils.findRequiredViewAsType(source, R.id.tv_login_prize, "field 'tvLoginPrize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPrizeAdapter.ViewHolder target = this.target;
    // Because target is nulled first, calling unbind twice fails here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvLoginCount = null;
    target.tvLoginPrize = null;
  }
}
