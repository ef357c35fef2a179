/*
 * Drives the cleaner's home screen. onCreate wires each feature button to its click listener,
 * starts full-clean ad loading and replays any DO_TYPE action from the launching intent as a
 * button click. Each onResume adds up used storage from the storage volumes, read by reflection,
 * and moves the circular usage gauge toward the new percent. It also keeps one banner job running
 * for ad slot 8 and preloads slots 5 and 6. showAdThen and showAdThenOpenMireRia put the slot 5 ad
 * in front of the next step. The result launchers are registered as fields, so they exist before
 * the activity starts, as registerForActivityResult requires.
 */
package com.galterex.ui.acitvity

import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope

import app.activity.ActivityTracker
import app.viewmodel.CleanerViewModel
import app.dialog.ProtectPromptDialog
import app.service.AppUtils
import app.startup.loading.ActionClickListener
import app.startup.loading.BatterySaverClickListener
import app.startup.loading.CpuCoolerClickListener
import app.startup.loading.DrawerOpenClickListener
import app.startup.loading.MainActivityResultListener
import app.startup.loading.MainPolicyClickListener
import app.startup.loading.MainPrivacyClickListener
import app.startup.loading.MainUsageListener
import app.startup.loading.MainVpnClickListener
import app.startup.loading.ManageStorageLauncher
import app.startup.loading.ManageStorageResultListener
import app.startup.loading.NoOpClickListener
import app.startup.loading.PhoneBoosterClickListener
import app.startup.loading.RunnableFragmentCallback

import advert.AdManager

import base.BaseActivity

import com.galterex.GalteRexApp
import com.galterex.android.booster.clean.R
import com.galterex.bean.FileSize
import com.galterex.ui.widget.CircleProgressView

import com.github.shadowsocks.Core

import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat

import kotlin.system.exitProcess

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import storage.StorageUtils

import app.usage.UsageState

