/*
 * Has no initial value, so observers receive nothing until the first stage is set.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped stage of a cleaning screen, shared by its fragments: 1 cleaning, 2 complete,
 * 3 result.
 */
class ScanViewModel : ViewModel() {
    val scanState = MutableLiveData<Int>()
}
