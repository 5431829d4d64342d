/*
 * Builds a HandoffReaderController by passing nine collaborators to a Dagger component through
 * HandoffClientModule. The class keeps no state of its own beyond those constructor values, which
 * it only carries through to the module. Each call builds a new component, and whether the
 * returned controller is shared between calls depends on how that component scopes it.
 */
package com.stripe.stripeterminal.handoffclient

import android.content.Context

import com.stripe.jvmcore.offlinemode.readerevent.ReaderEventContracts
import com.stripe.jvmcore.offlinemode.repositories.OfflineStatusDetailsListener
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory
import com.stripe.stripeterminal.handoffclient.dagger.DaggerHandoffClientComponent
import com.stripe.stripeterminal.handoffclient.dagger.HandoffClientModule
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ReaderActivator

/**
 * Silences lint warnings about the long constructor parameter list and about parameter naming.
 */
@Suppress("LongParameterList", "FunctionParameterNaming", "functionParameterNaming")
internal class HandoffReaderControllerProvider(
  private val context: Context,
  private val apiRequestFactory: ApiRequestFactory,
  private val remoteReaderRequestContextProvider: RemoteReaderRequestContextProvider,
  private val currentActivityTracker: CurrentActivityTracker,
  private val terminalStatusManager: TerminalStatusManager,
  private val jackRabbitApiRequestFactory: JackRabbitApiRequestFactory,
  private val offlineStatusDetailsListener: OfflineStatusDetailsListener,
  private val readerEventsListener: ReaderEventContracts.Listener,
  private val readerActivator: ReaderActivator
) {
  /**
   * Wraps every stored collaborator in a new HandoffClientModule, builds the component from it and
   * returns the controller the component exposes.
   */
  fun provideHandoffReaderController(): HandoffReaderController {
    return DaggerHandoffClientComponent.builder()
        .handoffClientModule(
            HandoffClientModule(
                context = context,
                apiRequestFactory = apiRequestFactory,
                remoteReaderRequestContextProvider = remoteReaderRequestContextProvider,
                currentActivityTracker = currentActivityTracker,
                terminalStatusManager = terminalStatusManager,
                jackRabbitApiRequestFactory = jackRabbitApiRequestFactory,
                offlineStatusDetailsListener = offlineStatusDetailsListener,
                readerEventsListener = readerEventsListener,
                readerActivator = readerActivator
            )
        )
        .build()
        .handoffReaderController
  }
}