class MainActivity : BaseActivity() {
    /** The all-files-access screen; its result goes to [onManageStorageResult]. */
    @JvmField
    val manageStorageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ManageStorageLauncher(this) as ActivityResultCallback<ActivityResult>)
    /** The runtime storage permission; a grant goes on to junk clean through the slot 5 ad. */
    @JvmField
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ManageStorageResultListener(this) as ActivityResultCallback<Boolean>)
    /**
     * Lazy because NotificationManagerCompat.from needs a usable context, which a field
     * initializer running at construction does not yet have; it is first built inside
     * ensureNotificationEnabled.
     */
    @JvmField
    val notificationManager = lazy { NotificationManagerCompat.from(this) }
    /**
     * Opens the system notification settings from ensureNotificationEnabled;
     * MainActivityResultListener handles the return.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityResultListener(this) as ActivityResultCallback<ActivityResult>)
    private val viewModel: CleanerViewModel by viewModels()
    @JvmField
    var pendingAction: (() -> Unit)? = null
    /**
     * The running slot 8 banner job, or null once that job has finished; onResume checks it so
     * that only one banner job runs at a time.
     */
    private var advertJob: Job? = null

    // ── Lifecycle ────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        findViewById<View>(R.id.btn_clean).setOnClickListener(
            ActionClickListener(this, 0)
        )
        findViewById<View>(R.id.btn_phone_booster).setOnClickListener(
            PhoneBoosterClickListener(this)
        )
        findViewById<View>(R.id.btn_battery_saver).setOnClickListener(
            BatterySaverClickListener(this)
        )
        findViewById<View>(R.id.btn_cpu_cooler).setOnClickListener(
            CpuCoolerClickListener(this)
        )
        findViewById<View>(R.id.cl_vpn).setOnClickListener(
            MainVpnClickListener(this, 0)
        )

        // Any lookup failure gives an empty name, so the label then reads just "V".
        val versionName = try {
            GalteRexApp.instance().packageManager
                .getPackageInfo(GalteRexApp.instance().packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        findViewById<TextView>(R.id.tv_version).text =
            "V$versionName"

        findViewById<View>(R.id.btn_setting).setOnClickListener(
            MainPrivacyClickListener(this)
        )
        findViewById<View>(R.id.btn_close_drawer).setOnClickListener(
            DrawerOpenClickListener(this)
        )
        findViewById<View>(R.id.ll_rating_us).setOnClickListener(NoOpClickListener.instance)
        findViewById<View>(R.id.ll_share).setOnClickListener(NoOpClickListener.instance)
        findViewById<View>(R.id.ll_policy).setOnClickListener(MainPolicyClickListener(this))

        // Loading starts here so the full-clean ad is being fetched before any button is pressed.
        AdManager.loadFullClean(this)

        // Handles the intent that created the activity; later intents arrive through onNewIntent
        // and take the same path.
        handleIntent(intent)
        // Show the prompt dialog whenever the view model posts the flag
        AppUtils.observeLiveData(
            this,
            viewModel.protectPromptFlag
        ) {
            ProtectPromptDialog().also { dialog ->
                dialog.onDismissCallback = PromptDismissCallback(this@MainActivity)
                dialog.showSafely(supportFragmentManager)
            }
        }

        // Called after the observer is registered, so a flag that this check posts already has a
        // listener to show the dialog.
        viewModel.checkAdvertConfig()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Turns a DO_TYPE extra into a click on the matching button. DO_CLEAN and DO_UNINSTALL both
     * click btn_clean. An unknown value clicks nothing but still sets suppressStart. If the extra
     * is missing, the method returns before launching anything.
     */
    private fun handleIntent(intent: Intent?) {
        val doType = intent?.getStringExtra("DO_TYPE") ?: return
        // launchWhenResumed holds the block until the activity is resumed, so the click lands on a
        // visible screen; the extra 500 ms delay comes after that.
        lifecycleScope.launchWhenResumed {
            delay(500)
            ActivityTracker.suppressStart = true
            when (doType) {
                "DO_CLEAN"           -> findViewById<TextView>(R.id.btn_clean).callOnClick()
                "DO_BATTERY"         -> findViewById<View>(R.id.btn_battery_saver).callOnClick()
                "DO_BOOSTER"         -> findViewById<View>(R.id.btn_phone_booster).callOnClick()
                "DO_CPU"             -> findViewById<View>(R.id.btn_cpu_cooler).callOnClick()
                "DO_VPN"             -> findViewById<View>(R.id.cl_vpn).callOnClick()
                "DO_UNINSTALL"       -> findViewById<View>(R.id.btn_clean).callOnClick()
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // Storage usage: sum of the readable volumes, or the data partition as fallback
        val applicationContext = GalteRexApp.instance().applicationContext
        // Every step below may throw, because methods and fields are looked up by name through
        // reflection. Any Throwable falls back to StatFs on the data directory, which counts only
        // that one partition.
        val storageManager = applicationContext.getSystemService("storage")
        val storageUsage: Pair<Long, Long> = try {
            val getVolumes = StorageManager::class.java.getDeclaredMethod("getVolumes")
            getVolumes.isAccessible = true
            val volumes = getVolumes.invoke(storageManager) as List<*>
            var usedBytes = 0L
            var totalBytes = 0L
            for (volume in volumes) {
                val storageVolume = volume!!
                val type = storageVolume.javaClass.getField("type").getInt(storageVolume)
                // For a type 1 volume, the size is taken from StorageUtils on SDK 26 and above and
                // from getPrimaryStorageSize on SDK 25. Below SDK 25 the size starts at 0, and the
                // mounted path's totalSpace replaces any size of 0. Example: a size of 128 000 000
                // 000 and freeSpace of 100 000 000 000 add 28 000 000 000 used bytes.
                if (type == 1) {
                    val sdk = Build.VERSION.SDK_INT
                    var volumeSize = if (sdk >= 26) {
                        StorageUtils.getTotalSize(
                            applicationContext,
                            storageVolume.javaClass.getDeclaredMethod("getFsUuid").invoke(storageVolume) as String?
                        )
                    } else if (sdk >= 25) {
                        StorageManager::class.java.getMethod("getPrimaryStorageSize")
                            .invoke(storageManager) as Long
                    } else {
                        0L
                    }
                    // A volume that is not mounted readable adds nothing to either total.
                    if (storageVolume.javaClass.getDeclaredMethod("isMountedReadable").invoke(storageVolume) as Boolean) {
                        val file = storageVolume.javaClass.getDeclaredMethod("getPath").invoke(storageVolume) as File
                        if (volumeSize == 0L) {
                            volumeSize = file.totalSpace
                        }
                        usedBytes += volumeSize - file.freeSpace
                        totalBytes += volumeSize
                    }
                } else if (type == 0) {
                    if (storageVolume.javaClass.getDeclaredMethod("isMountedReadable").invoke(storageVolume) as Boolean) {
                        val file = storageVolume.javaClass.getDeclaredMethod("getPath").invoke(storageVolume) as File
                        usedBytes += file.totalSpace - file.freeSpace
                        totalBytes += file.totalSpace
                    }
                }
            }
            Pair(usedBytes, totalBytes)
        } catch (e: Throwable) {
            e.printStackTrace()
            val dataDirectory = Environment.getDataDirectory()
            val fs = StatFs(dataDirectory.path)
            val totalBytes = fs.totalBytes
            Pair(totalBytes - fs.availableBytes, totalBytes)
        }
        val usedBytes = storageUsage.first
        // Uses powers of 1000, not 1024. Example: 2 500 000 bytes is below 1 000 000 000, so it
        // becomes 2.5 and formats as "2.50" MB. The "#.00" pattern drops the leading zero below
        // one, so 0.5 would show as ".50". Byte counts under 1000 also get two decimals, so 512
        // shows as "512.00" B.
        val storageSize = if (usedBytes <= 0L) {
            FileSize("0", "B")
        } else {
            val decimalFormat: NumberFormat = DecimalFormat("#.00")
            when {
                usedBytes < 1000L -> FileSize(decimalFormat.format(usedBytes), "B")
                usedBytes < 1000000L -> FileSize(decimalFormat.format(usedBytes / 1000.0), "KB")
                usedBytes < 1000000000L -> FileSize(decimalFormat.format(usedBytes / (1000 * 1000.0)), "MB")
                else -> FileSize(decimalFormat.format(usedBytes / (1000 * 1000 * 1000.0)), "GB")
            }
        }
        findViewById<TextView>(R.id.tv_usage_storage).text =
            "$storageSize Used"

        // Update circle progress; the percent is recomputed only when the usage changed
        val percent = UsageState.usagePercent()
        val finalPercent: Int
        // If the usage value matches the cached one, percentFor is not called again and the cached
        // percent is reused.
        if (percent == UsageState.cachedUsage) {
            finalPercent = UsageState.cachedPercent
        } else {
            UsageState.cachedUsage = percent
            finalPercent = UsageState.percentFor(percent)
            UsageState.cachedPercent = finalPercent
        }
        val circleView = findViewById<CircleProgressView>(R.id.usage_progress)
        val prevPercent = circleView.progress
        val animView = circleView
        // A changed percent is animated linearly from the gauge's current progress to the new
        // value over 1000 ms, after a 500 ms delay. MainUsageListener receives each animated
        // value. An unchanged percent sets the text and progress directly.
        if (finalPercent != prevPercent) {
            lifecycleScope.launch {
                delay(500)
                val animator = ValueAnimator.ofInt(prevPercent, finalPercent).apply {
                    addUpdateListener(MainUsageListener(this@MainActivity))
                    interpolator = LinearInterpolator()
                    duration = 1000
                }
                animator.start()
            }
        } else {
            findViewById<TextView>(R.id.tv_usage_percent).text = "$finalPercent"
            animView.progress = finalPercent
        }
        // Main page banner
        advertJob.let {
            // A new job starts only if no job exists or the previous one is no longer active, so
            // resuming again while a banner is loading does not start a second job.
            if (it == null || !it.isActive) {
                advertJob = lifecycleScope.launch {
                    // join only waits when loadAd returns a job. If it returns null, showAd runs
                    // at once.
                    AdManager.loadAd(this@MainActivity, 8, null)?.join()
                    AdManager.showAd(
                        this@MainActivity,
                        8,
                        findViewById<FrameLayout>(R.id.fl_advert_container),
                        null
                    )
                    // Queues a fresh load for slot 8 after this show, so the next resume has an ad
                    // ready.
                    AdManager.clearAndLoad(this@MainActivity, 8)

                    // Clearing the field before the job ends lets the next onResume start a new
                    // banner job.
                    advertJob = null
                    cancel()
                }
            }
        }
        // Slot 5 is preloaded because showAdThen and showAdThenOpenMireRia
        // both show it.
        AdManager.loadAd(this, 5, null)
        AdManager.loadAd(this, 6, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the Core service, then ends the whole process with status 0, so nothing else in
        // the process outlives this activity.
        Core.stopService()
        exitProcess(0)
    }

    /**
     * Runs the action at once if notifications are enabled. Otherwise it stores the action in
     * pendingAction and opens the notification settings instead. From SDK 26 (O) the app
     * notification settings screen is opened; below that, the app details screen. suppressStart is
     * set on both paths.
     */
    fun ensureNotificationEnabled(action: () -> Unit) {
        ActivityTracker.suppressStart = true
        if (notificationManager.value.areNotificationsEnabled()) {
            action()
            return
        }

        pendingAction = action
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        } else {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", packageName, null)
        }
        settingsLauncher.launch(intent)
    }

    /**
     * Shows the slot 5 ad and opens MireRiaActivity from the ad's callback, so the new screen
     * comes after the ad.
     */
    fun showAdThenOpenMireRia() {
        AdManager.showAd(
            this,
            5,
            null,
            RunnableFragmentCallback {
                startActivity(Intent(this, MireRiaActivity::class.java))
            }
        )
    }

    /**
     * When the end drawer is open, this closes it. With the drawer closed, the method does
     * nothing.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.layout_drawer)
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            findViewById<DrawerLayout>(R.id.layout_drawer).closeDrawers()
            return
        }
    }

    companion object {
        const val defaultMode = 0

        @JvmStatic
        fun onManageStorageResult(activity: MainActivity) = with(activity) {
            if (Environment.isExternalStorageManager()) {
                showAdThenOpenMireRia()
            }
        }

        @JvmStatic
        fun showAdThen(activity: MainActivity, action: () -> Unit) {
            AdManager.showAd(activity, 5, null,
                RunnableFragmentCallback(
                    action
                ))
        }
    }
}
