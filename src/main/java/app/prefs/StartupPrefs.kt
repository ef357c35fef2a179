/*
 * Defines the "startup" preferences DataStore and the key for privacy policy acceptance.
 * preferencesOf goes through applicationContext, so every caller shares the one store the delegate
 * keeps for the process.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** The app's own preferences file (policy acceptance). */
private val Context.startupStore: DataStore<Preferences> by preferencesDataStore(name = "startup")

/** The app's preferences DataStore; one instance per process. */
fun Context.preferencesOf(): DataStore<Preferences> = applicationContext.startupStore

/**
 * The key stays absent until it is first written, so before the user accepts, a read gives null
 * rather than false.
 */
object StartupPrefs {
    /** True once the user accepted the privacy policy on the start screen. */
    val POLICY_KEY = booleanPreferencesKey("policy_accepted")
}
