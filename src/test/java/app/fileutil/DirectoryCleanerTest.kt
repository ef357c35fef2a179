/*
 * Checks DirectoryCleaner's two helpers: size formatting that picks a unit by repeated division by
 * 1024, and a recursive byte count of a folder built in a temporary directory.
 */
package app.fileutil

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class DirectoryCleanerTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun formatsSizesInStepsOf1024() {
        assertEquals("512B", DirectoryCleaner.formatSize(512).toString())
        // 1536 / 1024 = 1.5, so one step up from bytes gives 1.5KB, while 512 stays below 1024 and
        // keeps the B unit.
        assertEquals("1.5KB", DirectoryCleaner.formatSize(1536).toString())
        val mb = DirectoryCleaner.formatSize(5L * 1024 * 1024)
        assertEquals("5.0", mb.size)
        assertEquals("MB", mb.unit)
        assertEquals("3.0GB", DirectoryCleaner.formatSize(3L * 1024 * 1024 * 1024).toString())
    }

    @Test
    fun sizeOfAFolderCountsEverythingUnderIt() {
        File(tmp.root, "a/b").mkdirs()
        File(tmp.root, "a/x").writeBytes(ByteArray(100))
        File(tmp.root, "a/b/y").writeBytes(ByteArray(23))
        // The two files hold 100 and 23 bytes at different depths, so 123 shows that nested
        // folders are summed and that directories themselves add nothing.
        assertEquals(123L, DirectoryCleaner.sizeOf(File(tmp.root, "a")))
    }
}
