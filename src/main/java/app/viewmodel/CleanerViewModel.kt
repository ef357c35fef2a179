/*
 * Holds the main screen's protect prompt flag and starts the remote config fetch.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cleaner.AdvertUpdateTask
import app.usage.UsageState
import app.usage.UsageStore
import com.galterex.GalteRexApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The main screen's model: the protect prompt and the remote config fetch. */
class CleanerViewModel : ViewModel() {

    /** Posted when today's usage record shows no VPN use; the main screen then shows the protect prompt. */
    val protectPromptFlag = MutableLiveData<Boolean>()

    init {
        // Reads today's record on the IO dispatcher, with the app's exception handler catching
        // failures; the work is cancelled when the model is cleared.
        viewModelScope.launch(Dispatchers.IO + GalteRexApp.exceptionHandler) {
            val record = UsageStore.usageDao().getByKey(UsageState.today())
            if (record == null || !record.vpnUse) {
                // postValue is used because this runs off the main thread; the shown code only
                // ever posts true.
                protectPromptFlag.postValue(true)
            }
        }
    }

    /**
     * Starts the remote config fetch; a fetch that changed the values reloads the ad list, the VPN
     * servers and the other settings (AdvertUpdateTask).
     */
    fun checkAdvertConfig() {
        // The listener runs when the fetch completes, whether it succeeded or failed.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(AdvertUpdateTask.INSTANCE)
    }
}
