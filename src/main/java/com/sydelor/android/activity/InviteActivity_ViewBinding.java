/*
 * Binds InviteActivity's views. The constructor finds each required view in the source tree and
 * stores it in the activity's field. For nine of them it also keeps the view here and attaches a
 * debounced listener that forwards the click to onViewClicked, where the view's id tells them
 * apart. unbind clears the activity's fields and removes those listeners, and it may run only
 * once. A missing id or a view of the wrong class throws, naming the field, so the layout must
 * contain every id used here.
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
import com.sydelor.android.widget.AutoScrollRecyclerView;

/**
 * Wires InviteActivity's fields and routes the clicks of its nine clickable views to onViewClicked.
 */
public class InviteActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    public InviteActivity target;
    /**
     * The nine clickable views are kept apart from the activity's fields, so unbind can still
     * remove their listeners after it has nulled those fields.
     */
    public View ivBackView;
    public View layoutLevelInfoView;
    public View tvInviteView;
    public View tvProfitDetailView;
    public View layoutTotalEarnView;
    public View layoutTodayEarnView;
    public View tvShareWechatView;
    public View tvShareWechatCircleView;
    public View tvWithdrawView;

    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target) {
        // Searches the whole window, so it must run after the activity has set its layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteActivity_ViewBinding(final InviteActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and uses this description in the message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks that the view really is an ImageView before assigning it.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debounced listener ignores further clicks until the main thread resets it, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so the listener can reach it; all nine listeners share
                // onViewClicked.
                target.onViewClicked(v);
            }
        });
        // Same pattern for the level info row, which the layout must declare as a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.layout_level_info, "field 'layoutLevelInfo' and method 'onViewClicked'");
        target.layoutLevelInfo = Utils.castView(view, R.id.layout_level_info, "field 'layoutLevelInfo'", RelativeLayout.class);
        layoutLevelInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The invite text is also forwarded to onViewClicked, which must branch on the view's id.
        view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
        target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
        tvInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The profit detail text joins the same handler.
        view = Utils.findRequiredView(source, R.id.tv_profit_detail, "field 'tvProfitDetail' and method 'onViewClicked'");
        target.tvProfitDetail = Utils.castView(view, R.id.tv_profit_detail, "field 'tvProfitDetail'", TextView.class);
        tvProfitDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The total earnings row, cast to RelativeLayout, is clickable as a whole.
        view = Utils.findRequiredView(source, R.id.layout_total_earn, "field 'layoutTotalEarn' and method 'onViewClicked'");
        target.layoutTotalEarn = Utils.castView(view, R.id.layout_total_earn, "field 'layoutTotalEarn'", RelativeLayout.class);
        layoutTotalEarnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The same applies to today's earnings row.
        view = Utils.findRequiredView(source, R.id.layout_today_earn, "field 'layoutTodayEarn' and method 'onViewClicked'");
        target.layoutTodayEarn = Utils.castView(view, R.id.layout_today_earn, "field 'layoutTodayEarn'", RelativeLayout.class);
        layoutTodayEarnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two share targets, chat and moments, are separate views, so each gets its own
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_share_wechat, "field 'tvShareWechat' and method 'onViewClicked'");
        target.tvShareWechat = Utils.castView(view, R.id.tv_share_wechat, "field 'tvShareWechat'", TextView.class);
        tvShareWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_wechat_circle, "field 'tvShareWechatCircle' and method 'onViewClicked'");
        target.tvShareWechatCircle = Utils.castView(view, R.id.tv_share_wechat_circle, "field 'tvShareWechatCircle'", TextView.class);
        tvShareWechatCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The withdraw text is the last clickable view kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
        target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        tvWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views have no click handling, so findRequiredViewAsType finds and casts
        // them in one step and no reference is kept here.
        target.tvMyLevel = Utils.findRequiredViewAsType(source, R.id.tv_my_level, "field 'tvMyLevel'", TextView.class);
        target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
        // The layout must use AutoScrollRecyclerView for this id, or the class check throws.
        target.headerRecyclerview = Utils.findRequiredViewAsType(source, R.id.header_recyclerview, "field 'headerRecyclerview'", AutoScrollRecyclerView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.layoutRecord = Utils.findRequiredViewAsType(source, R.id.layout_record, "field 'layoutRecord'", RelativeLayout.class);
        target.inviteProfitRecycler = Utils.findRequiredViewAsType(source, R.id.invite_profit_recycler, "field 'inviteProfitRecycler'", RecyclerView.class);
        target.tvFriendCount = Utils.findRequiredViewAsType(source, R.id.tv_friend_count, "field 'tvFriendCount'", TextView.class);
        target.tvTodayEarn = Utils.findRequiredViewAsType(source, R.id.tv_today_earn, "field 'tvTodayEarn'", TextView.class);
        target.tvTotalEarn = Utils.findRequiredViewAsType(source, R.id.tv_total_earn, "field 'tvTotalEarn'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvPrizeRule = Utils.findRequiredViewAsType(source, R.id.tv_prize_rule, "field 'tvPrizeRule'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local and the field nulled first, so a second call finds null and throws
        // instead of clearing twice.
        InviteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbinding, the activity holds no views; any later use of these fields in it throws
        // NullPointerException.
        target.ivBack = null;
        target.layoutLevelInfo = null;
        target.tvInvite = null;
        target.tvProfitDetail = null;
        target.layoutTotalEarn = null;
        target.layoutTodayEarn = null;
        target.tvShareWechat = null;
        target.tvShareWechatCircle = null;
        target.tvWithdraw = null;
        target.tvMyLevel = null;
        target.ivHeaderBg = null;
        target.headerRecyclerview = null;
        target.recyclerview = null;
        target.layoutRecord = null;
        target.inviteProfitRecycler = null;
        target.tvFriendCount = null;
        target.tvTodayEarn = null;
        target.tvTotalEarn = null;
        target.tvSpeed = null;
        target.tvPrizeRule = null;

        // Removing the listeners drops the views' reference to the activity, which each listener
        // holds through target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layoutLevelInfoView.setOnClickListener(null);
        layoutLevelInfoView = null;
        tvInviteView.setOnClickListener(null);
        tvInviteView = null;
        tvProfitDetailView.setOnClickListener(null);
        tvProfitDetailView = null;
        layoutTotalEarnView.setOnClickListener(null);
        layoutTotalEarnView = null;
        layoutTodayEarnView.setOnClickListener(null);
        layoutTodayEarnView = null;
        tvShareWechatView.setOnClickListener(null);
        tvShareWechatView = null;
        tvShareWechatCircleView.setOnClickListener(null);
        tvShareWechatCircleView = null;
        tvWithdrawView.setOnClickListener(null);
        tvWithdrawView = null;
    }
}
