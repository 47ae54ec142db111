/*
 * Each test gets a new MockWebServer, started before the test and shut down after it. The first
 * four tests go through a UserApi.CommentService built by Retrofit on that server's base URL.
 * Later tests build their own OkHttpClient around a single interceptor, drive ApiSubscriber on
 * plain Observables, or query a DnsConfig resolver.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sydelor.android.bean.BaseData;
import com.sydelor.android.okhttp.CacheType;
import com.sydelor.android.okhttp.OkType;
import com.sydelor.android.okhttp.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.ApiConfig;
import app.fragment.ApiSubscriber;
import app.net.convert.ApiConverterFactory;
import app.net.interceptor.NetworkCacheInterceptor;
import app.net.interceptor.SignatureInterceptor;
import app.network.UserApi;
import app.network2.DnsConfig;
import app.network2.OkHttpClients;
import app.util.AesCipher;
import app.util.DeviceUtils2;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

/**
 * The envelope converter and the common headers, through the app's COMMON client, against a
 * server inside the test.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {
    MockWebServer server = new MockWebServer();
    UserApi.CommentService service;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Built with the app's own converter factory and COMMON client, so the tests exercise the
        // same envelope unwrapping and header adding the app uses.
        service = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(ApiConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(OkHttpClients.getClient(OkType.COMMON))
                .build().create(UserApi.CommentService.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void successCodeGivesTheBeanAndCarriesTheCommonHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":10000,\"message\":\"ok\",\"data\":{\"vcode\":7,\"url\":\"u\"}}"));
        BaseData data = service.getComment().toBlocking().first();
        // Code 10000 counts as success, and the data object becomes the returned bean.
        assertEquals(7, data.getVcode());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/comment/mmd", request.getPath());
        assertEquals("0", request.getHeader("uid"));
        assertEquals("cdd", request.getHeader("appid"));
        assertEquals("Android", request.getHeader("platform"));
        assertEquals(DeviceUtils2.generateSessionId(), request.getHeader("equipmentid"));
    }

    @Test
    public void otherCodeGivesApiExceptionWithTheServersMessage() {
        // with data, and with empty data that does not parse as the result type
        for (String data : new String[]{"{}", "\"\""}) {
            server.enqueue(new MockResponse().setBody("{\"code\":20006,\"message\":\"登录已失效\",\"data\":" + data + "}"));
            try {
                service.getComment().toBlocking().first();
                // Reached only if no error is thrown. It is an AssertionError rather than an
                // ApiException, so the catch below does not swallow it and it fails the test.
                throw new AssertionError("no error");
            } catch (ApiException e) {
                assertEquals(20006, e.getCode());
                assertEquals("登录已失效", e.getMessage());
            }
        }
    }

    @Test
    public void bodyWithoutTheEnvelopeIsAParseError() {
        server.enqueue(new MockResponse().setBody("<html>"));
        try {
            service.getComment().toBlocking().first();
            throw new AssertionError("no error");
        } catch (RuntimeException e) {
            // toBlocking rethrows the stream's runtime error as it is, so Gson's parse exception
            // arrives here unwrapped.
            assertTrue(e instanceof com.google.gson.JsonParseException);
        }
    }

    @Test
    public void aStringFieldHoldingABooleanReadsAsEmptyAndTheRestStillParses() {
        // url holds a boolean where a string is expected. The test expects that field to read as
        // empty text while vcode still parses.
        server.enqueue(new MockResponse().setBody("{\"code\":10000,\"message\":\"ok\",\"data\":{\"url\":true,\"vcode\":7}}"));
        BaseData data = service.getComment().toBlocking().first();
        assertEquals("", data.getUrl());
        assertEquals(7, data.getVcode());
    }

    @Test
    public void encryptedRepliesAreHandedOnReadableAndTheirSecretsStayOutOfTheLog() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new SignatureInterceptor()).build();
        String plain = "{\"uuid\":\"round-7\"}";
        String iv = "0123456789abcdef";
        // Whitespace is stripped from the ciphertext so it can sit inside a JSON string. The
        // reply's data is itself a JSON string holding param and sign, and sign carries the IV.
        String param = AesCipher.encrypt(plain, ApiConfig.encryptionKey, iv).replaceAll("\\s", "");
        server.enqueue(new MockResponse().setBody("{\"code\":10000,\"message\":\"ok\",\"data\":\"{\\\"param\\\":\\\"" + param + "\\\",\\\"sign\\\":\\\"" + iv + "\\\"}\"}"));
        // Sets ApiConfig.encryptionTypeHeader to true, the case in which the test expects the
        // interceptor to decrypt the reply's data.
        Request request = new Request.Builder().url(server.url("/api/round")).header(ApiConfig.encryptionTypeHeader, "true")
                .post(new FormBody.Builder().add("uid", "7").build()).build();
        Response response = client.newCall(request).execute();
        assertEquals(plain, new org.json.JSONObject(response.body().string()).getString("data"));
        // vx is read from the request as the server recorded it. Its value, the IV and the plain
        // text must not appear in any captured log message.
        String sentIv = server.takeRequest().getHeader("vx");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains(plain) || item.msg.contains(iv) || item.msg.contains(sentIv));
        }
        // A reply whose data is not the encrypted object comes through as it was sent.
        String reply = "{\"code\":20006,\"message\":\"登录已失效\",\"data\":\"\"}";
        server.enqueue(new MockResponse().setBody(reply));
        assertEquals(reply, client.newCall(request).execute().body().string());
    }

    @Test
    public void aServerErrorWithoutACacheIsHandedOn() throws Exception {
        // Added as a network interceptor on a client that has no cache, so nothing stored can
        // replace the 500; it must reach the caller unchanged.
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new NetworkCacheInterceptor(OkType.DOWNLOAD)).build();
        server.enqueue(new MockResponse().setResponseCode(500));
        Request request = new Request.Builder().url(server.url("/page")).header("ok_header_cache_type", CacheType.DEFAULT.toString()).build();
        assertEquals(500, client.newCall(request).execute().code());
    }

    @Test
    public void aUniqueTagIsFreedWhenItsSubscriberLeavesEarly() {
        final List<Object> got = new ArrayList<>();
        Object tag = new Object();
        // The first subscriber takes the tag and is unsubscribed at once without seeing an item.
        // The second subscriber uses the same tag and must still get its item, so unsubscribing
        // must release the tag.
        Observable.never().subscribe(new ApiSubscriber<Object>(true, tag) {
            @Override
            public void onNext(Object o) {
            }
        }).unsubscribe();
        // Observable.just emits during subscribe, so got is filled before the assertion runs.
        Observable.just("second").subscribe(new ApiSubscriber<Object>(true, tag) {
            @Override
            public void onNext(Object o) {
                got.add(o);
            }
        });
        assertEquals(Arrays.asList((Object) "second"), got);
    }

    @Test
    public void anAlternateDomainThatDoesNotResolveKeepsTheListedAddresses() throws Exception {
        DnsConfig.DnsEntry entry = new DnsConfig().new DnsEntry();
        entry.a = "dns-test.example";
        entry.b = Arrays.asList("127.0.0.1");
        entry.c = Arrays.asList("unknown.invalid");
        // DnsConfig.hosts is static, so the finally block removes the entry to keep it out of
        // other tests.
        DnsConfig.hosts.put(entry.a, entry);
        try {
            assertEquals(Arrays.asList(InetAddress.getByName("127.0.0.1")), DnsConfig.createResolver().lookup(entry.a));
        } finally {
            DnsConfig.hosts.remove(entry.a);
        }
    }
}
