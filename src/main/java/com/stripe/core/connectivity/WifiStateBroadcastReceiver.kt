package com.stripe.core.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper

import androidx.annotation.VisibleForTesting
import androidx.core.content.IntentCompat

import com.stripe.jvmcore.logging.terminal.log.Log

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Receiver for checking `android.net.wifi.supplicant.STATE_CHANGE` events.
 * Used to test the authentication state of a Wifi connection.
 */
class WifiStateBroadcastReceiver(
    private val isProcessing: MutableStateFlow<Boolean>,
    private val authResult: MutableStateFlow<WifiAuthenticationResult>,
    private val logger: Log
) : BroadcastReceiver() {
    /**
     * Note: Not thread safe. Assumes the supplicant states will only be processed on the main thread.
     */
    private val supplicantStates: MutableList<SupplicantState> = ArrayList()
    /**
     * The main-looper handler keeps the timeout callback on the same thread as onReceive, so
     * supplicantStates is never touched from two threads.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onReceive(context: Context, intent: Intent) {
        val supplicantState = IntentCompat.getParcelableExtra(intent, WifiManager.EXTRA_NEW_STATE, SupplicantState::class.java)
        supplicantState?.let {
            onSupplicantState(supplicantState)

            // Setup a timeout for the next state
            handler.run {
                // Each new state cancels the pending timeout, so the 7500 ms window restarts from
                // the latest state rather than from the first.
                removeCallbacksAndMessages(null)
                postDelayed({
                    // The timeout is a no-op once onSupplicantState has already finished
                    // processing, so it never overwrites a real result. Like a real result, it is
                    // set before processing ends.
                    if (isProcessing.value) {
                        supplicantStates.clear()
                        authResult.value = WifiAuthenticationResult.UnknownError
                        isProcessing.value = false
                    }
                }, TIMEOUT_MILLIS)
            }
        }
    }

    @VisibleForTesting
    internal fun onSupplicantState(supplicantState: SupplicantState) {
        logger.d("New Wifi Supplicant State: $supplicantState")
        val isComplete = when (supplicantState) {
            SupplicantState.DISCONNECTED -> {
                // A disconnect is read from the state before it: after SCANNING the network was
                // not found, after FOUR_WAY_HANDSHAKE the key was rejected. Any other earlier
                // state, or none, is not treated as a result.
                val failedToAuthenticateResult = when (supplicantStates.lastOrNull()) {
                    SupplicantState.SCANNING -> WifiAuthenticationResult.InvalidSsid
                    SupplicantState.FOUR_WAY_HANDSHAKE -> WifiAuthenticationResult.InvalidPassword
                    else -> null
                }
                failedToAuthenticateResult?.let { authResult.value = it }
                failedToAuthenticateResult != null
            }
            SupplicantState.COMPLETED -> {
                authResult.value = WifiAuthenticationResult.Success
                true
            }
            else -> {
                // Only intermediate states are recorded; DISCONNECTED and COMPLETED are never
                // added, so lastOrNull always sees the last intermediate state.
                supplicantStates.add(supplicantState)
                false
            }
        }

        // An unexplained DISCONNECTED leaves processing on, so the timeout can still end it with
        // UnknownError.
        if (isComplete) {
            // Reset state for possible retry
            supplicantStates.clear()
            isProcessing.value = false
        }
    }

    companion object {
        private const val TIMEOUT_MILLIS: Long = 7500
    }
}
