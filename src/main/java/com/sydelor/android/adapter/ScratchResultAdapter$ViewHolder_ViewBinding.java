/*
 * Binds the result background image and result text of ScratchResultAdapter.ViewHolder during
 * ButterKnife.bind, and nulls both on unbind.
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

public class ScratchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ScratchResultAdapter.ViewHolder target;

  @UiThread
  public ScratchResultAdapter$ViewHolder_ViewBinding(ScratchResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if item_scratch_result lacks the id or holds a view of another type, so
    // holder creation fails early.
    target.ivResultBg = Utils.findRequiredViewAsType(source, R.id.iv_result_bg, "field 'ivResultBg'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchResultAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResultBg = null;
    target.tvContent = null;
  }
}
