/*
 * Checks SignatureHasher.getSignatureHash against a value computed here. Each signing certificate
 * is hashed with SHA-1 and Base64-encoded with flag 0, and the results are joined with colons. An
 * unknown package gives an empty string.
 */
package app.signature

import android.content.ContextWrapper
import android.content.pm.Signature
import android.util.Base64
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignatureHasherTest {
    @Test
    fun hashesEachSignatureOrGivesEmpty() {
        val app = RuntimeEnvironment.getApplication()
        val certs = listOf(byteArrayOf(1, 2, 3), byteArrayOf(4, 5))
        // Robolectric's package info for the app is edited in place, so the hasher reads these two
        // certificates.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            certs.map { Signature(it) }.toTypedArray()
        val sha1 = MessageDigest.getInstance("SHA1")
        // digest resets the MessageDigest after each call, so one instance can hash both
        // certificates.
        val expected = certs.joinToString(":") { Base64.encodeToString(sha1.digest(it), 0) }
        assertEquals(expected, SignatureHasher.getSignatureHash(app))
        // Overriding only the package name makes the package lookup fail, while everything else
        // stays the real application.
        val unknown = object : ContextWrapper(app) { override fun getPackageName() = "no.such.app" }
        assertEquals("", SignatureHasher.getSignatureHash(unknown))
    }
}
