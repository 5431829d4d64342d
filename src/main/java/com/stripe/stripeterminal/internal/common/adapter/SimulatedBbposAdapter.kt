package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory
import com.stripe.core.transaction.TransactionRepository
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation
import com.stripe.jvmcore.time.Clock
import com.stripe.stripeterminal.external.models.LocationStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.api.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Serves simulated readers: one of each model the simulator configuration names, with serials
 * made from the model's prefix and the clock; connects them and reports their battery.
 */
internal abstract class SimulatedBbposAdapter(
    private val clock: Clock,
    val transactionRepository: TransactionRepository,
    private val dispatcher: CoroutineDispatcher,
    private val simulatorConfigurationRepository: SimulatorConfigurationRepository,
    val statusManager: TerminalStatusManager,
    apiClient: ApiClient,
    val applicationInformation: ApplicationInformation,
    private val bbposReaderInfoFactory: BbposReaderInfoFactory,
    logger: Log,
) : MposAdapter(apiClient, logger) {
    /**
     * Volatile because it is set on the dispatcher and read by requestReaderBatteryInfo from any
     * thread.
     */
    @Volatile
    var connectedReader: Reader? = null
        private set

    /**
     * Built anew on every call, so the version and battery follow the current simulator
     * configuration.
     */
    private fun readerInfo(serial: String?) = bbposReaderInfoFactory.create(
        mapOf(
            "serialNumber" to serial,
            "firmwareVersion" to simulatorConfigurationRepository.softwareVersion,
            "batteryLevel" to simulatorConfigurationRepository.batteryLevel.toString(),
            "isCharging" to "false",
        )
    )

    suspend fun discoverReaders(): List<Reader> = withContext(dispatcher) {
        // The clock's milliseconds modulo 100000 keep serials short, and the index keeps models
        // apart within one discovery. For example, at 1700000012345 ms the first model, WISEPAD_3,
        // gets serial WPC3SIM123450.
        val suffix = clock.currentTimeMillis() % 100_000
        simulatorConfigurationRepository.deviceTypes.mapIndexed { i, type ->
            val serial = "${type.serialPrefixes.firstOrNull().orEmpty()}SIM$suffix$i"
            Reader(type, LocationStatus.NOT_SET, readerInfo(serial))
        }.also { logger.i("discovered simulated readers", "count" to it.size) }
    }

    suspend fun connectReader(reader: Reader): Reader = withContext(dispatcher) {
        // Any reader is accepted, and a previously connected one is replaced with no disconnect.
        connectedReader = reader
        logger.i("connected simulated reader", "serial" to reader.serialNumber)
        reader
    }

    /** Null when no simulated reader is connected. */
    fun requestReaderBatteryInfo(): ReaderBatteryInfo? =
        connectedReader?.let { ReaderBatteryInfo.fromReaderInfo(readerInfo(it.serialNumber)) }
}
