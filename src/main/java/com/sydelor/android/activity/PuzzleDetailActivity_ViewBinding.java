/*
 * Binds a PuzzleDetailActivity to its layout. The constructor finds each required view by ID,
 * casts it to the field's type and stores it in the activity. It also routes clicks on the back
 * view to the activity's no-argument onViewClicked. unbind undoes this exactly once.
 */
package com.sydelor.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelor.android.R;
import com.sydelor.android.widget.GamePintuLayout;
import com.sydelor.android.widget.SquareView;

public class PuzzleDetailActivity_ViewBinding implements Unbinder {
  public PuzzleDetailActivity target;

  /**
   * Held only so unbind can detach the click listener after the activity's own ivBack field has
   * been cleared.
   */
  public View backView;

  @UiThread
  public PuzzleDetailActivity_ViewBinding(PuzzleDetailActivity target) {
    // Lookups start from the window's decor view, so they cover the whole screen; setContentView
    // must have run before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PuzzleDetailActivity_ViewBinding(final PuzzleDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the layout has no such ID, so a missing view fails here rather
    // than later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvBi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
    // The tvProgress field is filled from the tv_progress2 ID, so this screen's layout has to
    // carry that ID rather than tv_progress.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress2, "field 'tvProgress'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.gameLayout = Utils.findRequiredViewAsType(source, R.id.id_gameview, "field 'gameLayout'", GamePintuLayout.class);
    target.tvGameCountDown = Utils.findRequiredViewAsType(source, R.id.tv_game_count_down, "field 'tvGameCountDown'", TextView.class);
    target.ivGameResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivGameResult'", ImageView.class);
    target.gameCover = Utils.findRequiredViewAsType(source, R.id.game_cover, "field 'gameCover'", SquareView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PuzzleDetailActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvMoney = null;
    target.tvBi = null;
    target.tvProgress = null;
    target.tvCountDown = null;
    target.gameLayout = null;
    target.tvGameCountDown = null;
    target.ivGameResult = null;
    target.gameCover = null;

    // The anonymous listener captures the activity, so removing it stops the back view from
    // keeping the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
