/*
 * Binds CommonDialog's views to its fields and routes clicks on three of them to its handler. From
 * the root view, each id is found and cast into a target field. The close icon, ad-video text and
 * next text each get a listener calling target.onViewClicked and are kept here. A single unbind
 * call later nulls those fields and removes the listeners.
 */
package com.sydelor.android.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelor.android.R;

public class CommonDialog_ViewBinding implements Unbinder {
  public CommonDialog target;

  public View view7f0800b8;

  public View view7f080225;

  public View view7f080239;

  @UiThread
  public CommonDialog_ViewBinding(CommonDialog target) {
    // Takes the decor view of the dialog's window as root, which only holds the views once the
    // dialog's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonDialog_ViewBinding(final CommonDialog target, View source) {
    this.target = target;

    View view;
    // The layout must contain every id below, since each findRequired call throws when its view is
    // missing.
    target.tvDialogClose = Utils.findRequiredViewAsType(source, R.id.tv_dialog_close, "field 'tvDialogClose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f0800b8 = view;
    // The debouncing listener ignores a tap that comes while a previous one is still waiting to
    // run, so quick double taps invoke the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogGold = Utils.findRequiredViewAsType(source, R.id.tv_dialog_gold, "field 'tvDialogGold'", TextView.class);
    target.tvDialogDesc = Utils.findRequiredViewAsType(source, R.id.tv_dialog_desc, "field 'tvDialogDesc'", TextView.class);
    target.tvDialogMoney = Utils.findRequiredViewAsType(source, R.id.tv_dialog_money, "field 'tvDialogMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ad_video, "field 'tvAdVideo' and method 'onViewClicked'");
    target.tvAdVideo = Utils.castView(view, R.id.tv_ad_video, "field 'tvAdVideo'", TextView.class);
    view7f080225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ttContainer = Utils.findRequiredViewAsType(source, R.id.tt_container, "field 'ttContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_next, "field 'tvDialogNext' and method 'onViewClicked'");
    target.tvDialogNext = Utils.castView(view, R.id.tv_dialog_next, "field 'tvDialogNext'", TextView.class);
    view7f080239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialog target = this.target;
    // The target is nulled first, so calling unbind again fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogClose = null;
    target.ivClose = null;
    target.tvDialogTitle = null;
    target.tvDialogGold = null;
    target.tvDialogDesc = null;
    target.tvDialogMoney = null;
    target.tvAdVideo = null;
    target.ttContainer = null;
    target.tvDialogNext = null;

    // The three kept views lose their listeners, so they no longer hold a path back to the dialog.
    view7f0800b8.setOnClickListener(null);
    view7f0800b8 = null;
    view7f080225.setOnClickListener(null);
    view7f080225 = null;
    view7f080239.setOnClickListener(null);
    view7f080239 = null;
  }
}
