/*
 * Applies a suspending transform to the current DataStore preferences and turns the mutable result
 * into an immutable Preferences before it is handed back.
 */
package preferences.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal suspend fun transformAndFreeze(
    current: Preferences,
    transform: suspend (Preferences) -> Preferences
): Preferences {
    // Any result other than MutablePreferences makes this cast throw ClassCastException.
    // Freeze the stored result so it can no longer be changed
    return (transform(current) as MutablePreferences).toPreferences()
}
