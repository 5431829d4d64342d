/*
 * Supplies the Dagger bindings that link a HandoffReaderController to the reader over an AIDL RPC
 * connection. Collaborators passed into the constructor are re-exposed as bindings. The module
 * builds the connection chain itself: a disconnect listener feeds an AidlServiceConnection, which
 * joins the application context and request-context provider in the AidlRpcClient that
 * HandoffRpcClient wraps. Connection objects are component singletons, while the controller and
 * callback listeners are unscoped and built anew per request.
 */
package com.stripe.stripeterminal.handoffclient.dagger

import android.content.Context
import com.stripe.core.aidlrpcclient.AidlConnectionListener
import com.stripe.core.aidlrpcclient.AidlRpcClient
import com.stripe.core.aidlrpcclient.AidlServiceConnection
import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.dagger.Aidl
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.offlinemode.readerevent.ReaderEventContracts
import com.stripe.jvmcore.offlinemode.repositories.OfflineStatusDetailsListener
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory
import com.stripe.stripeterminal.handoffclient.HandoffReaderController
import com.stripe.stripeterminal.handoffclient.HandoffRpcCallbackListener
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ReaderActivator
import com.stripe.wirecrpc.AidlWireClient
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
class HandoffClientModule constructor(
    private val context: Context,
    private val apiRequestFactory: ApiRequestFactory,
    private val remoteReaderRequestContextProvider: RemoteReaderRequestContextProvider,
    private val currentActivityTracker: CurrentActivityTracker,
    private val terminalStatusManager: TerminalStatusManager,
    private val jackRabbitApiRequestFactory: JackRabbitApiRequestFactory,
    private val offlineStatusDetailsListener: OfflineStatusDetailsListener,
    private val readerEventsListener: ReaderEventContracts.Listener,
    private val readerActivator: ReaderActivator,
) {
    /**
     * Lazy, so the logger is fetched only when a controller or callback listener is first built;
     * both then share this one instance.
     */
    private val logger: Log by lazy { Log.getLogger(HandoffReaderController::class.java) }

    /**
     * Singleton consumers get the application context, so holding it cannot keep a shorter-lived
     * context alive.
     */
    @Provides
    @Singleton
    @ForApplication
    fun provideContext(): Context = context.applicationContext

    @Provides
    fun provideApiRequestFactory(): ApiRequestFactory = apiRequestFactory

    @Provides
    fun provideJackrabbitApiRequestFactory(): JackRabbitApiRequestFactory =
        jackRabbitApiRequestFactory

    @Provides
    @IO
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @Aidl
    fun provideCrpcRequestContextProvider(): CrpcClient.CrpcRequestContextProvider =
        remoteReaderRequestContextProvider

    @Provides
    fun provideCurrentActivityTracker(): CurrentActivityTracker =
        currentActivityTracker

    @Provides
    @Singleton
    fun provideTerminalStatusManager(): TerminalStatusManager =
        terminalStatusManager

    /**
     * The service connection holds this one listener; a dropped AIDL link is reported as an
     * unexpected disconnect to the module's terminalStatusManager.
     */
    @Provides
    @Singleton
    fun provideAidlConnectionListener(): AidlConnectionListener =
        object : AidlConnectionListener {
            override fun onDisconnect() {
                terminalStatusManager.unexpectedDisconnect()
            }
        }

    @Provides
    @Singleton
    fun provideReaderAidlServiceConnection(
        readerConnectionListener: AidlConnectionListener,
    ): AidlServiceConnection = AidlServiceConnection(readerConnectionListener)

    /**
     * Returned as AidlWireClient, so HandoffRpcClient sees only that type while the concrete
     * AidlRpcClient runs on the shared service connection.
     */
    @Provides
    @Singleton
    fun provideReaderAidlRpcClient(
        @ForApplication context: Context,
        @Aidl crpcRequestContextProvider: CrpcClient.CrpcRequestContextProvider,
        aidlServiceConnection: AidlServiceConnection,
    ): AidlWireClient {
        return AidlRpcClient(context, crpcRequestContextProvider, aidlServiceConnection)
    }

    /**
     * JvmName pins the JVM name that Java code, such as Dagger's factories, must use to call this
     * internal method.
     */
    @Provides
    @Singleton
    @JvmName("provideHandoffRpcClient\$handoffclient_publish")
    internal fun provideHandoffRpcClient(
        readerAidlWireClient: AidlWireClient,
    ): HandoffRpcClient {
        // Singleton scope gives every controller from this component the same RPC client, and so
        // the same AIDL connection.
        return HandoffRpcClient(
            readerAidlWireClient,
            Log.getLogger(HandoffRpcClient::class.java),
        )
    }

    @Provides
    @JvmName("provideHandoffReaderController\$handoffclient_publish")
    internal fun provideHandoffReaderController(
        handoffRpcClient: HandoffRpcClient,
        jackRabbitApiRequestFactory: JackRabbitApiRequestFactory,
        @Aidl remoteReaderRequestContextProvider: CrpcClient.CrpcRequestContextProvider,
        currentActivityTracker: CurrentActivityTracker,
        callbackListenerFactory: Provider<HandoffRpcCallbackListener>,
    ): HandoffReaderController {
        // The Provider lets the controller get a fresh HandoffRpcCallbackListener on each get(),
        // since that binding is unscoped.
        return HandoffReaderController(
            handoffRpcClient = handoffRpcClient,
            jackRabbitApiRequestFactory = jackRabbitApiRequestFactory,
            remoteReaderRequestContextProvider = remoteReaderRequestContextProvider,
            currentActivityTracker = currentActivityTracker,
            callbackListenerFactory = callbackListenerFactory,
            logger = logger
        )
    }

    /**
     * The dispatcher and status manager come from the graph; the offline, reader-event and
     * activator collaborators come from module fields.
     */
    @Provides
    @JvmName("provideHandoffRpcCallbackListener\$handoffclient_publish")
    internal fun provideHandoffRpcCallbackListener(
        @IO dispatcher: CoroutineDispatcher,
        terminalStatusManager: TerminalStatusManager,
    ): HandoffRpcCallbackListener {
        return HandoffRpcCallbackListener(
            dispatcher = dispatcher,
            terminalStatusManager = terminalStatusManager,
            offlineStatusDetailsListener = offlineStatusDetailsListener,
            logger = logger,
            readerEventListener = readerEventsListener,
            readerActivator = readerActivator,
        )
    }
}
