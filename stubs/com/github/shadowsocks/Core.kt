// Stand-in for the shadowsocks VPN core (com.github.shadowsocks.Core), not served here: keeps the
// Application and starts/stops the stand-in VPN service (bg.BaseService), which carries no traffic.
package com.github.shadowsocks

import android.app.Application
import com.github.shadowsocks.bg.BaseService

object Core {
    lateinit var app: Application

    /** Called once from the app's Application.onCreate, as with the real core. */
    fun init(app: Application) {
        this.app = app
        BaseService.state.value = BaseService.State.Idle
    }

    fun startService() = BaseService.start()

    fun stopService() = BaseService.stop()
}
