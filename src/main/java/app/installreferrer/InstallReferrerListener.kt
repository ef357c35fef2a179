/*
 * Bridges the install referrer client's callback API into a suspending caller: the listener
 * receives the setup result, resolves a referrer string and resumes the continuation it was built
 * with. Every setup response stores a value under ReferrerStore.referrerKey in a GlobalScope
 * coroutine, ends the client connection and resumes the caller. Only the OK branch can yield a
 * non-empty value; other responses and read failures give the empty string. A service disconnect
 * cancels the continuation instead.
 */
package app.installreferrer

import androidx.datastore.preferences.core.edit
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.galterex.GalteRexApp
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import referrer.ReferrerStore

internal class InstallReferrerListener(
    private val client: InstallReferrerClient,
    private val continuation: CancellableContinuation<String>,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // An exception thrown while reading the details is printed and replaced with "",
                // so the OK branch still resumes.
                val referrer = runCatching {
                    client.installReferrer.installReferrer
                }.onFailure {
                    it.printStackTrace()
                }.getOrDefault(
                    defaultValue = ""
                )
                // Persist the referrer before handing it to the waiting coroutine
                GlobalScope.launch {
                    ReferrerStore
                        .dataStore(GalteRexApp.appHolder.get())
                        .edit {
                            it[ReferrerStore.referrerKey] = referrer
                        }
                }
                // The connection is closed before resuming, so the client is released on every
                // setup outcome.
                client.endConnection()
                continuation.resume(referrer)
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                GlobalScope.launch {
                    ReferrerStore
                        .dataStore(GalteRexApp.appHolder.get())
                        .edit {
                            it[ReferrerStore.referrerKey] = ""
                        }
                }
                client.endConnection()
                continuation.resume("")
            }

            // Any other response (service unavailable, developer or permission error) is stored
            // and resumed as "" too, so the awaiting coroutine never hangs.
            else -> {
                GlobalScope.launch {
                    ReferrerStore
                        .dataStore(GalteRexApp.appHolder.get())
                        .edit {
                            it[ReferrerStore.referrerKey] = ""
                        }
                }
                client.endConnection()
                continuation.resume("")
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // Cancels with a null cause; if the continuation has already resumed, this call has no
        // effect.
        continuation.cancel(null)
    }
}
