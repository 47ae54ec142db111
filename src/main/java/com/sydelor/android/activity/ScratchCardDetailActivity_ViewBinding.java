/*
 * Butter Knife binding for ScratchCardDetailActivity: the constructor finds each required view
 * under the source view, checks its type and stores it in the activity's field, and the back icon
 * gets a debouncing click listener. A missing view or one of the wrong type throws, and the
 * description string passed with each lookup names the field in that message. unbind() clears the
 * fields and the listener and may run only once.
 */
package com.sydelor.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelor.android.R;
import com.sydelor.android.widget.ScratchCardView;

/**
 * Binds ScratchCardDetailActivity's eight view fields; the back icon calls onViewClicked().
 */
public class ScratchCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind is detected.
   */
  private ScratchCardDetailActivity target;

  /**
   * Kept apart from target.ivBack so unbind can still remove the listener after that field is
   * cleared.
   */
  private View backView;

  @UiThread
  public ScratchCardDetailActivity_ViewBinding(ScratchCardDetailActivity target) {
    // Activity form: the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScratchCardDetailActivity_ViewBinding(final ScratchCardDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.scratchResultFor = Utils.findRequiredViewAsType(source, R.id.scratch_result_for, "field 'scratchResultFor'", ScratchCardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlayoutHeader = Utils.findRequiredViewAsType(source, R.id.rlayout_header, "field 'rlayoutHeader'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    target.tvMostPrize = Utils.findRequiredViewAsType(source, R.id.tv_most_prize, "field 'tvMostPrize'", TextView.class);
    target.resultRecyclerview = Utils.findRequiredViewAsType(source, R.id.result_recyclerview, "field 'resultRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchCardDetailActivity target = this.target;
    // A second call throws instead of working on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.scratchResultFor = null;
    target.tvTitle = null;
    target.rlayoutHeader = null;
    target.scrollView = null;
    target.ivHeaderBg = null;
    target.tvMostPrize = null;
    target.resultRecyclerview = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
