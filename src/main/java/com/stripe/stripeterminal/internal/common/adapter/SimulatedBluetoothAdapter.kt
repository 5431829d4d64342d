/*
 * Exposes a Bluetooth-named simulated reader adapter to dependency injection, handing every
 * injected collaborator unchanged to SimulatedBbposAdapter.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory
import com.stripe.core.transaction.TransactionRepository
import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation
import com.stripe.jvmcore.time.Clock
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.api.ApiClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Singleton, so the injector shares one instance; the dispatcher is whatever is bound under the IO
 * qualifier. Apart from its name, this class differs from SimulatedUsbAdapter only in the class
 * used to name its logger, so log lines show which of the two was injected.
 */
@Singleton
internal class SimulatedBluetoothAdapter @Inject constructor(
    clock: Clock,
    transactionRepository: TransactionRepository,
    @IO dispatcher: CoroutineDispatcher,
    simulatorConfigurationRepository: SimulatorConfigurationRepository,
    statusManager: TerminalStatusManager,
    apiClient: ApiClient,
    applicationInformation: ApplicationInformation,
    bbposReaderInfoFactory: BbposReaderInfoFactory,
) : SimulatedBbposAdapter(
    clock = clock,
    transactionRepository = transactionRepository,
    dispatcher = dispatcher,
    simulatorConfigurationRepository = simulatorConfigurationRepository,
    statusManager = statusManager,
    apiClient = apiClient,
    applicationInformation = applicationInformation,
    bbposReaderInfoFactory = bbposReaderInfoFactory,
    logger = Log.getLogger(SimulatedBluetoothAdapter::class.java),
)
