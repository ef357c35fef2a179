/*
 * Shows the result of a finished feature, chosen by the clean_type and connect_state arguments,
 * and offers the other features below it. onCreate reads the arguments. onViewCreated records a
 * usage flag for clean_type, fills the title and notice, and builds the rows. The lazy adapter
 * turns a row tap into an ad followed by navigation. Junk Clean goes through
 * checkStoragePermission: from Android 11 a dialog leads to the all-files access settings, and
 * before that a runtime request asks for WRITE_EXTERNAL_STORAGE. Each granted path ends in
 * navigateToMireRia, and every navigation waits for an ad result first.
 */
package app.ui.fragment

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.net.toUri
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.NavHostFragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ExitPromptDialog
import base.BaseFragment
import adapters.ResultSelectionAdapter
import app.usage.UsageState
import app.usage.UsageStore
import advert.AdManager
import adcallback.AdLoadCallback
import advert.AdResult
import advert.AdResultCallback
import com.galterex.android.booster.clean.R
import com.galterex.bean.CleanSelectionBean
import com.galterex.ui.acitvity.MireRiaActivity

class ResultFragment : BaseFragment() {

    /**
     * Registered as a property so the launcher exists before the fragment starts, as
     * registerForActivityResult requires. The result code is not read, because
     * onManageStorageResult checks the access itself.
     */
    private val manageStorageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onManageStorageResult()
    }

    /**
     * Result of the runtime request made below Android 11; a grant continues the same way as an
     * already granted permission.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            navigateToMireRia()
        } else {
            Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * One row per feature, with types -1 to 3. onViewCreated drops the row whose type equals
     * cleanType.
     */
    private val selectionItems = arrayListOf(
        CleanSelectionBean("VPN", R.drawable.home_vpn_m, "Security Protection", -1),
        CleanSelectionBean("Junk Clean", R.drawable.home_clean_m, "Refresh your storage.", 0),
        CleanSelectionBean("Phone Booster", R.drawable.home_booster_m, "Fast your phone.", 1),
        CleanSelectionBean("Battery Saver", R.drawable.home_battery_m, "Saver your battery.", 2),
        CleanSelectionBean("CPU Cooler", R.drawable.home_cooler_m, "Cool the CPU.", 3),
    )

    /**
     * The list the adapter holds. It is refilled in place, so the adapter keeps seeing the same
     * reference.
     */
    private val adapterItems = arrayListOf<CleanSelectionBean>()

    private val adapter by lazy {
        // Lazy, so it is first built in onViewCreated, after onCreate has set cleanType: ad
        // position 11 for cleanType -1, otherwise 9. It is built once per fragment and reused if
        // the view is created again.
        ResultSelectionAdapter(requireActivity(), if (cleanType == -1) 11 else 9, adapterItems) { position ->
            val item = adapterItems[position]
            // Each type shows a different ad position before acting, and an item type outside -1
            // to 3 does nothing.
            when (item.type) {
                -1 -> {
                    showAdThen(8) {
                        MainHelper.openVpn(requireActivity())
                        // The host activity is finished once MainHelper.openVpn returns.
                        requireActivity().finish()
                    }
                }
                0 -> {
                    showAdThen(5) {
                        // Ad position 5 comes first, and then the permission check decides whether
                        // MireRiaActivity opens.
                        checkStoragePermission()
                    }
                }
                1 -> {
                    showAdThen(4) {
                        // This and the two branches below navigate within the graph that hosts
                        // this fragment.
                        findNavController(this).navigate(ResultFragmentDirections.actionResultToBoost())
                    }
                }
                2 -> {
                    showAdThen(6) {
                        findNavController(this).navigate(ResultFragmentDirections.actionResultToBattery())
                    }
                }
                3 -> {
                    showAdThen(7) {
                        findNavController(this).navigate(ResultFragmentDirections.actionResultToCooler())
                    }
                }
            }
        }
    }

    /**
     * Defaults to 0 when the argument is missing, which lays the screen out as for Junk Clean.
     */
    private var cleanType = 0

    /**
     * Only 1 shows the protected notice; the default -1 and any other value show the exposed one.
     */
    private var connectState = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cleanType = it.getInt("clean_type", 0)
            connectState = it.getInt("connect_state", -1)
        }
        // Sets the host activity's window background, not only this fragment's background.
        requireActivity().window.setBackgroundDrawableResource(R.drawable.bg_main_gradient)
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared first; a cleanType outside -1 to 3 keeps the title empty and saves no usage
        // record.
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = ""
        requireView().findViewById<AppCompatImageView>(R.id.btn_back).setOnClickListener {
            // navigateUp fails when nothing is left to pop, as on the graph's start destination,
            // so the activity is finished instead.
            showAdThen(1) { if (!findNavController(this).navigateUp()) requireActivity().finish() }
        }
        val otherItems = arrayListOf<CleanSelectionBean>()
        // Example: cleanType 1 keeps VPN, Junk Clean, Battery Saver and CPU Cooler. After the
        // insert below, the rows are VPN, Junk Clean, the extra bean, Battery Saver and CPU
        // Cooler.
        selectionItems.forEach { item ->
            if (item.type != cleanType) {
                otherItems.add(item)
            }
        }
        // Cleared first, so a view created again for this fragment does not repeat the rows.
        adapterItems.clear()
        adapterItems.addAll(otherItems)
        // Index 2 needs at least two rows before it, and at least four remain after the filter.
        adapterItems.add(2, CleanSelectionBean("", 0, "", 0, 1))
        requireView().findViewById<RecyclerView>(R.id.rv_selection).adapter = adapter
        when (cleanType) {
            -1 -> {
                // Each branch resets UsageState, sets one use flag on its record and saves that
                // record through UsageStore's dao before it fills the texts.
                UsageState.reset()
                UsageState.record.vpnUse = true
                UsageStore.usageDao().save(UsageState.record)
                requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = "Result"
                if (connectState == 1) {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_notice).text = "Network Protected!"
                    requireView().findViewById<AppCompatImageView>(R.id.iv_state).setImageResource(R.drawable.result_vpn_m)
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_notice).text = "Network Exposed In Danger!"
                    requireView().findViewById<AppCompatImageView>(R.id.iv_state).setImageResource(R.drawable.result_vpn_n)
                }
            }

            0 -> {
                UsageState.reset()
                UsageState.record.cleanUse = true
                UsageStore.usageDao().save(UsageState.record)
                requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = "Junk Clean"
                requireView().findViewById<AppCompatTextView>(R.id.tv_notice).text = "Cleaned Up"
            }

            1 -> {
                UsageState.reset()
                UsageState.record.boosterUse = true
                UsageStore.usageDao().save(UsageState.record)
                requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = "Phone Booster"
                requireView().findViewById<AppCompatTextView>(R.id.tv_notice).text = "Speed Up Completed"
            }

            2 -> {
                UsageState.reset()
                UsageState.record.saverUse = true
                UsageStore.usageDao().save(UsageState.record)
                requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = "Battery Saver"
                requireView().findViewById<AppCompatTextView>(R.id.tv_notice).text = "Battery Saved Completed"
            }

            3 -> {
                UsageState.reset()
                UsageState.record.coolerUse = true
                UsageStore.usageDao().save(UsageState.record)
                requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = "CPU Cooler"
                requireView().findViewById<AppCompatTextView>(R.id.tv_notice).text = "CPU Cooled Completed"
            }
        }
    }

    private fun checkStoragePermission() {
        // ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION and isExternalStorageManager exist only
        // from Android 11 (R), hence the version split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 检查是否已经有 MANAGE_EXTERNAL_STORAGE 权限
            if (!Environment.isExternalStorageManager()) {
                // The package URI opens the settings page for this app's own access switch.
                // Nothing continues until manageStorageLauncher returns.
                val dialog = ExitPromptDialog().apply {
                    // The go button opens the settings page. The outcome
                    // comes back through manageStorageLauncher.
                    onGoCallback = {
                        val scheme = "package:${requireActivity().applicationContext.packageName}"
                        val appUri = scheme.toUri()
                        val intent = Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, appUri)
                        manageStorageLauncher.launch(intent)
                    }
                }
                dialog.showSafely(childFragmentManager)
            } else {
                navigateToMireRia()
            }
        } else {
            // Android 11 以下使用传统权限请求方式
            if (ContextCompat.checkSelfPermission(requireContext(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，直接导航
                navigateToMireRia()
            } else {
                // 需要显示权限说明时，提示权限被拒绝
                if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                    // When a rationale is due, no request is made and only this toast appears.
                    Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_LONG).show()
                } else {
                    // 直接请求权限
                    permissionLauncher.launch(WRITE_EXTERNAL_STORAGE)
                }
            }
        }
    }

    private fun showAdThen(position: Int, nextAction: () -> Unit) {
        // nextAction runs for any AdResult, so the next step does not depend on the ad having been
        // shown.
        AdManager.showAd(requireActivity(), position, null, object : AdResultCallback() {
            override fun onResult(result: AdResult) {
                nextAction()
            }
        })
    }

    /** Shows the ad of [position] with the caller's [callback] (Java callers). */
    fun showAdThen(position: Int, callback: AdLoadCallback) {
        // Unlike the overload above, no follow-up action runs here; what happens after the ad is
        // left to the caller's callback.
        AdManager.showAd(requireActivity(), position, null, callback)
    }

    private fun onManageStorageResult() {
        // Reached only through manageStorageLauncher, which is launched only on Android 11 and
        // above. If access is still missing, nothing happens and no message is shown.
        if (Environment.isExternalStorageManager()) {
            navigateToMireRia()
        }
    }

    private fun navigateToMireRia() {
        // The host activity is finished after MireRiaActivity starts, so Back does not return
        // here.
        showAdThen(5) {
            startActivity(Intent(requireContext(), MireRiaActivity::class.java))
            requireActivity().finish()
        }
    }

    companion object {
        /**
         * These keys must match the ones read in onCreate.
         * The fragment is the start of nav_result inside a NavHostFragment, so that its rows can navigate.
         */
        fun newInstance(cleanType: Int, connectState: Int): Fragment {
            val args = Bundle()
            args.putInt("clean_type", cleanType)
            args.putInt("connect_state", connectState)
            // NavHostFragment.create hands args to the graph's start destination, which is how
            // onCreate finds them. The returned fragment is the host, not a ResultFragment.
            return NavHostFragment.create(R.xml.nav_result, args)
        }
    }
}
