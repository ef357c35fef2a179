package preferences.datastore

internal suspend fun UpdateDataCoroutine(
    current: Preferences,
    transform: suspend (Preferences) -> Preferences
): Preferences {
    // Any result other than MutablePreferences makes this cast throw ClassCastException.
    return transform(current).also { updated ->
        // Freeze the stored result so it can no longer be changed
        (updated as MutablePreferences).frozen.set(true)
    }
}
