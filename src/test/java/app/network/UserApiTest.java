/*
 * Each test calls UserApi's static methods and reads the first item with toBlocking. The encrypted
 * calls first get a user id from signIn, then send a JSON map AES-encrypted with
 * ApiConfig.encryptionKey and the session id as IV.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.sydelor.android.StandInTestCase;
import com.sydelor.android.bean.BaseData;
import com.sydelor.android.bean.QuestionChoose;
import com.sydelor.android.okhttp.exception.ApiException;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.util.AesCipher;
import app.util.DeviceUtils2;
import app.util.JsonUtils;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import rx.Observable;

/**
 * The app's own UserApi against the stand-in server, reached through assets/dns.json and TLS.
 */
public class UserApiTest extends StandInTestCase {

    @Test
    public void configComesBackAsABean() {
        BaseData config = UserApi.getComment().toBlocking().first();
        assertEquals(1, config.getVcode());
        assertEquals(1, config.getIs_check());
    }

    @Test
    public void encryptedRequestAndReplyRoundTrip() throws Exception {
        String uid = signIn("api-test-round").getUser().getUid();
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("mmid", "1");
        String param = AesCipher.encrypt(new Gson().toJson(map), ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        JSONObject data = new JSONObject(UserApi.getPtInfoV2(param).toBlocking().first());
        // The reply's param is decrypted with its sign value as IV. It must parse into a round
        // with a non-empty uuid and exactly three info entries.
        String plain = AesCipher.decrypt(data.getString("param"), ApiConfig.encryptionKey, data.getString("sign"));
        QuestionChoose round = JsonUtils.fromJson(plain, QuestionChoose.class);
        assertFalse(round.getUuid().isEmpty());
        assertEquals(3, round.getInfo().size());
    }

    @Test
    public void refusalIsApiExceptionWithTheServersMessage() throws Exception {
        String uid = signIn("api-test-refusal").getUser().getUid();
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        String param = AesCipher.encrypt(new Gson().toJson(map), ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        try {
            UserApi.exchangeGold(param).toBlocking().first();
            throw new AssertionError("no refusal");
        } catch (ApiException e) {
            assertFalse(e.getMessage().isEmpty());
            // 10000 is the success code, so a refusal must come back with a different code and a
            // non-empty message.
            assertFalse(e.getCode() == 10000);
        }
    }

    /**
     * Same endpoint as UserApi.getComment, but declared as a String so the raw envelope can be
     * read.
     */
    public interface RawService {
        @GET("api/comment/mmd")
        Observable<String> getComment();
    }

    @Test
    public void aCustomRetrofitUsesTheConverterItIsGiven() throws Exception {
        // The converter Retrofit is built first and the result dropped, so the custom Retrofit is
        // made while that one exists. The raw envelope and its code must still come back through
        // the scalars converter passed in.
        ApiClient.getConverterRetrofit();
        String raw = ApiClient.getCustomRetrofit(ScalarsConverterFactory.create()).create(RawService.class).getComment().toBlocking().first();
        assertEquals(10000, new JSONObject(raw).getInt("code"));
    }
}
