/*
 * Attaches the answer row holder's container, result icon and text views on construction and
 * detaches them on unbind, which throws if called again.
 */
package com.sydelor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelor.android.R;

public class QuestionDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public QuestionDetailAdapter.ViewHolder target;

  @UiThread
  public QuestionDetailAdapter$ViewHolder_ViewBinding(QuestionDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with its quoted field description when the id is missing from the
    // row layout or the view has a different type.
    target.rlayoutAnswer = Utils.findRequiredViewAsType(source, R.id.rlayout_answer, "field 'rlayoutAnswer'", RelativeLayout.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared so a second unbind hits the check above.
    this.target = null;

    target.rlayoutAnswer = null;
    target.ivResult = null;
    target.tvContent = null;
  }
}
