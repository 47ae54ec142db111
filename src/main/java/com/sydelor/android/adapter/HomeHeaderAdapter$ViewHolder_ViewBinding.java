/*
 * Attaches the portrait image and prize text view of a home header row to its holder when the
 * holder is built, and releases both on unbind. A lookup fails with the quoted field name if its
 * view is missing or has another type. Unbind clears the stored holder first, so a second call
 * throws.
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

public class HomeHeaderAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HomeHeaderAdapter.ViewHolder target;

  @UiThread
  public HomeHeaderAdapter$ViewHolder_ViewBinding(HomeHeaderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvPrizeInfo = Utils.findRequiredViewAsType(source, R.id.tv_prize_info, "field 'tvPrizeInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHeaderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvPrizeInfo = null;
  }
}
