/*
 * Top-level helpers for a background service: a fixed list of action codes, a foreground start
 * that posts its own notification, process-name lookup, a check for whether the app is on screen,
 * and starting a service only when it is not already listed as running. The AppUtils object adds
 * pixel conversion, screen width and a LiveData observe wrapper. Each function queries system
 * services on every call and keeps no state between calls.
 */
package app.service

import android.app.ActivityManager
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import app.control.CleanNotifications

/**
 * Builds a new list of four code/name pairs on each call.
 */
fun getCleanerActions(): ArrayList<Pair<Int, String>> {
    val list: ArrayList<Pair<Int, String>> = ArrayList()
    list.add(Pair(1777, "DO_CLEAN"))
    list.add(Pair(1774, "DO_BATTERY"))
    list.add(Pair(1776, "DO_BOOSTER"))
    list.add(Pair(1775, "DO_CPU"))
    return list
}

fun Service.startForegroundSafely() :Boolean{
    val notification = CleanNotifications.buildRemoteNotification(this)
    val manager = NotificationManagerCompat.from(this)
    // The same id is posted here and passed to startForeground, so both refer to one notification.
    // If startForeground throws, the result is false but the posted notification remains.
    manager.notify(876456, notification)
    var res = false
    try {
        startForeground(876456, notification)
        res = true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return res
}

fun getProcessName(context: Context): String{
    // On API 28+ the platform call answers directly. Older versions scan running processes for
    // this pid and return "" when the list is null or has no match.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return Application.getProcessName()
    }

    val pid = android.os.Process.myPid()
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val processes = manager.runningAppProcesses ?: return ""
    for (processInfo in processes) {
        if (processInfo.pid == pid) {
            return processInfo.processName
        }
    }
    return ""
}

fun Context.isAppVisible():Boolean{
    // A RESUMED process lifecycle means visible without further checks. Otherwise only the first
    // running task's top activity class prefix decides. An empty task list throws on index 0, and
    // any exception yields false.
    return if(ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.RESUMED){
        val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        try{
            val taskInfo = am.getRunningTasks(1)
            if (taskInfo != null) {
                taskInfo[0]?.topActivity?.className?.let { it.startsWith("com.galterex.ui.acitvity") } == true
                        || taskInfo[0]?.topActivity?.className?.let { it.startsWith("com.google.android.gms.ads") } == true
            }else false
        }catch(e:Exception){
            false
        }
    }else true
}

fun Context.startServiceIfStopped(serviceClass: Class<*>){
    var isRunning = false
    if (serviceClass.name.isNotEmpty()) {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Checks at most 60 running services and compares class names.
        for (service: ActivityManager.RunningServiceInfo in manager.getRunningServices(60) ?: emptyList()) {
            if (serviceClass.name == service.service.className) {
                isRunning = true
            }
        }
    }
    if(!isRunning){
        try {
            // On Android O and later, a service started this way must call startForeground soon
            // after it starts. Failures are only printed.
            ContextCompat.startForegroundService(this, Intent(this, serviceClass))
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }
}

/** The helpers the screens call as `AppUtils.x(...)`. */
object AppUtils {
    fun dpToPx(resources: Resources): Int { with(resources) {
        // Always converts a fixed 90dp, e.g. 180 px at density 2.0.
        val result= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, displayMetrics).toInt()
        return result
    } }

    fun getScreenWidth(context: Context):Int{ with(context) {
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    } }

    fun <T> observeLiveData(owner: LifecycleOwner, liveData: LiveData<T>, onChanged: (T) -> Unit) {
        // The lambda is wrapped as an Observer, so updates stop when the owner's lifecycle is
        // destroyed.
        liveData.observe(owner, Observer(onChanged))
    }
}
