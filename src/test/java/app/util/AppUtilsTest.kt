/*
 * Tests small helpers in app.util: a package receiver that reports only once, a suspending wrapper
 * around an HttpURLConnection call, a formatter that gives an exception's message or class name,
 * and reading signatures from a PackageInfo.
 */
package app.util

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.Uri
import android.os.Looper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    /**
     * connect and disconnect do nothing, so awaitConnection can run its block with no network
     * access; only the URL is real.
     */
    private val connection = object : HttpURLConnection(URL("http://example.com/")) {
        override fun connect() {}
        override fun disconnect() {}
        override fun usingProxy() = false
    }

    @Test
    fun packageReceiverFiresOnce() {
        val context = RuntimeEnvironment.getApplication()
        var calls = 0
        registerPackageReceiver(context) { calls++ }
        repeat(2) {
            context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a.b")))
            // Idling the main looper delivers each broadcast before the next one is sent, so there
            // are two separate deliveries.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Only the first broadcast reaches the callback; the second is ignored.
        assertEquals(1, calls)
    }

    @Test
    fun awaitsConnectionResultAndFailure() {
        assertEquals("example.com", runBlocking { awaitConnection(connection) { it.url.host } })
        // An exception thrown inside the block propagates out of awaitConnection and runBlocking,
        // where runCatching captures it.
        val failure = runCatching { runBlocking { awaitConnection(connection) { throw IOException("down") } } }
        assertEquals("down", failure.exceptionOrNull()!!.messageOrClassName())
        // With no message, the exception's fully qualified class name is used instead.
        assertEquals("java.lang.IllegalStateException", IllegalStateException().messageOrClassName())
    }

    @Test
    fun readsSignatures() {
        val signer = Signature("0102")
        // The signatures are placed only in signingInfo, so signaturesOf must read them from
        // there.
        val info = PackageInfo().apply { signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(signer)) } }
        assertEquals(listOf(signer), info.signaturesOf()!!.toList())
    }
}
