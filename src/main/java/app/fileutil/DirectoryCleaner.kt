/*
 * Sizes files and folders recursively and turns byte counts into a number and a unit for display.
 */
package app.fileutil

import com.galterex.bean.FileSize
import java.io.File
import java.util.Locale

/** Sizes of files and folders, and their display form. */
object DirectoryCleaner {

    /** Size of [file] in bytes, with everything under it if it is a folder. */
    fun sizeOf(file: File): Long {
        if (!file.isDirectory) return file.length()
        // A folder whose listing fails counts as 0; a plain file counts its length.
        return file.listFiles()?.sumOf { sizeOf(it) } ?: 0L
    }

    /** [bytes] in B, KB, MB or GB (steps of 1024), one decimal above bytes: 1536 is "1.5" "KB". */
    fun formatSize(bytes: Long): FileSize {
        if (bytes < 1024L) return FileSize(bytes.toString(), "B")
        var value = bytes / 1024.0
        val units = arrayOf("KB", "MB", "GB")
        var unit = 0
        // Stops at GB, so 2 TB shows as "2048.0" "GB"; 5242880 bytes gives 5120 KB, then 5.0 MB.
        while (value >= 1024.0 && unit < units.size - 1) {
            value /= 1024.0
            unit++
        }
        return FileSize(String.format(Locale.US, "%.1f", value), units[unit])
    }
}
