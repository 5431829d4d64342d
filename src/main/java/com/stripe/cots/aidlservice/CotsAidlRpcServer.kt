package com.stripe.cots.aidlservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import com.stripe.core.aidlrpcserver.AidlRpcServer
import com.stripe.cots.CotsApplication

/** The reader service that other apps bind to; its parts come from the app's service component. */
class CotsAidlRpcServer : AidlRpcServer.Default() {
    override val notificationChannel: NotificationChannel
        get() = NotificationChannel(CHANNEL_ID, "Reader service", NotificationManager.IMPORTANCE_LOW)

    override val notification: Notification
        get() = Notification.Builder(this, CHANNEL_ID).setContentTitle("Reader service")
            .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth).build()

    override val notificationId: Int = 1

    override val component: Component
        get() = (application as CotsApplication).cotsServiceComponent

    override fun beforeCreate() {}

    companion object {
        private const val CHANNEL_ID = "cots_reader_service"
    }
}
