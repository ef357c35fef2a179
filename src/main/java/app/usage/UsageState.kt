/*
 * Keeps the day's usage record in memory and works out storage use for the main screen.
 */
package app.usage

import android.os.Environment
import android.os.StatFs
import com.galterex.advert.entity.UseData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/** Today's usage record and the storage use shown on the main screen. */
object UsageState {
    /** The record the result screen flags and saves through [UsageStore]. */
    var record = UseData()

    /** Last [usagePercent] value the main screen showed, and the ring percent made from it. */
    var cachedUsage = -1f
    /**
     * cachedUsage starts at -1, which usagePercent never returns, so it never equals a real
     * reading.
     */
    var cachedPercent = 0

    /** Day key of the use_data rows, e.g. "2024-05-31". */
    fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** Starts a fresh record for today, stamped with the current time. */
    fun reset() {
        // Replaces the record object instead of clearing it, so anything holding the old object
        // keeps the old values.
        record = UseData().apply {
            day = today()
            lastLaunchTime = System.currentTimeMillis()
        }
    }

    /** Used share of the data partition in percent; 0 when its size is unknown. */
    fun usagePercent(): Float {
        val stat = StatFs(Environment.getDataDirectory().path)
        val total = stat.totalBytes
        if (total <= 0L) return 0f
        // For example, 64 GB total with 16 GB free gives 75.0.
        return (total - stat.availableBytes) * 100f / total
    }

    /** The whole percent, 0 to 100, the progress ring shows for [usage]. */
    fun percentFor(usage: Float): Int = usage.roundToInt().coerceIn(0, 100)
}
