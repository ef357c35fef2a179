/*
 * Base class for one scan row. Its bean starts at size 0 with an empty list; each subclass fills
 * it in run and deletes from it in clean.
 */
package app.scan

import com.galterex.bean.JunkCleanerBean

/**
 * One row of the Junk Clean scan: [run] fills [bean] with the size and the files found, [clean]
 * deletes the selected ones.
 */
abstract class JunkScanItem(name: String) {
    val bean = JunkCleanerBean(name, 0L, true, 0, ArrayList())

    abstract suspend fun run()

    abstract fun clean()
}
