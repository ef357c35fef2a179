package com.galterex.ui.acitvity

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.net.VpnService
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import b8.NetworkUtils
import b8.n0_2
import com.galterex.GalteRexApp
import com.galterex.android.booster.clean.R
import com.galterex.ui.widget.VpnAnimView
import com.galterex.ui.widget.VpnButton
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import advert.AdManager
import e1.VpnStartResultCallback
import ec.e2_2
import j5.VpnState
import java.io.IOException
import java.sql.SQLException
import java.util.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.service.AppUtils
import app.util.VpnServiceContract
import app.startup.loading.ShowAdvertCoroutine
import app.startup.loading.VpnActivityCallback
import app.startup.loading.VpnCancelClickListener
import app.startup.loading.VpnConnectClickListener
import app.startup.loading.VpnResultListener
import u3.BaseActivity
import app.installreferrer.VpnViewModel
import wb.v_2

class VpnActivity : BaseActivity() {

    companion object

    private val viewModel by viewModels<VpnViewModel>()

    private var autoConnect = false

    private var state: VpnState = VpnState.Idle

    private val vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        VpnResultListener(this)
    )

    private val vpnServiceLauncher =
        registerForActivityResult(VpnServiceContract(), VpnStartResultCallback.INSTANCE)

    private var toggling = false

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

        // The extra defaults to false, so without it the user must tap to connect.
        if (autoConnect) {
            prepareVpn()
        }
    }

    fun updateState(state: VpnState) {
        this.state = state
        findViewById<VpnAnimView>(R.id.anim_state).setState(state)
        findViewById<VpnButton>(R.id.btn_state).applyState(state)
    }

    fun prepareVpn() {
        // prepare returns an Intent only while the user has not yet granted VPN consent; null
        // means consent is already held.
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
        // Connecting and Stopping hit the else branch and return, so a tap during a transition
        // starts nothing new.
        when (state) {
            VpnState.Idle, VpnState.Stopped -> {
                updateState(VpnState.Connecting)
                lifecycleScope.launch {
                    // The state check below runs only after this call returns, so it sees whatever
                    // state the observers set during the wait.
                    e2_2.b(10000L) {
                        launch {
                            v_2.b(2000L)
                        }
                        AdManager.loadAd(this@VpnActivity, 4, null)?.join()
                    }
                    // Connecting only counts as success if the observed state has reached
                    // Connected by now; anything else falls back to Idle.
                    if (state == VpnState.Connected) {
                        lifecycleScope.g(
                            ShowAdvertCoroutine(
                                this@VpnActivity,
                                {
                                    // 1 marks a finished connect and -1 a finished disconnect.
                                    VpnResultActivity.start(
                                        this@VpnActivity,
                                        1
                                    )
                                    this@VpnActivity.finish()
                                },
                                null
                            )
                        )
                    } else {
                        updateState(VpnState.Idle)
                    }
                    // Cleared only once the coroutine ends, on both the success and the fallback
                    // paths.
                    toggling = false
                }

                // A database that cannot be opened is rethrown as IOException; any other
                // SQLException is reported and yields null, which leads to the "Connect failed"
                // toast.
                val profiles: List<Profile>? = try {
                    PrivateDatabase.l.b().c()
                } catch (e: SQLiteCantOpenDatabaseException) {
                    throw IOException(e)
                } catch (e: SQLException) {
                    rc.a_2.a.k(e)
                    null
                }
                if (!profiles.isNullOrEmpty()) {
                    // Pick a random saved profile and make it the active one
                    val vpn = profiles[Random().nextInt(profiles.size)]
                    val stored: Profile? = try {
                        PrivateDatabase.l.b().g(vpn.s)
                    } catch (e: SQLiteCantOpenDatabaseException) {
                        throw IOException(e)
                    } catch (e: SQLException) {
                        rc.a_2.a.k(e)
                        null
                    }
                    // When the lookup returns nothing, a new Profile is built, and its s is
                    // replaced by the result of b(this).
                    val active = stored ?: Profile().apply {
                        s = 0L
                        L = PrivateDatabase.l.b().f() ?: 0L
                        s = PrivateDatabase.l.b().b(this)
                    }
                    // Stored before the service launch below.
                    p5.a_2.b.l("profileId", active.s)
                    vpnServiceLauncher.launch(null)
                } else {
                    Toast.makeText(this, "Connect failed", Toast.LENGTH_LONG).show()
                }
            }

            VpnState.Connected -> {
                updateState(VpnState.Stopping)
                lifecycleScope.launch {
                    e2_2.b(10000L) {
                        launch {
                            v_2.b(2000L)
                        }
                        AdManager.loadAd(
                            this@VpnActivity,
                            4,
                            null
                        )?.join()
                    }
                    // Stopping counts as done only if the observed state is Stopped; otherwise the
                    // UI resets to Idle.
                    if (state != VpnState.Stopped) {
                        updateState(VpnState.Idle)
                    } else {
                        lifecycleScope.g(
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
                            )
                        )
                    }
                    toggling = false
                }
                g5.c_2.s
                    .l()
            }

            else -> return
        }
    }

    private var resumeJob: Job? = null

    override fun onResume() {
        super.onResume()
        // This skips starting a second ad job while one from an earlier resume is still running.
        if (resumeJob?.isActive != true) {
            resumeJob = lifecycleScope.launch {
                AdManager.getLoadedAd(10)?.join()
                AdManager.showAd(
                    this@VpnActivity,
                    10,
                    findViewById<FrameLayout>(R.id.fl_advert_container),
                    null
                )
                // Cleared here so the next onResume can start a fresh job.
                resumeJob = null
                AdManager.clearAndLoad(this@VpnActivity, 10)
                n0_2.e(this)
            }
        }
    }

}
