/*
 * Writes the current time, in epoch milliseconds, to LAST_CLEAN_TIME in the settings DataStore;
 * edit suspends until the change is stored.
 */
package app.ui.fragment

import androidx.datastore.preferences.core.edit
import com.galterex.GalteRexApp
import settings.SettingsStore

suspend fun lastCleanTimeCoroutine() {
    val cacheDataStore = SettingsStore.dataStore(GalteRexApp.getContext())
    cacheDataStore.edit { settings ->
        val currentTime = System.currentTimeMillis()
        settings[SettingsStore.LAST_CLEAN_TIME] = currentTime
    }
}
