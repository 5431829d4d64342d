/*
 * Dagger singleton graph, built from HandoffClientModule, that hands callers a
 * HandoffReaderController.
 */
package com.stripe.stripeterminal.handoffclient.dagger

import com.stripe.stripeterminal.handoffclient.HandoffReaderController
import dagger.Component
import javax.inject.Singleton

@Component(modules = [HandoffClientModule::class])
@Singleton
interface HandoffClientComponent {
    val handoffReaderController: HandoffReaderController
}
