/*
 * Checks the invite page against the server: its figures, the poster's QR code, sharing, and
 * withdrawing from the invite purse. A friend account is created with the inviter's uid as invite
 * code and plays one round, which credits the inviter. The inviter then signs in again so the page
 * loads the inviter's own figures. Frames are paused before every test and move only through
 * runFrames(). click() runs frames after each tap so the debounce lets the next tap through.
 */
package com.sydelor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;
import com.sydelor.android.bean.UserInfoBean;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.network.UserApi;
import app.util.AesCipher;
import app.util.DeviceUtils2;
import app.util.UserPrefs;

public class InviteActivityTest extends StandInTestCase {

    /** The earnings ticker scrolls for ever: frames run only when a test lets time pass. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** ButterKnife lets the next click through once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        runFrames();
    }

    /** TaskFragment's daily task of type 6 starts the page with this intent. */
    private InviteActivity open() {
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class, new Intent(app(), InviteActivity.class)).setup().get();
        // Answers reach the screen with the next main-looper run, so these frames put them on the
        // views before a test reads them.
        runFrames();
        return activity;
    }

    /** A second account signs in with the inviter's uid as invite code and plays one quiz round. */
    private String invitedFriendPlays(String inviterUid, String openid) throws Exception {
        // The inviter's uid as third login argument ties the friend to the inviter.
        UserInfoBean friend = UserApi.login(openid, openid, inviterUid).toBlocking().first();
        // This overwrites the inviter's saved session, which is why callers sign the inviter in
        // again afterwards.
        UserPrefs.saveUid(app(), friend.getUser().getUid());
        UserPrefs.saveToken(app(), friend.getUser().getToken());
        Map<String, String> p = new HashMap<>();
        p.put("uid", friend.getUser().getUid());
        p.put("mmid", "1");
        JsonObject sealed = new Gson().fromJson(UserApi.getPtInfoV2(seal(p)).toBlocking().first(), JsonObject.class);
        String round = AesCipher.decrypt(sealed.get("param").getAsString(), ApiConfig.encryptionKey, sealed.get("sign").getAsString());
        // The decrypted round is read as a plain JsonObject for its uuid. Unlike playRound in
        // AccountPagesTest, no is_double is sent.
        p.put("uuid", new Gson().fromJson(round, JsonObject.class).get("uuid").getAsString());
        p.put("success_num", "3");
        UserApi.getResult(seal(p)).toBlocking().first();
        return friend.getUser().getNickname();
    }

    private static String seal(Map<String, String> p) throws Exception {
        return AesCipher.encrypt(new Gson().toJson(p), ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsTheServersFiguresForTheUser() throws Exception {
        String uid = signIn("invite-figures").getUser().getUid();
        String friend = invitedFriendPlays(uid, "invite-figures-friend");
        // The friend's login replaced the saved session, so the inviter signs in again before the
        // page opens.
        signIn("invite-figures");
        InviteActivity activity = open();

        // One friend who played one round: one friend counted, and 1.00 both today and in total.
        assertEquals("(1人)", activity.tvFriendCount.getText().toString());
        assertEquals("LV1", activity.tvMyLevel.getText().toString());
        assertEquals("1.00元", activity.tvTodayEarn.getText().toString());
        assertEquals("1.00元", activity.tvTotalEarn.getText().toString());
        assertEquals("1倍加速中", activity.tvSpeed.getText().toString());
        // The friend's slot is rewarded; the ticker tells of the earning.
        assertEquals("已奖励", text(activity.recyclerview.getChildAt(0), R.id.tv_content));
        assertEquals(View.VISIBLE, activity.layoutRecord.getVisibility());
        assertEquals(friend + "参与答题为您赚取¥1.00",
                text(activity.headerRecyclerview.getChildAt(0), R.id.tv_prize_info));

        // The detail page gets the same figures.
        click(activity.tvProfitDetail);
        // Robolectric only records a started activity, so the detail page is built from that
        // intent by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        InviteDetailActivity detail = Robolectric.buildActivity(InviteDetailActivity.class, next).setup().get();
        runFrames();
        RecyclerView records = detail.findViewById(R.id.recyclerview);
        // The detail's first record shows the same 1.00 earning.
        assertEquals("¥1.00", text(records.getChildAt(0), R.id.tv_earn_money));
    }

    @Test
    public void posterQrCodeDecodesToTheDownloadLink() throws Exception {
        String uid = signIn("invite-poster").getUser().getUid();
        InviteActivity activity = open();
        click(activity.tvInvite);
        // After the invite tap, the poster dialog is the latest one shown.
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Reads the drawable's ARGB pixels row by row, the layout RGBLuminanceSource expects, and
        // ZXing then decodes the QR code from them.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must equal the download link the server returns for this uid.
        assertEquals(UserApi.getInviteProfit(uid).toBlocking().first().getDownload_link(), link);
    }

    @Test
    public void sharingThePosterReportsSuccess() {
        signIn("invite-share");
        InviteActivity activity = open();
        click(activity.tvShareWechat);
        // The toast is read straight after the frames that click() runs.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawPaysFromTheInvitePurseOnlyWhatItHolds() throws Exception {
        String uid = signIn("invite-withdraw").getUser().getUid();
        invitedFriendPlays(uid, "invite-withdraw-friend");
        signIn("invite-withdraw");
        InviteActivity invite = open();
        click(invite.tvWithdraw);
        // The page is built from the intent the withdraw tap started.
        InviteWithDrawActivity activity = Robolectric.buildActivity(InviteWithDrawActivity.class,
                shadowOf(invite).getNextStartedActivity()).setup().get();
        runFrames();
        // The purse holds exactly the 1.00 the friend's round earned.
        assertEquals("¥1.00", activity.tvAccountMoney.getText().toString());
        // The first tier (1元) is checked: it is paid and the purse is empty.
        click(activity.findViewById(R.id.tv_withdraw));
        assertEquals("提现成功", activity.messageDialog.tvDialogTitle.getText().toString());
        // a picture that lands meanwhile asks for a layout, which holds the reload's reply a frame
        for (int i = 0; i < 20 && !"¥0.00".equals(activity.tvAccountMoney.getText().toString()); i++) {
            runFrames();
        }
        assertEquals("¥0.00", activity.tvAccountMoney.getText().toString());
        click(activity.findViewById(R.id.tv_withdraw));
        // A second attempt from the empty purse is refused, and the dialog's description states
        // the 1.00 minimum.
        assertEquals("邀请收益不足1.00元", activity.messageDialog.tvDialogDesc.getText().toString());
    }
}
