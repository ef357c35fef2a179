/*
 * Runs a VPN screen whose state button asks for VPN consent when needed, checks the network and
 * then toggles the connection. Connecting picks a random stored profile, writes its id as
 * "profileId" to the public store and launches the service, while stopping calls Core.stopService.
 * Both directions then wait for an ad load, bounded to 10 seconds, and either open the result
 * screen after an ad or fall back to Idle. The state field and both state views change together
 * only through updateState, and onResume shows a separate ad in the advert container.
 */
package com.galterex.ui.acitvity

import android.database.SQLException
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.net.VpnService
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import support.NetworkUtils
import com.galterex.GalteRexApp
import com.galterex.android.booster.clean.R
import com.galterex.ui.widget.VpnAnimView
import com.galterex.ui.widget.VpnButton
import com.github.shadowsocks.Core
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import advert.AdManager
import vpn.VpnStartResultCallback
import com.github.shadowsocks.preference.DataStore
import vpn.VpnState
import java.io.IOException
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.service.AppUtils
import app.util.VpnServiceContract
import app.startup.loading.ShowAdvertCoroutine
import app.startup.loading.VpnActivityCallback
import app.startup.loading.VpnCancelClickListener
import app.startup.loading.VpnConnectClickListener
import app.startup.loading.VpnResultListener
import base.BaseActivity
import app.viewmodel.VpnViewModel

class VpnActivity : BaseActivity() {

    companion object {}

    private val viewModel by viewModels<VpnViewModel>()

    /**
     * Read from the "key_auto_connect" intent extra; when true, onCreate calls prepareVpn right
     * away without a button tap.
     */
    private var autoConnect = false

    /**
     * toggleVpn branches on this value, and its launched coroutines read it again after the ad
     * wait, so its value at that moment decides between the result screen and Idle. As a public
     * JvmField, code outside this class can set it.
     */
    @JvmField
    var state: VpnState = VpnState.Idle

