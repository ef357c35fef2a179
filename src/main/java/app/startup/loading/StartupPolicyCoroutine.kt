/*
 * Persists policy acceptance, which checkPolicyCoroutine reads to skip the policy views on later
 * starts.
 */
package app.startup.loading

import androidx.datastore.preferences.core.edit
import app.prefs.StartupPrefs
import app.prefs.preferencesOf
import com.galterex.GalteRexApp

/** Stores that the policy was accepted. */
suspend fun startupPolicyCoroutine() {
    GalteRexApp.appHolder.get().preferencesOf().edit {
        it[StartupPrefs.POLICY_KEY] = true
    }
}
