// Stand-in for the shadowsocks VPN service (com.github.shadowsocks.bg.BaseService), not served here:
// it runs in-process, carries no traffic and reports its state changes through [state].
package com.github.shadowsocks.bg

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.preference.DataStore

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }

    /** The service's state, as it reports it to the app (main thread). */
    val state = MutableLiveData(State.Idle)

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Connects with the stored profile id; without such a profile it stops again. */
    fun start() {
        if (state.value == State.Connecting || state.value == State.Connected) return
        state.value = State.Connecting
        handler.post {
            val profile = PrivateDatabase.profileDao[DataStore.profileId]
            state.value = if (profile != null) State.Connected else State.Stopped
        }
    }

    fun stop() {
        if (state.value != State.Connecting && state.value != State.Connected) return
        state.value = State.Stopping
        handler.post { state.value = State.Stopped }
    }
}
