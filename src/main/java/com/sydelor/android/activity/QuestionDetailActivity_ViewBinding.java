/*
 * Binds a QuestionDetailActivity to its layout. Its text views, title image, list and three
 * containers are looked up by ID and cast to their field types. Clicks on the back view go to the
 * activity's onViewClicked. unbind nulls every bound field and detaches that listener, and it may
 * be called only once.
 */
package com.sydelor.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelor.android.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  public QuestionDetailActivity target;

  /**
   * The back view is the only view with a listener, so it is the only one this binding keeps for
   * unbind.
   */
  public View backView;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    // Uses the decor view as the search root. The activity's content view must therefore be set
    // before binding, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_back is absent. castView throws if the view is not an
    // ImageView, so a layout change shows up at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvBi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMoviePic = Utils.findRequiredViewAsType(source, R.id.iv_movie_pic, "field 'ivMoviePic'", ImageView.class);
    // Both the ID and the field are spelled recylerview, so renaming either one breaks the lookup.
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
    target.rlayoutReady = Utils.findRequiredViewAsType(source, R.id.rlayout_ready, "field 'rlayoutReady'", RelativeLayout.class);
    target.rlayoutAnswer = Utils.findRequiredViewAsType(source, R.id.rlayout_answer, "field 'rlayoutAnswer'", RelativeLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a repeat call throws
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvMoney = null;
    target.tvBi = null;
    target.tvProgress = null;
    target.tvCountDown = null;
    target.tvTitle = null;
    target.ivMoviePic = null;
    target.recylerview = null;
    target.rlayoutReady = null;
    target.rlayoutAnswer = null;
    target.layoutTitle = null;
    target.tvQuestionTitle = null;

    // Detaching the listener matters because it holds a final reference to the activity; nulling
    // the field alone would leave that reference alive.
    backView.setOnClickListener(null);
    backView = null;
  }
}
