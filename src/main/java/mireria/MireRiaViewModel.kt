/*
 * Keeps the Junk Clean scan's state in a ViewModel, so the cleaner list, the progress index and
 * the running job outlive a configuration change of the screen that observes them.
 */
package mireria

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.junk.AndroidDataJunkCleaner
import app.junk.SystemJunkCleaner
import app.scan.JunkScanItem
import kotlinx.coroutines.Job

/**
 * The Junk Clean scan: the cleaners in list order, the index of the item that just changed
 * (-1 once every item is scanned) and the running scan job.
 */
class MireRiaViewModel : ViewModel() {
    /**
     * Values posted to scanIndex are positions in this list, so reordering or inserting items
     * changes which cleaner an index names.
     */
    val items: List<JunkScanItem> = listOf(
        SystemJunkCleaner(),
        AndroidDataJunkCleaner("Apk Files", arrayListOf(".apk")),
        AndroidDataJunkCleaner("Log Files", arrayListOf(".log")),
        AndroidDataJunkCleaner("Temp Files", arrayListOf(".tmp", ".temp")),
        AndroidDataJunkCleaner("Residual Files", arrayListOf(".bak", ".old")),
    )

    /**
     * Created without an initial value, so observers see nothing until the scan posts its first
     * index.
     */
    val scanIndex = MutableLiveData<Int>()

    var scanJob: Job? = null
}
