package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.SdkContext;

@RunWith(RobolectricTestRunner.class)
public class ModelRequestTaskTest {
    private HttpServer server;
    private final AtomicInteger fetches = new AtomicInteger();
    private int status = 200;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/models", exchange -> {
            fetches.incrementAndGet();
            byte[] body = "{\"fresh\":{\"v\":2}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SdkContext.serverAddress = "http://127.0.0.1:" + server.getAddress().getPort();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.facebook.internal.MODEL_STORE", 0);
        ModelRegistry.models.clear();
        ModelRegistry.INSTANCE.ready = false;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void store(long age) {
        prefs.edit().putString("models", "{\"stored\":{\"v\":1}}")
                .putLong("model_request_timestamp", System.currentTimeMillis() - age).commit();
    }

    @Test
    public void reusesModelsYoungerThanThreeDays() {
        store(60_000L);
        ModelRequestTask.INSTANCE.run();
        assertEquals(0, fetches.get());
        assertTrue(ModelRegistry.models.containsKey("stored"));
        assertTrue(ModelRegistry.INSTANCE.ready);
    }

    @Test
    public void fetchesAndStoresWhenTheCacheIsStale() {
        store(4 * 86_400_000L);
        ModelRequestTask.INSTANCE.run();
        assertEquals(1, fetches.get());
        assertTrue(ModelRegistry.models.containsKey("fresh"));
        assertFalse(ModelRegistry.models.containsKey("stored"));
        assertTrue(prefs.getString("models", "").contains("fresh"));
        assertTrue(System.currentTimeMillis() - prefs.getLong("model_request_timestamp", 0) < 60_000L);
    }

    @Test
    public void failedFetchAppliesNothing() {
        status = 500;
        store(4 * 86_400_000L);
        ModelRequestTask.INSTANCE.run();
        assertEquals(1, fetches.get());
        assertTrue(ModelRegistry.models.isEmpty());
        assertFalse(ModelRegistry.INSTANCE.ready);
    }
}
