/*
 * Binds the ad row's background image to ScratchCardAdapter.AdViewHolder when ButterKnife.bind
 * runs in that holder's constructor, and clears it again on unbind.
 */
package com.sydelor.android.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelor.android.R;

public class ScratchCardAdapter$AdViewHolder_ViewBinding implements Unbinder {
  public ScratchCardAdapter.AdViewHolder target;

  @UiThread
  public ScratchCardAdapter$AdViewHolder_ViewBinding(ScratchCardAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ad layout lacks this id or the view is not an
    // ImageView, so creating the holder fails at once.
    target.ivAdBg = Utils.findRequiredViewAsType(source, R.id.iv_ad_bg, "field 'ivAdBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchCardAdapter.AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdBg = null;
  }
}
