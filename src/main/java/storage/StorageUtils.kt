/*
 * Looks up a volume's total size through StorageStatsManager, turning the file-system UUID string
 * it is given into the UUID that API expects.
 */
package storage

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.storage.StorageManager
import androidx.annotation.RequiresApi
import java.util.UUID

/** Sizes of the phone's storage volumes. */
object StorageUtils {

    /**
     * Total bytes of the volume whose file-system UUID is [fsUuid] (null: the primary internal
     * volume), as the system's storage stats report it; 0 when the volume or its size is unknown.
     */
    @RequiresApi(26)
    fun getTotalSize(context: Context, fsUuid: String?): Long {
        return try {
            // UUID.fromString throws IllegalArgumentException on a malformed string; that, like
            // any other failure in this block, ends in the 0 result.
            val uuid = if (fsUuid == null) StorageManager.UUID_DEFAULT else UUID.fromString(fsUuid)
            val stats = context.getSystemService(StorageStatsManager::class.java)
            stats.getTotalBytes(uuid)
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }
}