    /**
     * The result of the system VPN consent dialog is handled by VpnResultListener.
     */
    private val vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        VpnResultListener(this)
    )

    private val vpnServiceLauncher =
        registerForActivityResult(VpnServiceContract(), VpnStartResultCallback.INSTANCE)

    /**
     * Set true at the start of toggleVpn and cleared at the end of each coroutine that toggleVpn
     * launches.
     */
    @JvmField
    var toggling = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vpn)

        autoConnect = intent.getBooleanExtra("key_auto_connect", false)

        findViewById<AppCompatTextView>(R.id.tv_title).text = "VPN"
        findViewById<AppCompatImageView>(R.id.btn_back)
            .setOnClickListener(VpnCancelClickListener(this))
        findViewById<VpnButton>(R.id.btn_state)
            .setOnClickListener(VpnConnectClickListener(this))
        AppUtils.observeLiveData(
            this,
            viewModel.stateLiveData,
            VpnActivityCallback(this)
        )
        viewModel.StateListener(this).also {
            viewModel.eventSource.observe(this, it)
        }

        if (autoConnect) {
            prepareVpn()
        }
    }

    /**
     * Stores the state and pushes it to both the animation view and the button, which keeps the
     * three in step.
     */
    fun updateState(state: VpnState) {
        this.state = state
        findViewById<VpnAnimView>(R.id.anim_state).state = state
        findViewById<VpnButton>(R.id.btn_state).applyState(state)
    }

    fun prepareVpn() {
        // prepare returns an Intent while consent is still needed and null once it is granted, so
        // the network check and toggleVpn run only in the null case.
        VpnService.prepare(GalteRexApp.appHolder.getContext())?.also {
            vpnPermissionLauncher
                .launch(it)
        } ?: if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No network", Toast.LENGTH_LONG).show()
        } else {
            toggleVpn()
        }
    }

    fun toggleVpn() {
        toggling = true
        when (state) {
            VpnState.Idle, VpnState.Stopped -> {
                updateState(VpnState.Connecting)
                lifecycleScope.launch {
                    // The scope waits for its child, so the 2-second delay sets a minimum and the
                    // timeout sets a maximum. For example, an ad loaded in 0.5 s still waits 2 s,
                    // and an ad that never finishes waits 10 s.
                    withTimeoutOrNull(10000L) {
                        launch {
                            delay(2000L)
                        }
                        AdManager.loadAd(this@VpnActivity, 4, null)?.join()
                    }
                    // Checked only after the wait; any state other than Connected at that point
                    // resets the screen to Idle.
                    if (state == VpnState.Connected) {
                        // launchWhenResumed holds the ad and result screen until the activity is
                        // resumed. Result code 1 marks a connect and -1 marks a stop.
                        lifecycleScope.launchWhenResumed(
                            ShowAdvertCoroutine(
                                this@VpnActivity,
                                {
                                    VpnResultActivity.start(
                                        this@VpnActivity,
                                        1
                                    )
                                    this@VpnActivity.finish()
                                },
                                null
                            ) as suspend CoroutineScope.() -> Unit
                        )
                    } else {
                        updateState(VpnState.Idle)
                    }
                    toggling = false
                }

                // This runs synchronously right after the coroutine is launched, so before the ad
                // wait ends. The narrower can't-open exception must be caught first because it is
                // itself a SQLException. It is rethrown as IOException, while other SQL errors are
                // logged and treated as no profiles.
                val profiles: List<Profile>? = try {
                    PrivateDatabase.profileDao.list()
                } catch (e: SQLiteCantOpenDatabaseException) {
                    throw IOException(e)
                } catch (e: SQLException) {
                    Log.w("VpnActivity", e)
                    null
                }
                if (!profiles.isNullOrEmpty()) {
                    // Pick a random saved profile and make it the active one
                    val profile = profiles[Random().nextInt(profiles.size)]
                    val stored: Profile? = try {
                        PrivateDatabase.profileDao[profile.id]
                    } catch (e: SQLiteCantOpenDatabaseException) {
                        throw IOException(e)
                    } catch (e: SQLException) {
                        Log.w("VpnActivity", e)
                        null
                    }
                    // When the lookup returns nothing, a new Profile is built, and its id is
                    // replaced by the result of create(this).
                    val active = stored ?: Profile().apply {
                        id = 0L
                        // When nextOrder returns null, the new profile gets order 0.
                        userOrder = PrivateDatabase.profileDao.nextOrder() ?: 0L
                        id = PrivateDatabase.profileDao.create(this)
                    }
                    DataStore.publicStore.putLong("profileId", active.id)
                    // The service is started only after the chosen id is stored, so the launch
                    // sees the new profileId.
                    vpnServiceLauncher.launch(null)
                } else {
                    // With no profiles the state stays Connecting until the coroutine's wait ends
                    // and resets it to Idle.
                    Toast.makeText(this, "Connect failed", Toast.LENGTH_LONG).show()
                }
            }

            VpnState.Connected -> {
                updateState(VpnState.Stopping)
                lifecycleScope.launch {
                    withTimeoutOrNull(10000L) {
                        launch {
                            delay(2000L)
                        }
                        AdManager.loadAd(
                            this@VpnActivity,
                            4,
                            null
                        )?.join()
                    }
                    // The reverse of the connect check: only a state that has reached Stopped
                    // leads to the result screen.
                    if (state != VpnState.Stopped) {
                        updateState(VpnState.Idle)
                    } else {
                        lifecycleScope.launchWhenResumed(
                            ShowAdvertCoroutine(
                                this@VpnActivity,
                                {
                                    VpnResultActivity
                                        .start(
                                            this@VpnActivity,
                                            -1
                                        )
                                    this@VpnActivity.finish()
                                },
                                null
                            ) as suspend CoroutineScope.() -> Unit
                        )
                    }
                    toggling = false
                }
                // Runs right after the coroutine is launched, so the service stops while the ad
                // wait is still running.
                Core
                    .stopService()
            }

            else -> return
        }
    }

    /**
     * While this job is active, a later resume launches no second ad job.
     */
    private var resumeJob: Job? = null

    override fun onResume() {
        super.onResume()
        if (resumeJob?.isActive != true) {
            resumeJob = lifecycleScope.launch {
                // Waits for any pending load for slot 10, shows it in the container, then clears
                // the slot and loads again for the next resume.
                AdManager.getLoadJob(10)?.join()
                AdManager.showAd(
                    this@VpnActivity,
                    10,
                    findViewById<FrameLayout>(R.id.fl_advert_container),
                    null
                )
                resumeJob = null
                AdManager.clearAndLoad(this@VpnActivity, 10)
                cancel()
            }
        }
    }

}
