/*
 * Binds a QuestionDetailBlockActivity to its layout. Fifteen views are looked up by ID and stored
 * in the activity's fields, among them two answer lists, a LottieAnimationView and several result
 * and answer containers. Clicks on the back view go to onViewClicked. unbind reverses the binding
 * once: it clears those fields, then detaches the back listener. Calling it again throws.
 */
package com.sydelor.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sydelor.android.R;

public class QuestionDetailBlockActivity_ViewBinding implements Unbinder {
  public QuestionDetailBlockActivity target;

  /**
   * Kept so unbind can reach the back view after target.ivBack has been set to null.
   */
  public View backView;

  @UiThread
  public QuestionDetailBlockActivity_ViewBinding(QuestionDetailBlockActivity target) {
    // Searching from the decor view means all fifteen IDs must be present somewhere in the window.
    // Any missing one stops the constructor with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailBlockActivity_ViewBinding(final QuestionDetailBlockActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so the exception message
    // says which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Clicks pass through a debouncing listener, so repeated taps in quick succession call
    // onViewClicked only once.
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
    // Both answer lists are required. The layout must contain recylerview_answer and
    // recylerview_answer_default even if only one of them is visible at a time.
    target.recylerviewAnswer = Utils.findRequiredViewAsType(source, R.id.recylerview_answer, "field 'recylerviewAnswer'", RecyclerView.class);
    target.recylerviewAnswerDefault = Utils.findRequiredViewAsType(source, R.id.recylerview_answer_default, "field 'recylerviewAnswerDefault'", RecyclerView.class);
    // The cast needs a LottieAnimationView in the layout under this ID. A plain ImageView there
    // makes findRequiredViewAsType throw.
    target.lottieAnimation = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'lottieAnimation'", LottieAnimationView.class);
    target.llayoutAnswer = Utils.findRequiredViewAsType(source, R.id.llayout_answer, "field 'llayoutAnswer'", LinearLayout.class);
    target.rlayoutReady = Utils.findRequiredViewAsType(source, R.id.rlayout_ready, "field 'rlayoutReady'", RelativeLayout.class);
    target.layoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layoutResult'", LinearLayout.class);
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'tvRightAnswer'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailBlockActivity target = this.target;
    // The null check makes unbind one-shot. target is cleared before the fields so that the
    // binding no longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvMoney = null;
    target.tvBi = null;
    target.tvProgress = null;
    target.tvCountDown = null;
    target.tvTitle = null;
    target.ivMoviePic = null;
    target.recylerviewAnswer = null;
    target.recylerviewAnswerDefault = null;
    target.lottieAnimation = null;
    target.llayoutAnswer = null;
    target.rlayoutReady = null;
    target.layoutResult = null;
    target.tvRightAnswer = null;
    target.tvContent = null;
    target.layoutTitle = null;

    // The listener captured target as a final local, so it is removed here even though this.target
    // is already null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
