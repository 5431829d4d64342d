package com.stripe.offlinemode

import com.stripe.jvmcore.device.ActiveLocationConfigRepository
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.terminal.api.PosInfoFactory
import com.stripe.jvmcore.time.Clock
import com.stripe.offlinemode.forwarding.OfflineForwardingManager
import com.stripe.offlinemode.helpers.OfflineConfigHelper
import com.stripe.offlinemode.storage.OfflineRepository
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.DiscreteScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.OfflineDomain
import com.stripe.stripeterminal.external.models.NetworkStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/** Handles the SDK's offline events with the storage, forwarding and network state it is given. */
@Suppress("unused")
class DefaultOfflineEventHandler(
    private val clock: Clock,
    private val offlineRepository: OfflineRepository,
    private val offlineIdGenerator: OfflineIdGenerator,
    private val dispatcher: CoroutineDispatcher,
    private val activeLocationConfigRepository: ActiveLocationConfigRepository,
    private val posInfoFactory: PosInfoFactory,
    private val offlineForwardingManager: OfflineForwardingManager,
    private val offlineConfigHelper: OfflineConfigHelper,
    private val stripeNetworkStatusFlow: Flow<NetworkStatus>,
    private val offlineDiscreteLogger: HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder>
)
