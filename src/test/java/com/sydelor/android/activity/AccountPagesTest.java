/*
 * Tests the gold, balance and withdraw pages against the server, each test with its own fresh
 * account. playRound earns coins through the same encrypted calls the app makes. It seals a
 * parameter map, fetches a round, decrypts the round's uuid, then reports that round as three
 * right answers, doubled. Two rounds give the 1200 coins the exchange needs, and the pages are
 * then checked against that balance.
 */
package com.sydelor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;
import com.sydelor.android.bean.QuestionChoose;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.network.UserApi;
import app.util.AesCipher;
import app.util.DeviceUtils2;
import app.util.JsonUtils;

public class AccountPagesTest extends StandInTestCase {

    /**
     * Earns coins through the app's own round calls: all three right and doubled (600 coins).
     */
    public static void playRound(String uid) throws Exception {
        // One map serves both calls. After the fetch, uuid, success_num and is_double are added
        // next to uid and mmid.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("mmid", "1");
        JSONObject data = new JSONObject(UserApi.getPtInfoV2(seal(map)).toBlocking().first());
        // The reply carries an encrypted param and its sign. Decrypting needs both, plus the
        // shared key.
        String plain = AesCipher.decrypt(data.getString("param"), ApiConfig.encryptionKey, data.getString("sign"));
        map.put("uuid", JsonUtils.fromJson(plain, QuestionChoose.class).getUuid());
        map.put("success_num", "3");
        map.put("is_double", "1");
        UserApi.getResult(seal(map)).toBlocking().first();
    }

    private static String seal(Map<String, String> map) throws Exception {
        // Encrypts the map's JSON with the shared key and a fresh session id. Both round calls
        // take their argument in this form.
        return AesCipher.encrypt(new Gson().toJson(map), ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangingCoinsMovesThemToTheBalance() throws Exception {
        // A distinct openid per test keeps balances from leaking between tests.
        String uid = signIn("gold-exchange").getUser().getUid();
        playRound(uid);
        playRound(uid);
        GoldActivity activity = Robolectric.buildActivity(GoldActivity.class).setup().get();
        idle();
        // Two rounds at 600 coins each make 1200.
        assertEquals("1200", text(activity, R.id.tv_gold));
        assertEquals("¥0.00", text(activity, R.id.tv_balance));
        activity.findViewById(R.id.tv_exchange).performClick();
        idle();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(activity, R.id.tv_gold));
        // At 10000 coins per yuan (the puzzle dialog's 360≈0.036 shows the same rate), 1200 coins
        // become ¥0.12.
        assertEquals("¥0.12", text(activity, R.id.tv_balance));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(5, list.getAdapter().getItemCount());
        // Server-side check that the coin count was emptied, not just the label.
        assertEquals("0", UserApi.getProfile(uid).toBlocking().first().getUser().getMoney());
    }

    @Test
    public void tooFewCoinsIsRefusedWithTheServersMessage() {
        signIn("gold-too-few");
        GoldActivity activity = Robolectric.buildActivity(GoldActivity.class).setup().get();
        idle();
        // A new account has no records, so the empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        activity.findViewById(R.id.tv_exchange).performClick();
        idle();
        // The toast carries the server's refusal text, and the coin label stays at 0.
        assertEquals("满1000金币才能兑换", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(activity, R.id.tv_gold));
    }

    @Test
    public void balancePageShowsTheCashAndItsRecord() throws Exception {
        String uid = signIn("balance-record").getUser().getUid();
        playRound(uid);
        playRound(uid);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        UserApi.exchangeGold(seal(map)).toBlocking().first();
        BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        idle();
        assertEquals("¥0.12", text(activity, R.id.tv_balance));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // RecyclerView creates rows only during layout. Measuring with unspecified specs (0) and
        // then laying out at 480x800 gives it rows to read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("金币兑换", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+0.12", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        activity.findViewById(R.id.tv_withdraw).performClick();
        // Only the started intent is checked; the withdraw page itself is not built.
        assertEquals(WithDrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
