/*
 * Runs ModelRequestTask against a local HTTP server to check its cache rule. Models stored in
 * shared preferences with a timestamp younger than three days are applied without a request. Older
 * ones trigger a fetch whose result replaces the stored models and timestamp. The server counts
 * requests and answers with a configurable status, and each test starts from an empty
 * ModelRegistry that is not ready.
 */
package app.helpers

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.SdkContext

@RunWith(RobolectricTestRunner::class)
class ModelRequestTaskTest {
    /**
     * Port 0 lets the system choose a free port, which setUp then writes into
     * SdkContext.serverAddress.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private var fetches = 0
    private var status = 200
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)

    @Before
    fun setUp() {
        server.createContext("/models") {
            fetches++
            val body = """{"fresh":{"v":2}}""".toByteArray()
            it.sendResponseHeaders(status, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        server.start()
        SdkContext.serverAddress = "http://127.0.0.1:${server.address.port}"
        // The registry is shared static state, so it is emptied and marked not ready before each
        // run to keep the tests independent.
        ModelRegistry.models.clear()
        ModelRegistry.INSTANCE.ready = false
    }

    @After
    fun tearDown() = server.stop(0)

    private fun runWithStoredAge(ageMillis: Long) {
        prefs.edit().putString("models", """{"stored":{"v":1}}""")
            .putLong("model_request_timestamp", System.currentTimeMillis() - ageMillis).commit()
        ModelRequestTask.INSTANCE.run()
    }

    @Test
    fun reusesModelsYoungerThanThreeDays() {
        runWithStoredAge(60_000L)
        assertEquals(0, fetches)
        assertEquals(setOf("stored"), ModelRegistry.models.keys)
        assertTrue(ModelRegistry.INSTANCE.ready)
    }

    @Test
    fun staleCacheIsFetchedAndStored() {
        // Four days is 345,600,000 ms, above the three-day limit of 259,200,000 ms, so the stored
        // entry is ignored and the server is asked.
        runWithStoredAge(4 * 86_400_000L)
        assertEquals(1, fetches)
        assertEquals(setOf("fresh"), ModelRegistry.models.keys)
        assertTrue(prefs.getString("models", "")!!.contains("fresh"))
        assertTrue(System.currentTimeMillis() - prefs.getLong("model_request_timestamp", 0) < 60_000L)
    }

    @Test
    fun failedFetchAppliesNothing() {
        status = 500
        // With a 500 answer nothing is applied, not even the stale stored models, and the ready
        // flag stays false.
        runWithStoredAge(4 * 86_400_000L)
        assertEquals(1, fetches)
        assertTrue(ModelRegistry.models.isEmpty())
        assertFalse(ModelRegistry.INSTANCE.ready)
    }
}
