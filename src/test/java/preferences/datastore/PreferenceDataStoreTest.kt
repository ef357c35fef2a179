/*
 * Checks that PreferenceDataStore's edit, over a file-backed DataStore, returns the stored result
 * and that this result cannot be changed afterwards.
 */
package preferences.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class PreferenceDataStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun editChangesACopyAndStoresAFrozenResult() = runBlocking {
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // newFile creates the file; deleting it leaves an unused path inside the temporary folder,
        // so the store starts with no data.
        val real = PreferenceDataStoreFactory.create(scope = scope) { folder.newFile("t.preferences_pb").apply { delete() } }
        val store = PreferenceDataStore(real)
        val key = intPreferencesKey("count")
        val before = store.data.first()
        val after = store.edit { it[key] = 1 }
        // The key is absent before the edit, then 1 both in the returned value and in a fresh
        // read.
        assertEquals(listOf(null, 1, 1), listOf(before[key], after[key], store.data.first()[key]))
        assertThrows(IllegalStateException::class.java) { (after as MutablePreferences)[key] = 2 }
        // Cancelling the scope ends the store's coroutines before the test returns.
        scope.cancel()
    }
}
