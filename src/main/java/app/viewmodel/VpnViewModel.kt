/*
 * Mirrors the service's state into the screen's own VpnState, starting at Idle.
 */
package app.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.github.shadowsocks.bg.BaseService
import vpn.VpnState

/** The VPN screen's state, fed by the state changes the VPN service reports. */
class VpnViewModel : ViewModel() {
    /** The state the screen shows. */
    val stateLiveData = MutableLiveData(VpnState.Idle)

    /** The service's state changes. */
    val eventSource: LiveData<BaseService.State> = BaseService.state

    /** Observes [eventSource] for the screen [owner] and passes each state on to [stateLiveData]. */
    inner class StateListener(val owner: LifecycleOwner) : Observer<BaseService.State> {
        override fun onChanged(state: BaseService.State) {
            // Converts by constant name, so each BaseService.State name needs a VpnState with the
            // same name, or valueOf throws IllegalArgumentException; setting value requires the
            // main thread.
            stateLiveData.value = VpnState.valueOf(state.name)
        }
    }
}
