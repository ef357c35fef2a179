/*
 * Sets up process-wide state at start. It first publishes itself through appHolder, so any code
 * reached from the later steps can call instance(); it then registers the activity callbacks and
 * starts background work. ServiceBindings ties one service binding to each activity's life, kept
 * in connections from creation until destruction.
 */
package com.galterex

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import app.activity.ActivityTracker
import app.activity.ServiceBindingCallback
import app.service.CleanService
import app.service.startServiceIfStopped
import binding.ServiceBinder
import com.github.shadowsocks.Core
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import referrer.ReferrerStore

/**
 * The application: holds the running instance for code without a context and the service
 * connections bound for each activity.
 */
class GalteRexApp : Application() {

    /** Service connections bound per activity, recorded by [app.activity.ServiceBindingCallback]. */
    @JvmField
    val connections = HashMap<Activity, ServiceConnection>()

    override fun onCreate() {
        super.onCreate()
        // Must stay first, because instance() and getContext() throw until app is set.
        appHolder.app = this
        Core.init(this)
        registerActivityLifecycleCallbacks(ActivityTracker())
        registerActivityLifecycleCallbacks(ServiceBindings())
        // The service keeps the ongoing notification and the uninstall prompt; the referrer is stored.
        startServiceIfStopped(CleanService::class.java)
        GlobalScope.launch(exceptionHandler) { ReferrerStore.readReferrer(this@GalteRexApp) }
    }

    /** Binds the app's service for each activity, recording the connection, and unbinds it on destroy. */
    private inner class ServiceBindings : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
            ServiceBinder.bind(activity, Intent(activity, CleanService::class.java), ServiceBindingCallback(this@GalteRexApp, activity))

        override fun onActivityDestroyed(activity: Activity) {
            // When no connection was recorded for the activity, remove returns null and no unbind
            // is attempted; removing also drops the map's hold on the destroyed activity.
            connections.remove(activity)?.let { activity.unbindService(it) }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    /** Hands out the running application. */
    class AppHolder {
        /**
         * lateinit: reading it before onCreate sets it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: GalteRexApp

        fun get(): GalteRexApp = app

        /**
         * The application context, not an activity, so whoever keeps it never keeps a screen
         * alive.
         */
        fun getContext(): Context = app.applicationContext

        fun getApplication(): Application = app
    }

    companion object {
        @JvmField
        val appHolder = AppHolder()

        /** Reports failures of the app's background coroutines instead of crashing. */
        @JvmField
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }

        /**
         * JvmStatic lets Java call GalteRexApp.instance() without going through Companion.
         */
        @JvmStatic
        fun instance(): GalteRexApp = appHolder.get()

        @JvmStatic
        fun getContext(): Context = appHolder.getContext()
    }
}
