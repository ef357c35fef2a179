/*
 * Exercises Helpers under Robolectric, so Android classes such as View and the app's files
 * directory are real. It covers byte escaping, colour parsing from JSON arrays, whitespace
 * trimming and fixed-length UTF-8 encoding, view visibility, and the rethrowing of datastore
 * corruption.
 */
package app.helpers

import android.view.View
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.ByteString
import com.airbnb.lottie.parser.moshi.JsonReader
import okio.Buffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val helpers = Helpers()

    /**
     * Feeds the JSON text through an okio buffer into the parser's reader, so each colour case can
     * be written as a plain string.
     */
    private fun colour(json: String) = helpers.parseColor(JsonReader.of(Buffer().writeUtf8(json)), 1f)

    @Test
    fun escapesBytes() {
        val bytes = ByteString.copyFrom(byteArrayOf('a'.code.toByte(), '"'.code.toByte(), 10, 200.toByte()))
        // 'a' passes through, and the quote and newline get backslash escapes. Byte 200 is outside
        // printable ASCII and becomes three octal digits: 200 = 3·64 + 1·8 + 0, giving a backslash
        // and 310.
        assertEquals("a\\\"\\n\\310", Helpers.escapeBytes(bytes))
    }

    @Test
    fun parsesColours() {
        // Components no greater than 1 are scaled by 255: 0.5 × 255 = 127.5, which truncates to
        // 0x7F. A missing fourth element leaves alpha at 0xFF.
        assertEquals(0xFF7F7F7F.toInt(), colour("[0.5, 0.5, 0.5]"))
        assertEquals(0x7FFF0000, colour("[1, 0, 0, 0.5]"))
        // Here the components exceed 1, so they are taken as 0 to 255 directly: 16, 32 and 48
        // become 0x10, 0x20 and 0x30.
        assertEquals(0xFF102030.toInt(), colour("[16, 32, 48, 255]"))
    }

    @Test
    fun trimsAndEncodes() {
        assertEquals("a b", helpers.trimAndCollapse("\t a  b \n"))
        // The spaces are trimmed and é becomes its two UTF-8 bytes 195 and 169. The array is then
        // zero-padded to 128 bytes (2 + 126).
        assertEquals(listOf(195, 169) + List(126) { 0 }, helpers.encodeUtf8Bytes(" é ")!!.toList())
    }

    @Test
    fun setsVisibilityAndModelDirectory() {
        val view = View(RuntimeEnvironment.getApplication())
        helpers.setViewVisibility(view, View.INVISIBLE)
        assertEquals(View.INVISIBLE, view.visibility)
        assertTrue(Helpers.getModelDirectory()!!.path.endsWith("files/facebook_ml"))
    }

    @Test(expected = CorruptionException::class)
    fun corruptionIsRethrown() {
        helpers.handleCorruption(CorruptionException("bad", null))
    }
}
