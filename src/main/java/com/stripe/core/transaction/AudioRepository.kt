package com.stripe.core.transaction

import com.stripe.jvmcore.dagger.AppScope
import com.stripe.jvmcore.hardware.status.AudioAlertType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * [AudioRepository] can be used anywhere within the stack to request a audio tone to be played.
 */
@Singleton
class AudioRepository @Inject constructor(
    @AppScope private val appScope: CoroutineScope
) {

    /**
     * With no replay and no buffer, emit suspends until every current collector receives the
     * value. A tone requested while nothing collects is dropped.
     */
    private val _audioTone = MutableSharedFlow<AudioAlertType>()
    val audioTone: SharedFlow<AudioAlertType> = _audioTone

    fun onRequestProduceAudioTone(audioAlertType: AudioAlertType) {
        // Launched on the app scope so callers never suspend on emit.
        appScope.launch {
            _audioTone.emit(audioAlertType)
        }
    }
}
