/*
 * Drives a BBPOS card reader attached over USB. It discovers readers, probes each one for its
 * info, and runs the session, battery and update-check operations. A probe goes connect, then
 * getDeviceInfo, then disconnect. Each of these steps is a callbackFlow that subscribes to an
 * RxJava observable and closes after its first event, which turns the event into a coroutine
 * result. Each operation method stores a new operation in operationInProgress before running it,
 * then suspends on that operation's result. lastFailure keeps the latest error reported through
 * onFailure or onUnexpectedFailure.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.core.bbpos.hardware.BbposTransactionListener
import com.stripe.core.bbpos.hardware.DeviceListenerRegistry
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.Reader as HardwareReader
import com.stripe.core.hardware.ReaderInfoController
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener
import com.stripe.core.hardware.updates.ReaderUpdateController
import com.stripe.core.readerconnection.ConnectionManager
import com.stripe.core.readerupdate.UpdateClient
import com.stripe.core.readerupdate.UpdateInstaller
import com.stripe.core.readerupdate.UpdateManager
import com.stripe.core.transaction.SettingsRepository
import com.stripe.core.transaction.TransactionManager
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.hardware.emv.DomesticDebitAidsParser
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.Location
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.resourcerepository.ProxyResourceRepository
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine
import com.stripe.stripeterminal.internal.common.usb.UsbPermissionReceiverManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.core.Scheduler
import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
internal class BbposUsbAdapterLegacy(
    val updateClient: UpdateClient,
    val sessionTokenRepository: SessionTokenRepository,
    val scheduler: Scheduler,
    private val dispatcher: CoroutineDispatcher,
    override val connectionManager: ConnectionManager,
    private val transactionManager: TransactionManager,
    val updateManager: UpdateManager,
    override val readerInfoListener: ReactiveConfigurationListener,
    override val emvTransactionListener: ReactiveEmvTransactionListener,
    val magstripeTransactionListener: ReactiveMagstripeTransactionListener,
    override val readerStatusListener: ReactiveReaderStatusListener,
    override val updateListener: ReactiveReaderUpdateListener,
    val updateInstaller: UpdateInstaller,
    val statusManager: TerminalStatusManager,
    val transactionStateMachine: TransactionStateMachine,
    val settingsRepository: SettingsRepository,
    private val deviceController: DeviceControllerWrapper,
    private val usbPermissionReceiver: UsbPermissionReceiverManager,
    val featureFlagsRepository: FeatureFlagsRepository,
    override val readerUpdateController: ReaderUpdateController,
    override val readerInfoController: ReaderInfoController,
    val applicationInformation: ApplicationInformation,
    private val resourceRepository: ProxyResourceRepository,
    val deviceListener: BbposTransactionListener,
    val deviceListenerRegistry: DeviceListenerRegistry,
    val domesticDebitAidsParser: DomesticDebitAidsParser,
    private val connectivityHealthLogger: HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, UsbScope, UsbScope.Builder>,
) : BbposAdapterLegacy() {
    // Same logger object as the companion's LOGGER, exposed per instance.
    val logger: Log = LOGGER

    private val tokenChangeListener: SessionTokenRepository.TokenChangeListener = SessionTokenListener()

    private inner class SessionTokenListener : SessionTokenRepository.TokenChangeListener {
        // On every token change, the transaction manager is reset before update runs; update
        // itself only logs the operation in progress.
        override fun onSessionTokenChanged(sessionToken: String?) {
            transactionManager.reset()
            update()
        }
    }

    // One operation object serves every discoverReaders call, so its listener, isCancelled flag
    // and job reference are overwritten each time.
    private val discoverUsbOperation: DiscoverUsbReadersOperation = DiscoverUsbReadersOperation()

    @ExperimentalCoroutinesApi
    internal inner class DiscoverUsbReadersOperation {
        // Set by discoverReaders before start; reading it earlier throws
        // UninitializedPropertyAccessException.
        lateinit var listener: DiscoveryListener
        // Holds the most recently launched job so cancel can wait for it; it stays null until
        // start runs.
        private var discoveryJob: Job? = null
        // Set true by cancel and reset to false by discoverReaders at the start of each discovery.
        var isCancelled = false
        var discoveredProductNames: List<String> = emptyList()

        /** Devices the app may not use are still probed; the reader's own answer decides. */
        fun checkUsbPermission(device: UsbDevice): UsbDevice {
            // A missing permission is only logged; the device is returned unchanged either way.
            if (!usbPermissionReceiver.hasPermission(device)) logger.w("no USB permission", "device" to device.deviceName)
            return device
        }

        /** Probes the attached devices once and reports the readers among them. */
        fun start(scope: CoroutineScope): Job = scope.launch(dispatcher) {
            // The launched coroutine's own scope and the caller's scope are both passed on, along
            // with every attached device and this operation.
            updateDiscoveredReaders(this, usbPermissionReceiver.attachedDevices(), this@DiscoverUsbReadersOperation, scope, this@BbposUsbAdapterLegacy)
        }.also { discoveryJob = it }

        fun cancel() {
            isCancelled = true
            // runBlocking holds the calling thread until the discovery job has finished
            // cancelling. If start was never called, discoveryJob is null and only the flag
            // changes.
            runBlocking {
                logger.d("discoveryJob.cancelAndJoin()")
                discoveryJob?.cancelAndJoin()
            }
        }

        suspend fun connect(usbDevice: UsbDevice): Flow<UsbDevice?> = callbackFlow<UsbDevice?> {

            // ambArray follows whichever source emits first and drops the other. A connect event
            // yields the device, and a disconnect event yields absent, which becomes null below.
            val disposable = Observable.ambArray(
                readerStatusListener.readerConnectObservable.map { Optional.of(usbDevice) },
                readerStatusListener.readerDisconnectObservable.map { Optional.absent<UsbDevice>() }
            ).subscribe {
                trySendBlocking(it.getOrNull())
                // Closing after one value makes the flow single-shot, so first() in readDeviceInfo
                // returns without waiting for more.
                close()
            }

            // call after "disposable" created
            deviceController.startUsbWithDeviceName(usbDevice.deviceName)

            // Keeps the flow open until close() runs. Disposal also happens if the collector stops
            // early, so the Rx subscription never outlives the flow.
            awaitClose {
                disposable.dispose()
            }
        }

        suspend fun readDeviceInfo(device: UsbDevice): Pair<UsbDevice, ReaderInfo>? =
            coroutineScope {
                // first() suspends until the single connect-or-disconnect value arrives. A null
                // means the reader dropped before connecting.
                val usb = connect(device).first()
                    ?: return@coroutineScope null // Reader connection failed, cannot retrieve device info.
                try {
                    getDeviceInfo(usb).first()
                } catch (t: Throwable) {
                    if (!isActive) {
                        // Parent was cancelled. Disconnect without suspending, which is disallowed.
                        logger.i("disconnectUnsafe()")
                        disconnectUnsafe()
                    } else {
                        // NonCancellable lets the disconnect wait for its confirming event even if
                        // cancellation arrives during the wait.
                        withContext(NonCancellable) {
                            disconnect().collect()
                        }
                    }
                    // The error is rethrown only after the reader has been released, so the caller
                    // still sees the failure.
                    throw t
                }.also {
                    // The success path releases the reader the same way as the error path, so
                    // every probe that connected ends with a disconnect before its info is
                    // returned.
                    if (isActive) {
                        withContext(NonCancellable) {
                            disconnect().collect()
                        }
                    } else {
                        logger.i("disconnectUnsafe()")
                        disconnectUnsafe()
                    }
                }
            }
    }

    /** Asks the reader connected through [usb] for its info; the flow gives the two together. */
    fun getDeviceInfo(usb: UsbDevice): Flow<Pair<UsbDevice, ReaderInfo>> = callbackFlow {
        // The subscription is made before the request so that a quick reply cannot be missed. Only
        // the first info event is used, paired with the device.
        val subscription = readerInfoListener.readerInfoObservable.subscribe {
            trySendBlocking(usb to it)
            close()
        }
        readerInfoController.requestReaderInfo()
        awaitClose { subscription.dispose() }
    }

    /** Disconnects the reader; the flow ends once it is gone. */
    fun disconnect(): Flow<Unit> = callbackFlow {
        // The subscription is made before the disconnect call so that the event cannot be missed.
        // collect() returns once the disconnect event closes the flow.
        val subscription = readerStatusListener.readerDisconnectObservable.subscribe { close() }
        deviceController.disconnect()
        awaitClose { subscription.dispose() }
    }

    /** Disconnects without waiting for the reader, counted as an unexpected disconnect. */
    fun disconnectUnsafe() {
        deviceController.disconnect()
        // Unlike disconnect(), this waits for no event and records an unexpected-disconnect count
        // with the health logger.
        connectivityHealthLogger.incrementCounter(builderSetter = UnexpectedDisconnectSetter)
    }

    // Delegates to the resource repository, keyed by the given serials.
    fun getLocationsForDiscovery(serials: List<String>): Map<String, Location> = resourceRepository.locationsFor(serials)

    // Written only by onFailure and onUnexpectedFailure, and never cleared in this class.
    var lastFailure: Exception? = null
        private set

    fun onFailure(e: TerminalException) {
        lastFailure = e
        logger.e("discovery failed", e)
    }

    fun onUnexpectedFailure(e: Exception) {
        lastFailure = e
        logger.e("discovery failed unexpectedly", e)
    }

    // Logs the current operation and changes no state.
    override fun update() = logger.d("update", "operation" to operationInProgress)

    /** Reports the readers among the attached USB devices to [listener]. */
    fun discoverReaders(scope: CoroutineScope, listener: DiscoveryListener): Job {
        // Reassigning the listener and clearing the flag before start ensures that a new discovery
        // does not inherit a previous cancel.
        discoverUsbOperation.listener = listener
        discoverUsbOperation.isCancelled = false
        return discoverUsbOperation.start(scope)
    }

    suspend fun startSession(reader: HardwareReader) {
        val operation = StartSessionOperation()
        // The operation is published before it runs, so code that reads operationInProgress while
        // it is pending sees this operation.
        operationInProgress = operation
        operation.runStartSession(reader, this)
        operation.result.await()
    }

    suspend fun requestReaderBatteryInfo(): ReaderBatteryInfo? {
        val operation = RequestReaderBatteryInfoOperation()
        operationInProgress = operation
        try {
            // A TerminalException from the run goes into the operation through setException
            // instead of escaping here. Either way, the outcome comes back through result.await().
            operation.runRequestReaderBatteryInfo(this)
        } catch (e: TerminalException) {
            operation.setException(e)
        }
        return operation.result.await()
    }

    suspend fun checkForUpdate(reader: Reader): ReaderSoftwareUpdate? {
        val operation = CheckForUpdateOperation()
        operation.reader = reader
        operationInProgress = operation
        // The fetched update, which may be null, is handed to the operation. The caller then
        // receives it through the same await path as the other operations.
        operation.set(operation.fetchUpdate())
        return operation.result.await()
    }

    companion object {
        val LOGGER: Log = Log.getLogger(BbposUsbAdapterLegacy::class.java)

        /** Reader models that do not work over USB. */
        val UNSUPPORTED_USB_DEVICE_TYPE: List<DeviceType> = listOf(DeviceType.CHIPPER_2X)
    }
}
