/*
 * Copies current Preferences into MutablePreferences, lets the caller mutate that copy, and
 * returns it to updateData to be stored.
 */
package preferences.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit): Preferences {
    return updateData { current ->
        current.toMutablePreferences().also { preferences ->
            transform(preferences)
        }
    }
}
