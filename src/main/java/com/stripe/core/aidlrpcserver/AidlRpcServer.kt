package com.stripe.core.aidlrpcserver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.stripe.core.aidlrpc.AidlRpc
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.jvmcore.logging.terminal.log.Log

/**
 * Inheritable [Service] that handles AIDLRPC requests. Can be started up by some other entity and
 * the various components required for running are handled here, including the logger,
 * notification manager, and aidl handlers.
 *
 * It also makes sure that the identity of the caller is preserved when we're passing through to
 * other handlers so that the identity of the caller can be used to decide who to
 * communicate with.
 *
 * Dependencies are taken from the [Component] and initialized lazily.
 */
abstract class AidlRpcServer: Service() {

    /*****************
     * Abstract methods.
     *****************/

    /**
     * Create a notification for foreground services.
     *
     * Default services are not required to show a notification, and should run quickly to
     * complete without needing it. Please prefer Default services if no indication is given to the
     * user.
     */
    protected abstract val notification: Notification

    /**
     * Create a notification channel for notifications. This notification channel gets added to the
     * notification manager before showing the notification.
     */
    protected abstract val notificationChannel: NotificationChannel

    /**
     * ID for the notification so it can be differentiated from other
     * possible services also running in the notification channel.
     */
    protected abstract val notificationId: Int

    /**
     * Dependencies for the service. Service requires a [Log] for tracking handled events, the
     * [Foreground] service creates its notification channel via the notification manager, and the
     * [AidlRpcRawMessageHandler] sends received AIDLRPC requests to the appropriate handlers.
     */
    protected abstract val component: Component

    /**
     * Called at the very start of [onCreate], before anything is logged.
     */
    abstract fun beforeCreate()

    /*****************
     * Service methods.
     *****************/

    final override fun onCreate() {
        // The first logger access resolves the lazy component, so anything the component needs
        // must be ready by the time beforeCreate returns.
        beforeCreate()
        logger.d("onCreate")
        super.onCreate()
    }

    final override fun onDestroy() {
        logger.d("onDestroy")
        super.onDestroy()
    }

    /**
     * Every bind returns the same stub, whatever the intent, so all clients share one binder.
     */
    final override fun onBind(intent: Intent?): IBinder {
        logger.d("onBind")
        return binder
    }

    /*****************
     * Child classes
     *****************/

    /**
     * [Default] service, which won't display a persistent notification. Services should prioritize
     * running quickly to completion so they don't impede phone use if no notification is sent.
     */
    abstract class Default : AidlRpcServer() {
        /**
         * Marked final so subclasses keep the platform's default start behaviour and cannot add
         * foreground handling by mistake.
         */
        final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            return super.onStartCommand(intent, flags, startId)
        }
    }

    /**
     * [Foreground] service, which will display a persistent notification for a running service.
     * The notification channel is created before the notification is shown.
     */
    abstract class Foreground : AidlRpcServer() {
        final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            logger.d("onStartCommand")
            // The channel must exist before a notification is posted to it on Android O and later.
            // Creating an existing channel again does not create a duplicate, so repeated start
            // commands are harmless.
            notificationManager.createNotificationChannel(notificationChannel)
            // A service started with startForegroundService must call startForeground promptly, or
            // the system stops the app.
            startForeground(notificationId, notification)
            // START_STICKY asks the system to recreate the service after it is killed.
            return Service.START_STICKY
        }
    }

    /*****************
     * AIDL
     *****************/

    private val binder = object : AidlRpc.Stub() {
        // Each binder call reads the caller's package first, then runs the raw handler under this
        // service's identity. That identity is restored afterwards, even if the handler throws.
        override fun makeRequest(
            request: ByteArray,
            listener: AidlRpcListener
        ) { AidlRpcUtils.withIdentityPreserved(this@AidlRpcServer) { aidlRpcRawMessageHandler.makeRequest(it, request, listener) } }

        override fun setUpdateListener(
            service: String,
            updateListener: AidlRpcUpdateListener
        ) { AidlRpcUtils.withIdentityPreserved(this@AidlRpcServer) { aidlRpcRawMessageHandler.setUpdateListener(it, service, updateListener) } }

        override fun clearUpdateListener(service: String) {
            AidlRpcUtils.withIdentityPreserved(this@AidlRpcServer) { aidlRpcRawMessageHandler.clearUpdateListener(it, service) }
        }
    }

    /*****************
     * Dependency injection
     *****************/

    protected val notificationManager: NotificationManager by lazy { component.notificationManager }

    /**
     * Kotlin's lazy is synchronized by default, so concurrent binder threads share one handler
     * instance.
     */
    protected val aidlRpcRawMessageHandler: AidlRpcRawMessageHandler by lazy { component.aidlRpcRawMessageHandler }

    /*****************
     * Logger
     *****************/

    protected val logger: Log by lazy { component.logger }

    /*****************
     * Static methods
     *****************/

    companion object {
        /**
         * Helpful functional wrapper to simplify starting services.
         */
        inline fun <reified S : AidlRpcServer> Context.start() {
            val serviceIntent = Intent(this, S::class.java)
            // Foreground services need startForegroundService, which Foreground.onStartCommand
            // honours by calling startForeground. All other services use a plain start.
            if (Foreground::class.java.isAssignableFrom(S::class.java)) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        }
    }

    /**
     * Every member is read lazily, so a member is not touched until the server first uses it.
     */
    interface Component {
        val logger: Log
        val notificationManager: NotificationManager
        val aidlRpcRawMessageHandler: AidlRpcRawMessageHandler
    }
}
