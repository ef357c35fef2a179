/*
 * Small platform helpers: lazy reflective lookups, a package broadcast hook, a suspending wrapper
 * for a blocking HTTP connection, and helpers for messages and signatures. registerPackageReceiver
 * returns the receiver it registered, and that receiver unregisters itself after its first call.
 * signaturesOf reads signingInfo from API 28 on and the older signatures field before that.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Build
import java.io.FileDescriptor
import java.net.HttpURLConnection
import java.net.InetAddress
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/** Looked up on first use; only Android's FileDescriptor has getInt$, so on the JVM that use throws. */
val getIntMethod by lazy { FileDescriptor::class.java.getDeclaredMethod("getInt\$") }

/**
 * The lookup and setAccessible run once, on first use. Later calls reuse the same Method.
 */
val numericAddressParser by lazy {
    // isAccessible is set inside apply, so the cached Method can be invoked without setting it
    // again; a missing method throws NoSuchMethodException on first access.
    InetAddress::class.java.getDeclaredMethod("parseNumericAddress", String::class.java).apply { isAccessible = true }
}

/** Registers a broadcast receiver to listens to ACTION_PACKAGE_ADDED and ACTION_PACKAGE_REMOVED event. */
fun registerPackageReceiver(context: Context, callback: () -> Unit) =
        PackageReceiver(callback, true).also {
            // Registered without a handler, so onReceive runs on the main thread.
            context.registerReceiver(it, IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                // Package broadcasts carry a package: data URI. Without this scheme the filter
                // matches neither action.
                addDataScheme("package")
            })
        }

/** Suspends the coroutine until the response come back from the given HttpConnection. */
suspend fun <T> awaitConnection(connection: HttpURLConnection,
                                block: suspend (HttpURLConnection) -> T) = suspendCancellableCoroutine<T> { continuation ->
    continuation.invokeOnCancellation {
        // before API 26 the connection is disconnected on the IO dispatcher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) connection.disconnect()
        else GlobalScope.launch(Dispatchers.IO) { connection.disconnect() }
    }
    // block runs on the IO dispatcher. If the caller was cancelled first, the resume is ignored.
    GlobalScope.launch(Dispatchers.IO) {
        // block runs on the IO dispatcher while the caller stays suspended. On cancellation the
        // handler disconnects, so a read in progress on that connection fails. Its exception is
        // then passed to a continuation that is already cancelled, and it is dropped.
        try {
            continuation.resume(block(connection))
        } catch (t: Throwable) {
            // Any failure in block is rethrown to the suspended caller instead of escaping the
            // launched coroutine.
            continuation.resumeWithException(t)
        }
    }
}

/** Returns the exception message or class name if it's null. */
fun Throwable.messageOrClassName() = localizedMessage ?: javaClass.name

/** Returns the signatures from the given package info depending on its sdk version. */
fun PackageInfo.signaturesOf() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) signingInfo.apkContentsSigners else signatures
