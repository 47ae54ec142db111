package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sydelor.android.bean.BaseData;
import com.sydelor.android.okhttp.OkType;
import com.sydelor.android.okhttp.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.convert.ApiConverterFactory;
import app.network.UserApi;
import app.network2.OkHttpClients;
import app.util.DeviceUtils2;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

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
        server.enqueue(new MockResponse().setBody("{\"code\":20006,\"message\":\"登录已失效\",\"data\":{}}"));
        try {
            service.getComment().toBlocking().first();
            throw new AssertionError("no error");
        } catch (ApiException e) {
            assertEquals(20006, e.getCode());
            assertEquals("登录已失效", e.getMessage());
        }
    }

    @Test
    public void bodyWithoutTheEnvelopeIsAParseError() {
        server.enqueue(new MockResponse().setBody("<html>"));
        try {
            service.getComment().toBlocking().first();
            throw new AssertionError("no error");
        } catch (RuntimeException e) {
            assertTrue(e instanceof com.google.gson.JsonParseException);
        }
    }
}
