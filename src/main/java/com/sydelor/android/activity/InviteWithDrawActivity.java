/*
 * Shows the invite-earnings balance, a description and one radio button per withdrawal tier
 * fetched from the server, then submits the checked tier. loadShopInfo runs on create and again
 * after each successful withdrawal, rebuilding the radio group while keeping the user's choice if
 * its sid is still offered. submitWithdraw sends uid and sid as AES-encrypted JSON, shows the
 * outcome in the one shared CommonDialog, and on success posts EventAccount on the default
 * EventBus.
 */
package com.sydelor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.bean.EventAccount;
import com.sydelor.android.bean.WithDrawType;
import com.sydelor.android.widget.CommonDialog;

import app.config.ApiConfig;
import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.util.AesCipher;
import app.util.DeviceUtils2;
import app.util.TextStyleUtils;
import app.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 邀请收益提现: the invite purse (api/pay/shop_infoV2) with its tiers; the checked tier's sid is
 * submitted to api/pay/withdrawcashV3.
 */
public class InviteWithDrawActivity extends AppCompatActivity {

    public TextView tvAccountMoney;
    public TextView tvDesc;
    public RadioGroup rgTiers;
    /**
     * One dialog reused for both the success and the failure message; its close and video buttons
     * only dismiss it.
     */
    public CommonDialog messageDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_withdraw);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.red_E83632));
        tvAccountMoney = findViewById(R.id.tv_account_money);
        tvDesc = findViewById(R.id.tv_desc);
        rgTiers = findViewById(R.id.rg_tiers);
        messageDialog = new CommonDialog(this);
        messageDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onNext() {
            }

            @Override
            public void onClose() {
                messageDialog.dismiss();
            }

            @Override
            public void onVideoBtn() {
                messageDialog.dismiss();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio buttons carry the tiers' sids as their ids; -1 while none is loaded.
                if (rgTiers.getCheckedRadioButtonId() != -1) {
                    submitWithdraw(rgTiers.getCheckedRadioButtonId());
                }
            }
        });
        loadShopInfo();
    }

    /**
     * 拉取邀请收益余额与提现档位
     */
    private void loadShopInfo() {
        // Runs on the io scheduler and delivers on the main thread, so onSuccess can touch the
        // views directly.
        UserApi.getShopInfoV2(UserPrefs.getUid(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WithDrawType>(this) {
                    @Override
                    public void onSuccess(WithDrawType result) {
                        TextStyleUtils.setRelativeSize(tvAccountMoney, "¥" + result.getBalance(), "¥", 0.5f);
                        // Every desc line gets a trailing newline, so the lines "a" and "b" become
                        // "a\nb\n", ending with one extra break.
                        StringBuilder buffer = new StringBuilder();
                        for (String str : result.getDesc()) {
                            buffer.append(str).append("\n");
                        }
                        tvDesc.setText(buffer.toString());
                        // Read before removeAllViews drops the old buttons; afterwards the saved
                        // id is only a number to look up among the new ones.
                        int checked = rgTiers.getCheckedRadioButtonId();
                        rgTiers.removeAllViews();
                        for (WithDrawType.ListBean tier : result.getList()) {
                            RadioButton button = new RadioButton(InviteWithDrawActivity.this);
                            // The server sid becomes the view id, which is what the withdraw click
                            // reads back from getCheckedRadioButtonId; two tiers with the same sid
                            // would give two buttons the same id.
                            button.setId(tier.getSid());
                            button.setText(tier.getContent() + "  " + tier.getName());
                            rgTiers.addView(button);
                        }
                        // Keeps the user's tier across reloads; the first one otherwise.
                        if (rgTiers.findViewById(checked) != null) {
                            rgTiers.check(checked);
                        } else if (rgTiers.getChildCount() > 0) {
                            // On the first load checked is -1, View.NO_ID, for which findViewById
                            // returns null, so the first tier is checked; an empty tier list
                            // leaves nothing checked and the withdraw button then does nothing.
                            rgTiers.check(rgTiers.getChildAt(0).getId());
                        }
                    }
                });
    }

    /**
     * 提交提现
     */
    private void submitWithdraw(int sid) {
        // uid and sid go into the JSON as strings; the JSON is encrypted with the configured key
        // and a fresh session id from DeviceUtils2, and the result is sent as the single parameter
        // of withdrawV3.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserPrefs.getUid(this));
        map.put("sid", String.valueOf(sid));
        String param = "";
        try {
            param = AesCipher.encrypt(new Gson().toJson(map), ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception ignored) {
        }
        UserApi.withdrawV3(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // super runs ApiSubscriber's own error handling first; the dialog is shown
                        // only while the activity is alive, because showing a Dialog over a
                        // finishing or destroyed activity fails with a window error.
                        super.onError(e);
                        if (!isFinishing() && !isDestroyed()) {
                            messageDialog.setData("提现失败", false, e.getMessage(), "我知道了", false, false);
                            messageDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Posted before the lifecycle check, so subscribers hear of the withdrawal
                        // even when this page has already closed.
                        EventBus.getDefault().post(new EventAccount());
                        if (!isFinishing() && !isDestroyed()) {
                            messageDialog.setData("提现成功", false, "请到绑定的微信钱包查看", "我知道了", false, false);
                            messageDialog.show();
                            // Reloads balance and tiers after the success message; the checked sid
                            // stays checked if the server still offers it.
                            loadShopInfo();
                        }
                    }
                });
    }
}
