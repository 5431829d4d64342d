package com.stripe.cots.aidlservice.dagger

import android.app.NotificationManager
import android.content.Context
import com.stripe.core.aidlrpcserver.ServiceHandlerMapper
import com.stripe.core.aidlrpcserver.dagger.ObserverPrefix
import com.stripe.cots.aidlservice.CotsAidlRpcServer
import com.stripe.cots.aidlservice.CotsRpcMessageHandler
import com.stripe.cots.aidlservice.CotsService
import com.stripe.cots.aidlservice.CotsServiceHandlerMapper
import com.stripe.cots.aidlservice.SimulatedCotsService
import com.stripe.jvmcore.dagger.ServiceScoped
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.sentry.http.ErrorReporter
import dagger.Module
import dagger.Provides

/** What the reader service's server needs beyond the AIDL RPC server module. */
@Module
class CotsServiceModule(private val context: Context) {
    @Provides
    fun provideLogger(): Log = Log.getLogger(CotsAidlRpcServer::class.java)

    @Provides
    fun provideNotificationManager(): NotificationManager =
        context.getSystemService(NotificationManager::class.java)!!

    @Provides
    @ObserverPrefix
    fun provideObserverPrefix(): String = CotsServiceHandlerMapper.SERVICE_NAME

    @Provides
    @ServiceScoped
    fun provideCotsService(): CotsService = SimulatedCotsService(context.applicationContext)

    @Provides
    @ServiceScoped
    fun provideErrorReporter(): ErrorReporter = ErrorReporter()

    @Provides
    @ServiceScoped
    fun provideServiceHandlerMapper(cotsService: CotsService, errorReporter: ErrorReporter): ServiceHandlerMapper =
        CotsServiceHandlerMapper(CotsRpcMessageHandler(cotsService, errorReporter))
}
