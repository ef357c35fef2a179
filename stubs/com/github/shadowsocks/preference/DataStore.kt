// Stand-in for the shadowsocks settings store (com.github.shadowsocks.preference.DataStore), not
// served here: the public store keeps its values in the app's SharedPreferences.
package com.github.shadowsocks.preference

import android.content.Context
import com.github.shadowsocks.Core

object DataStore {
    val publicStore = PublicStore()

    /** The id of the profile the service connects with. */
    val profileId: Long get() = publicStore.getLong("profileId") ?: 0

    /**
     * The real public store keeps its pairs in a Room database, not in SharedPreferences.
     */
    class PublicStore {
        private val prefs get() = Core.app.getSharedPreferences("shadowsocks_public", Context.MODE_PRIVATE)

        fun getLong(key: String): Long? = if (prefs.contains(key)) prefs.getLong(key, 0) else null

        fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    }
}
