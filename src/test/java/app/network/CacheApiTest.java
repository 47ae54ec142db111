/*
 * Checks that CacheApi.getWithCache serves a repeated URL from its cache. The second call succeeds
 * after the mock server is shut down, and the server has counted exactly one request.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CacheApiTest {

    @Test
    public void secondCallIsServedFromTheCacheEvenWithTheServerGone() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("cached page"));
        server.start();
        String url = server.url("/page").toString();
        assertEquals("cached page", CacheApi.getWithCache(url).toBlocking().first().string());
        server.shutdown();
        assertEquals("cached page", CacheApi.getWithCache(url).toBlocking().first().string());
        assertEquals(1, server.getRequestCount());
    }
}
