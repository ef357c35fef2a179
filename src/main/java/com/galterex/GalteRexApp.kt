package com.galterex

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ServiceConnection
import app.activity.ActivityTracker
import com.github.shadowsocks.Core
import kotlinx.coroutines.CoroutineExceptionHandler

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
        appHolder.app = this
        Core.init(this)
        registerActivityLifecycleCallbacks(ActivityTracker())
    }

    /** Hands out the running application. */
    class AppHolder {
        lateinit var app: GalteRexApp

        fun get(): GalteRexApp = app

        fun getContext(): Context = app.applicationContext

        fun getApplication(): Application = app
    }

    companion object {
        @JvmField
        val appHolder = AppHolder()

        /** Reports failures of the app's background coroutines instead of crashing. */
        @JvmField
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }

        @JvmStatic
        fun instance(): GalteRexApp = appHolder.get()

        @JvmStatic
        fun getContext(): Context = appHolder.getContext()
    }
}
