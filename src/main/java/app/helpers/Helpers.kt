/*
 * Gathers unrelated helpers: finding a model directory under the app files folder, escaping
 * protobuf bytes into printable text, turning a JSON color into a packed ARGB int, normalising
 * whitespace, producing fixed-width UTF-8 byte codes, and rewriting View visibility bits by
 * reflection. The methods guarded by CrashGuard return null when CrashGuard disables the class or
 * instance, and report any throwable before returning null. encodeUtf8Bytes builds on
 * trimAndCollapse. The reflected field and its loaded flag live in the companion, so every
 * instance shares one lookup.
 */
package app.helpers

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.ByteString
import com.airbnb.lottie.parser.moshi.JsonReader
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.nio.charset.Charset
import safety.CrashGuard
import sdk.SdkContext

class Helpers {
    /**
     * Always rethrows the given exception, so the declared Any result is never produced.
     */
    fun handleCorruption(exception: CorruptionException): Any {
        throw exception
    }

    companion object {
        @JvmField
        val colortransform = Helpers()

        @JvmField
        val transformProto = Helpers()

        @JvmField
        val flagSupplier = Helpers()

        @JvmField
        val resultCallback = Helpers()

        /**
         * Holds the reflected mViewFlags field, or null when the lookup failed.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Marks that the lookup has been tried, so a missing field is not looked up again.
         */
        @JvmField
        var viewFlagsFieldLoaded = false

        @JvmStatic
        fun getModelDirectory(): File? {
            // Returns null when CrashGuard has disabled this class, or when the directory is missing and
            // mkdirs() fails.
            return if (CrashGuard.isDisabled(Helpers::class.java)) null else try {
                val file = File(SdkContext.getApplicationContext().filesDir, "facebook_ml/")
                if (!file.exists() && !file.mkdirs()) {
                    null
                } else {
                    file
                }
            } catch (th: Throwable) {
                CrashGuard.report(th, Helpers::class.java)
                null
            }
        }

        // Escapes quotes, backslashes and control bytes; other non-printable bytes become octal escapes
        @JvmStatic
        fun escapeBytes(byteString: ByteString): String {
            val sb = StringBuilder(byteString.size())
            for (i in 0 until byteString.size()) {
                // Bytes are signed, so values above 127 arrive negative; the masks in the octal
                // branch still recover the unsigned bits.
                val b = byteString.byteAt(i).toInt()
                if (b == 34) {
                    sb.append("\\\"")
                } else if (b == 39) {
                    sb.append("\\'")
                } else if (b != 92) {
                    when (b) {
                        7 -> sb.append("\\a")
                        8 -> sb.append("\\b")
                        9 -> sb.append("\\t")
                        10 -> sb.append("\\n")
                        11 -> sb.append("\\v")
                        12 -> sb.append("\\f")
                        13 -> sb.append("\\r")
                        else -> if (b in 32..126) {
                            sb.append(b.toChar())
                        } else {
                            sb.append('\\')
                            sb.append(((b ushr 6 and 3) + 48).toChar())
                            sb.append(((b ushr 3 and 7) + 48).toChar())
                            sb.append(((b and 7) + 48).toChar())
                        }
                    }
                } else {
                    sb.append("\\\\")
                }
            }
            return sb.toString()
        }
    }

    @Throws(IOException::class)
    fun parseColor(reader: JsonReader, scale: Float): Any {
        // When peek() reports BEGIN_ARRAY the four values are nested, so beginArray() here must pair
        // with endArray() below.
        val isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY
        if (isArray) {
            reader.beginArray()
        }
        var red = reader.nextDouble()
        var green = reader.nextDouble()
        var blue = reader.nextDouble()
        // A fourth number is optional; without it alpha is 1.0, which is then scaled to 255.
        var alpha = if (reader.peek() == JsonReader.Token.NUMBER) reader.nextDouble() else 1.0
        if (isArray) {
            reader.endArray()
        }
        // Channels are treated as 0..1 only when all three are at most 1: (0.5, 0.2, 1.0) becomes
        // 127.5, 51, 255. Alpha is scaled only inside this branch.
        if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
            red *= 255.0
            green *= 255.0
            blue *= 255.0
            if (alpha <= 1.0) {
                alpha *= 255.0
            }
        }
        // toInt truncates, so 127.5 becomes 127.
        return Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
    }

    // Trims the string, then collapses every run of whitespace into a single space
    fun trimAndCollapse(text: String): String? {
        if (CrashGuard.isDisabled(this)) {
            return null
        }
        try {
            // i moves forward past leading chars with code 32 or less, then length moves back past
            // trailing ones: " a b " gives i=1, length=3, "a b". An empty string gives length -1,
            // so the loop is skipped and the result is empty.
            var length = text.length - 1
            var startFound = false
            var i = 0
            while (i <= length) {
                val isSpace = text[if (!startFound) i else length].code <= 32
                if (!startFound) {
                    if (!isSpace) {
                        startFound = true
                    } else {
                        i++
                    }
                } else if (!isSpace) {
                    break
                } else {
                    length--
                }
            }
            val trimmed = text.subSequence(i, length + 1).toString()
            // Splitting on runs of whitespace and joining with one space turns "a \t b" into "a
            // b".
            val words = Regex("\\s+").split(trimmed).toTypedArray()
            return TextUtils.join(" ", words)
        } catch (th: Throwable) {
            CrashGuard.report(th, this)
            return null
        }
    }

    // Replaces the visibility bits of View.mViewFlags through reflection
    fun setViewVisibility(view: View, visibility: Int) {
        var visibility = visibility
        if (!viewFlagsFieldLoaded) {
            try {
                val declaredField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = declaredField
                declaredField.isAccessible = true
            } catch (e: NoSuchFieldException) {
            }
            // Set even after a failed lookup, so later calls skip reflection and leave views
            // untouched.
            viewFlagsFieldLoaded = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                // 12 is the View visibility mask (0x0C); those bits are cleared and visibility is ORed in,
                // so visibility should carry only visibility bits.
                visibility = visibility or (field.getInt(view) and 12.inv())
                field.setInt(view, visibility)
            } catch (e: IllegalAccessException) {
            }
        }
    }

    fun encodeUtf8Bytes(text: String): IntArray? {
        if (CrashGuard.isDisabled(this)) {
            return null
        }
        val BYTE_SEQUENCE_LENGTH = 128
        try {
            // The result always has 128 slots. Longer text is cut at 128 bytes and shorter text is
            // padded with 0.
            val codes = IntArray(BYTE_SEQUENCE_LENGTH)
            val trimAndCollapse = trimAndCollapse(text)
            val charset = Charset.forName("UTF-8")
            // If trimAndCollapse returns null, !! throws; the catch below reports it and returns
            // null.
            val bytes = trimAndCollapse!!.toByteArray(charset)
            for (index in 0 until BYTE_SEQUENCE_LENGTH) {
                // Masking with 255 gives unsigned values, e.g. "é" becomes 195, 169.
                codes[index] = if (index < bytes.size) bytes[index].toInt() and 255 else 0
            }
            return codes
        } catch (th: Throwable) {
            CrashGuard.report(th, this)
            return null
        }
    }

}
