/*
 * Drives the junk cleaners of MireRiaViewModel against files in a temporary folder. Each cleaner's
 * scan adds up the files it matches into its bean. cleanJunkBlock then deletes the files of items
 * whose bean is selected. The second test calls the first two items' own run methods and expects
 * each total to be zero.
 */
package app.junk

import java.io.File
import kotlinx.coroutines.runBlocking
import mireria.cleanJunkBlock
import mireria.MireRiaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JunkCleanersTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun file(path: String, bytes: Int) =
        File(tmp.root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }

    /** The cleaners' own scan finds the files; Clean deletes those of selected items only. */
    @Test
    fun scanThenCleanDeletesOnlySelectedItems() {
        val data = File(tmp.root, "Android/data")
        val apk = file("Android/data/a.pkg/files/old.apk", 3000)
        val log = file("Android/data/a.pkg/files/run.log", 2000)
        val cache = file("Android/data/a.pkg/cache/img.bin", 1000)
        val other = file("Android/data/a.pkg/files/notes.txt", 10)
        val model = MireRiaViewModel()
        // The items are taken by position: index 0 is the system cleaner, 1 collects APK files and
        // 2 collects log files, as the sizes below show.
        val system = model.items[0] as SystemJunkCleaner
        val apks = model.items[1] as AndroidDataJunkCleaner
        val logs = model.items[2] as AndroidDataJunkCleaner
        val context = RuntimeEnvironment.getApplication()
        apks.scanDirectory(0, data, context)
        logs.scanDirectory(0, data, context)
        // The system cleaner is pointed directly at the package folder rather than scanning the
        // whole data tree.
        system.collectCacheFiles(File(data, "a.pkg"), "Other Cache")
        assertEquals(3000L, apks.bean.size)
        assertEquals(2000L, logs.bean.size)
        // Each total matches one file exactly, so the scans do not overlap and the 10-byte
        // notes.txt is counted by no cleaner.
        assertEquals(1000L, system.bean.size)

        // Clearing the log item's selection is what keeps run.log alive through the clean.
        logs.bean.isSelect = false
        // cleanJunkBlock suspends, so runBlocking waits for all deletions to finish before the
        // checks.
        runBlocking { cleanJunkBlock(model) }

        assertFalse(apk.exists())
        assertFalse(cache.exists())
        assertTrue(log.exists())
        assertTrue(other.exists())
    }

    /** A scan of a phone's storage that holds no junk reports none. */
    @Test
    fun scanWithoutJunkReportsNothing() = runBlocking {
        val model = MireRiaViewModel()
        for (item in model.items.take(2)) {
            // Only the first two items are run here, and each must report a total of zero.
            item.run()
            assertEquals(0L, item.bean.size)
        }
    }
}
