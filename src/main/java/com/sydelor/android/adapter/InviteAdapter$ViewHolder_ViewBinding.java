/*
 * Attaches the portrait, status icon and content text views of an invite record row to its holder,
 * and releases them on unbind. The lookup runs once per holder, at construction. Unbind clears the
 * stored holder before nulling the fields, so calling it twice throws.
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

public class InviteAdapter$ViewHolder_ViewBinding implements Unbinder {
  public InviteAdapter.ViewHolder target;

  @UiThread
  public InviteAdapter$ViewHolder_ViewBinding(InviteAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.ivInviteStatus = Utils.findRequiredViewAsType(source, R.id.iv_invite_status, "field 'ivInviteStatus'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.ivInviteStatus = null;
    target.tvContent = null;
  }
}
