/*
 * Binds WithDrawActivity's six annotated view fields from a root view and sends clicks on iv_back
 * and tv_withdraw to the single onViewClicked(View), which tells them apart by id. The
 * one-argument constructor uses the window's decor view. Both clickable views are also kept here
 * so unbind can remove their listeners after it nulls the target's fields. unbind works only once;
 * a second call throws.
 */
package com.sydelor.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelor.android.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
    public WithDrawActivity target;

    /**
     * Both clickable views are held here because unbind nulls the target's matching fields before
     * it detaches listeners.
     */
    public View ivBackView;
    public View tvWithdrawView;

    @UiThread
    public WithDrawActivity_ViewBinding(WithDrawActivity target) {
        // The decor view is the root, so lookups reach any view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click listener; the message names both for the
        // error case.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on, so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        // Each lookup stands alone, so the order here need not follow the field declarations. A
        // missing id or wrong type throws.
        target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
        target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        tvWithdrawView = view;
        // Same debouncing wrapper as the back button, so rapid repeat taps on withdraw are
        // suppressed.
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
        WithDrawActivity target = this.target;
        // A null target means the bindings were already cleared; unbinding is single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding releases the activity; the local copy is used for the
        // resets below.
        this.target = null;

        target.ivBack = null;
        target.tvAccountMoney = null;
        target.recyclerview = null;
        target.tvNickname = null;
        target.tvDesc = null;
        target.tvWithdraw = null;

        // Each listener's anonymous class holds the target, so both are removed before the views
        // are dropped.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvWithdrawView.setOnClickListener(null);
        tvWithdrawView = null;

    }
}
