/*
 * Connects the ad row holder of the home card list to its row view and later releases it. The
 * constructor finds the background image view in the source view and stores it on the holder, and
 * unbind clears it again.
 */
package com.sydelor.android.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelor.android.R;

public class HomeCardListAdapter$AdViewHolder_ViewBinding implements Unbinder {
  public HomeCardListAdapter.AdViewHolder target;

  @UiThread
  public HomeCardListAdapter$AdViewHolder_ViewBinding(HomeCardListAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    target.ivAdBg = Utils.findRequiredViewAsType(source, R.id.iv_ad_bg, "field 'ivAdBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCardListAdapter.AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdBg = null;
  }
}
