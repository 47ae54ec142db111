/*
 * Looks up the ad holder's background ImageView when constructed and releases it on unbind; unbind
 * works once, as a second call finds target already null and throws.
 */
package com.sydelor.android.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelor.android.R;

public class PTHomeCardListAdapter$AdViewHolder_ViewBinding implements Unbinder {
  public PTHomeCardListAdapter.AdViewHolder target;

  @UiThread
  public PTHomeCardListAdapter$AdViewHolder_ViewBinding(PTHomeCardListAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    target.ivAdBg = Utils.findRequiredViewAsType(source, R.id.iv_ad_bg, "field 'ivAdBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PTHomeCardListAdapter.AdViewHolder target = this.target;
    // Nulling target before the field makes a repeated unbind fail here instead of touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdBg = null;
  }
}
