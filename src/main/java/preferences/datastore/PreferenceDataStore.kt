/*
 * Wraps another DataStore<Preferences>: reads go straight to the delegate, while each update's
 * result passes through transformAndFreeze inside the delegate's own updateData.
 */
package preferences.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class PreferenceDataStore(
    private val delegate: DataStore<Preferences>
) : DataStore<Preferences> {

    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences {
        // Every result passes through transformAndFreeze, so transforms must return
        // MutablePreferences.
        return delegate.updateData { current ->
            transformAndFreeze(current, transform)
        }
    }

    /**
     * Reads are not wrapped, so values arrive exactly as the delegate emits them.
     */
    override val data: Flow<Preferences>
        get() = delegate.data
}
