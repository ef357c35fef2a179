/*
 * Checks VpnActivity's connect and disconnect button against the VPN service state under
 * Robolectric. A profile is saved through the profile DAO and the button is clicked. Three seconds
 * of app time let the service change state, and the test then follows the started intent into
 * VpnResultActivity to read its notice. Each test varies consent, network and profile through
 * ShadowVpnService, the connectivity shadow and the profile database.
 */
package com.galterex.ui.acitvity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import com.galterex.android.booster.clean.R
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.preference.DataStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class VpnActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A null prepare result means VpnService.prepare asks for no consent screen, so a click can
     * connect at once.
     */
    @Before
    fun grantConsent() = ShadowVpnService.setPrepareResult(null)

    private fun open() = Robolectric.buildActivity(VpnActivity::class.java).setup().get()

    private fun VpnActivity.label() = findViewById<TextView>(R.id.tv_state).text.toString()

    /**
     * Three seconds of app time on the main looper for each state change to settle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /** Opens the result screen the VPN screen started and returns its notice. */
    private fun VpnActivity.resultNotice(): String {
        // Takes the oldest recorded start and builds the result screen from that same intent, so
        // it sees any extras the VPN screen passed.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(VpnResultActivity::class.java.name, next.component!!.className)
        val result = Robolectric.buildActivity(VpnResultActivity::class.java, next).setup().get()
        idle()
        return result.findViewById<TextView>(R.id.tv_notice).text.toString()
    }

    @Test
    fun connectsWithASavedProfileThenDisconnects() {
        val id = PrivateDatabase.profileDao.create(Profile(name = "a", host = "vpn.example.org"))
        val vpn = open()
        assertEquals("Connect", vpn.label())
        vpn.findViewById<android.view.View>(R.id.btn_state).performClick()
        assertEquals("Connecting…", vpn.label())
        idle()
        // The connection must use the profile just saved, selected through DataStore.profileId.
        assertEquals(id, DataStore.profileId)
        assertEquals(BaseService.State.Connected, BaseService.state.value)
        assertEquals("Network Protected!", vpn.resultNotice())

        // A new instance of the screen reads the connected state, so its button offers Disconnect.
        val again = open()
        assertEquals("Disconnect", again.label())
        again.findViewById<android.view.View>(R.id.btn_state).performClick()
        assertEquals("Disconnecting…", again.label())
        idle()
        assertEquals(BaseService.State.Stopped, BaseService.state.value)
        assertEquals("Network Exposed In Danger!", again.resultNotice())
    }

    @Test
    fun refusedConsentStartsNothing() {
        PrivateDatabase.profileDao.create(Profile(name = "a", host = "vpn.example.org"))
        // A non-null prepare result means consent is required. The screen starts the consent for a
        // result, and the cancel below must leave the service Idle.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.CONSENT"))
        val vpn = open()
        vpn.findViewById<android.view.View>(R.id.btn_state).performClick()
        val consent = shadowOf(vpn).nextStartedActivityForResult
        shadowOf(vpn).receiveResult(consent.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(BaseService.State.Idle, BaseService.state.value)
        assertEquals("Connect", vpn.label())
    }

    @Test
    fun noNetworkSaysSo() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the click ends in a toast and the label stays unchanged.
        shadowOf(cm).setActiveNetworkInfo(null)
        val vpn = open()
        vpn.findViewById<android.view.View>(R.id.btn_state).performClick()
        assertEquals("No network", ShadowToast.getTextOfLatestToast())
        assertEquals("Connect", vpn.label())
    }

    @Test
    fun noProfileFailsToConnect() {
        // This test saves no profile of its own, so the click fails with a toast and the service
        // stays Idle.
        val vpn = open()
        vpn.findViewById<android.view.View>(R.id.btn_state).performClick()
        assertEquals("Connect failed", ShadowToast.getTextOfLatestToast())
        idle()
        assertEquals("Connect", vpn.label())
        assertEquals(BaseService.State.Idle, BaseService.state.value)
    }
}
