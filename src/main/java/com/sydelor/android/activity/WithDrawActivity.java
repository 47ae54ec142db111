/*
 * Withdrawal screen. It lists payout tiers in a two-column grid, shows the nickname, the balance
 * and lines of description, and submits the chosen tier. Each onResume reloads tiers and balance;
 * a successful load selects the first tier. selectedSid is shared state: the load and the
 * adapter's selection callback set it, and the withdraw button reads it. The button either opens
 * WithdrawOnePriceActivity for sid 91 or 92, or encrypts uid and sid and posts them. Outcomes
 * appear in messageDialog. On create an ad may show, at most once per day while the stored base
 * data has is_check equal to 1.
 */
package com.sydelor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.adapter.WithdrawTypeAdapter;
import com.sydelor.android.bean.BaseData;
import com.sydelor.android.bean.EventAccount;
import com.sydelor.android.bean.WithDrawType;
import com.sydelor.android.widget.CommonDialog;
import com.sydelor.android.widget.GridSpacingItemDecoration;
import com.tuia.ad.Ad;
import com.tuia.ad.AdCallBack;
import com.umeng.message.PushAgent;

import app.config.ApiConfig;
import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.util.AesCipher;
import app.util.DateUtil;
import app.util.DeviceUtils2;
import app.util.SharedPrefsUtils;
import app.util.TextStyleUtils;
import app.util.UserPrefs;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WithDrawActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_account_money)
    public TextView tvAccountMoney;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_withdraw)
    public TextView tvWithdraw;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    public Ad adInstance;
    public BaseData baseData;
    public CommonDialog messageDialog;
    public WithdrawTypeAdapter adapter;
    /**
     * Filled in place and never replaced, so the instance handed to the adapter at construction is
     * the one that gets updated.
     */
    public List<WithDrawType.ListBean> withdrawTypes = new ArrayList<>();
    /**
     * Stays 0 until a load or a selection sets it.
     */
    public int selectedSid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);

        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.red_E83632));

        PushAgent.getInstance(this).onAppStart();
        initViews();
        initAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on return from WithdrawOnePriceActivity or from the ad, so the balance and
        // tiers shown are reloaded each time the screen comes back.
        loadWithdrawTypes();
    }

    private void initAd() {
        baseData = (BaseData) SharedPrefsUtils.getObject(this, "mmd_base");
        // Last ad show time as a millisecond string; "0" when it has never been saved.
        String showTime = (String) SharedPrefsUtils.getPreference(this, "mmd_withdraw", "0");
        adInstance = new Ad("YOUR_TUIA_APP_KEY", "YOUR_TUIA_SLOT_ID", UserPrefs.getUid(this), DeviceUtils2.getChannel());
        adInstance.init(this, null, new AdCallBack() {
            @Override
            public void onRewardShow() {

            }

            @Override
            public void onPrizeShow() {

            }

            @Override
            public void onRewardClose() {

            }

            @Override
            public void onPrizeClose() {

            }

            @Override
            public void onActivityShow() {
                // Saves the show time so the same-day check below suppresses any further show that
                // day.
                SharedPrefsUtils.putPreference(WithDrawActivity.this, "mmd_withdraw", System.currentTimeMillis() + "");
            }

            @Override
            public void onActivityClose() {

            }
        });
        // No base data or is_check other than 1 means no ad. Otherwise it shows only when the
        // saved time is not on the same day as now, so a second visit later the same day skips it.
        if (baseData != null && baseData.getIs_check() == 1
                && !DateUtil.isSameDayOfTimestamps(System.currentTimeMillis() + "", showTime)) {
            adInstance.show();
            // The Ad instance itself is posted so any EventBus subscriber receives it.
            EventBus.getDefault().post(adInstance);
        }
    }

    private void initViews() {
        messageDialog = new CommonDialog(this);
        messageDialog.setCanceledOnTouchOutside(false);
        // Outside touches and back cannot close the dialog; only its own buttons dismiss it.
        messageDialog.setCancelable(false);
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
        adapter = new WithdrawTypeAdapter(this, withdrawTypes);
        // Two columns; the decoration below uses the same span count and includes edge spacing.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(2,
                getResources().getDimensionPixelSize(R.dimen.dp_16), true));
        recyclerview.setAdapter(adapter);
        adapter.setListener(new WithdrawTypeAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int index) {
                if (withdrawTypes != null && withdrawTypes.size() > 0) {
                    // index is a position in withdrawTypes; only its sid is kept, since that is all
                    // submit sends.
                    selectedSid = withdrawTypes.get(index).getSid();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdraw:
                // Sids 91 and 92 are handed to a separate screen together with the sid; every
                // other sid is submitted from here.
                if (selectedSid == 91 || selectedSid == 92) {
                    Intent intent = new Intent(WithDrawActivity.this, WithdrawOnePriceActivity.class);
                    intent.putExtra("sid", selectedSid);
                    startActivity(intent);
                } else {
                    submitWithdraw();
                }
                break;
        }
    }

    /**
     * 拉取提现档位与余额
     */
    private void loadWithdrawTypes() {
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // views can be updated directly in them.
        UserApi.getShopInfo(UserPrefs.getUid(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WithDrawType>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(WithDrawType result) {
                        // Each description line is followed by a newline, e.g. ["a", "b"] becomes
                        // "a\nb\n".
                        StringBuffer buffer = new StringBuffer();
                        for (String str : result.getDesc()) {
                            buffer.append(str + "\n");
                        }
                        try {
                            // The balance is prefixed with ¥ and the symbol drawn at half size. A
                            // failure here is only logged, so nickname and description still
                            // update.
                            TextStyleUtils.setRelativeSize(tvAccountMoney, "¥" + result.getBalance(), "¥", 0.5f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvNickname.setText(result.getNickname());
                        tvDesc.setText(buffer.toString());
                        //默认选中第一个档位
                        if (result.getList() != null && result.getList().size() > 0) {
                            selectedSid = result.getList().get(0).getSid();
                        }
                        // Cleared before refilling; a null list from the server leaves the grid
                        // empty.
                        withdrawTypes.clear();
                        if (result.getList() != null) {
                            withdrawTypes.addAll(result.getList());
                        }
                        // Puts the adapter's highlight on the first tier so it matches
                        // selectedSid. With an empty list, selectedSid keeps its earlier value.
                        adapter.setSelectedIndex(0);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 提交提现
     */
    private void submitWithdraw() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserPrefs.getUid(this));
        // Sid is sent as a string; the JSON is then AES-encrypted with the configured key and an
        // id from DeviceUtils2.generateSessionId.
        map.put("sid", String.valueOf(selectedSid));
        String json = new Gson().toJson(map);
        String param = "";
        try {
            param = AesCipher.encrypt(json, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception ignored) {
        }

        UserApi.getTaskWithdraw(param)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Avoids attaching a dialog window to an activity that is finishing or
                        // destroyed.
                        if (!isFinishing() && !isDestroyed()) {
                            // The body text is the failure's own message.
                            messageDialog.setData("余额不足", false, e.getMessage(), "我知道了", false, false);
                            messageDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Posted before the lifecycle check, so other subscribers refresh account
                        // data even when this screen is closing.
                        EventBus.getDefault().post(new EventAccount());
                        if (!isFinishing() && !isDestroyed()) {
                            messageDialog.setData("提现成功", false, "请到绑定的微信钱包查看", "我知道了", false, false);
                            messageDialog.show();
                            // Reloads so the shown balance reflects the withdrawal.
                            loadWithdrawTypes();
                        }
                    }
                });
    }
}
