/*
 * Finds the icon, title and divider views of a profile-menu row and stores them in the holder;
 * unbind sets them and target back to null.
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

public class MeColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MeColumnAdapter.ViewHolder target;

  @UiThread
  public MeColumnAdapter$ViewHolder_ViewBinding(MeColumnAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The divider is fetched as a plain View, so it has no class check and only the missing-id
    // case can throw.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeColumnAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.viewDivider = null;
  }
}
