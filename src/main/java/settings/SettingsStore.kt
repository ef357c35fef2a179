/*
 * One preferences file named settings backs every key declared here; reads and writes go through
 * dataStore().
 */
package settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

private val Context.settingsStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/** The app's settings DataStore and its keys. */
object SettingsStore {
    /** Wall-clock millis of the last Junk Clean. */
    val LAST_CLEAN_TIME = longPreferencesKey("last_clean_time")

    // Going through applicationContext lets any Context, such as an activity, reach the same
    // delegate-held instance without tying it to that component.
    fun dataStore(context: Context): DataStore<Preferences> = context.applicationContext.settingsStore
}
