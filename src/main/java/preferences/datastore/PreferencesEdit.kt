package preferences.datastore

import androidx.datastore.core.DataStore

suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit): Preferences {
    // Edits apply to a fresh unfrozen copy, leaving the current snapshot unchanged.
    return updateData { current ->
        MutablePreferences(current.asMap().toMutableMap(), false).also { preferences ->
            transform(preferences)
        }
    }
}
