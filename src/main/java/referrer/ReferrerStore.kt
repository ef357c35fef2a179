/*
 * Bridges the Install Referrer client's callback API to a suspend call, with one preferences
 * DataStore in the process holding the answer under referrerKey.
 */
package referrer

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.installreferrer.InstallReferrerListener
import com.android.installreferrer.api.InstallReferrerClient
import kotlinx.coroutines.suspendCancellableCoroutine

/** Where the install referrer is kept, and the one read of it at the app's start. */
object ReferrerStore {
    /**
     * DataStore allows only one active instance per file in a process; this delegate supplies that
     * one instance, and dataStore() is the way out to callers.
     */
    private val Context.referrerStore: DataStore<Preferences> by preferencesDataStore(name = "referrer")

    val referrerKey = stringPreferencesKey("install_referrer")

    fun dataStore(context: Context): DataStore<Preferences> = context.referrerStore

    /** Connects the referrer client; its listener stores the answer and resumes with it. */
    suspend fun readReferrer(context: Context): String = suspendCancellableCoroutine { continuation ->
        val client = InstallReferrerClient.newBuilder(context).build()
        // Nothing after this line resumes the coroutine: when the call returns, and with what,
        // rests entirely on the listener that is given the continuation.
        client.startConnection(InstallReferrerListener(client, continuation))
    }
}
