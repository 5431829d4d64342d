/*
 * Dispatches AIDL RPC requests, each given as a name string plus protobuf bytes, to the matching
 * CotsService call and wraps the result in an RpcResponse. handleMessage resolves the name to a
 * CotsServiceRequestName. It runs cancellation without any lock and every other request under
 * callLock, with tracing and error reporting. RequestNameSwitchMap turns an int read from each
 * enum constant into the branch number used by the dispatch. invokeRequest decodes, calls and
 * builds the response reflectively from names produced by decodeName over lookupBytes. Listener
 * changes are serialized by their own listenerLock.
 */
package com.stripe.cots.aidlservice

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.stripe.lookup.ClassLookup
import com.stripe.tracing.RequestTracer
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.core.aidlrpcserver.AidlRequestContext
import com.stripe.core.aidlrpcserver.AidlRequestException
import com.stripe.core.aidlrpcserver.AidlRpcMessageHandler
import com.stripe.cots.common.CotsServiceRequestName
import com.stripe.proto.net.rpc.base.RpcResponse
import com.stripe.sentry.http.ErrorReporter

import java.io.IOException
import java.util.concurrent.locks.ReentrantLock

import kotlin.NoWhenBranchMatchedException
import kotlin.concurrent.withLock
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.DefaultConstructorMarker

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okio.ByteString

/**
 * Service calls and listener changes take different locks, so setting or clearing a listener does
 * not contend for callLock while a request is running.
 */
class CotsRpcMessageHandler(
  private val cotsService: CotsService,
  private val errorReporter: ErrorReporter
) : AidlRpcMessageHandler {

  /** Serialize access to the CotsService implementation. */
  private val callLock = ReentrantLock()

  /** Serialize calls to [setUpdateListener] and [clearUpdateListener]. */
  private val listenerLock = ReentrantLock()

  /**
   * Written only under listenerLock, and set to whatever was last passed to
   * cotsService.setUpdateListener.
   */
  private var updateListener: AidlRpcMessageHandler.Listener? = null

  override fun handleMessage(requestName: String, requestContext: AidlRequestContext, bytes: ByteArray): RpcResponse {
    // runCatching holds an unknown name's IllegalArgumentException in the Result. It is thrown
    // later, by getOrThrow inside the locked block, so it is traced and reported like any other
    // failure.
    val name = runCatching { CotsServiceRequestName.valueOf(requestName) }
    // Cancellation is checked before callLock is taken, so it can run while another request holds
    // the lock instead of waiting for the call it is meant to stop.
    if (name.getOrNull() == CotsServiceRequestName.CANCEL_COLLECT_PAYMENT) {
      return try {
        cancelWithoutLock(bytes)
      } catch (e: IOException) {
        // Only IOException from decoding is translated here; any other failure on this path
        // propagates unchanged and is neither traced nor reported.
        throw AidlRequestException("Failed to parse content with error", e)
      }
    }

    // callLock is held across tracing, the call and all failure handling, so at most one
    // non-cancel request reaches cotsService at a time.
    callLock.withLock {
      return runCatching {
        // startRequest runs before the name is resolved, so even an unknown name gets a matching
        // endRequest(e) in getOrElse.
        RequestTracer.startRequest(requestName)
        // The enum index is fetched reflectively through an encoded method name
        val switchIndex = try {
          // Exceptions from the reflected call are unwrapped to their cause, so callers see the
          // original type rather than InvocationTargetException.
          CotsServiceRequestName::class.java
            .getMethod(decodeName((DECODE_SEED and 0x3ed).toShort(), lookupBytes[16], lookupBytes[55].toInt()))
            .invoke(name.getOrThrow()) as Int
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        // A switchMap slot left at 0 falls to else, and its NoWhenBranchMatchedException is
        // reported and rethrown unchanged.
        val response = when (RequestNameSwitchMap.switchMap[switchIndex]) {
          1 -> invokeRequest(
            cotsService::discover,
            bytes,
            CotsDiscoverReaderRequest.ADAPTER
          )
          2 -> invokeRequest(
            cotsService::activate,
            bytes,
            CotsActivateReaderRequest.ADAPTER
          )
          // CANCEL_COLLECT_PAYMENT hit the short-circuit above
          5 -> error("Cancellation must be handled outside of lock")
          3 -> invokeRequest(
            cotsService::collectPayment,
            bytes,
            CotsCollectPaymentMethodRequest.ADAPTER
          )
          4 -> invokeRequest(
            cotsService::disconnect,
            bytes,
            CotsDisconnectReaderRequest.ADAPTER
          )
          6 -> invokeRequest(
            cotsService::setFakedContactlessOutcome,
            bytes,
            CotsSetFakedContactlessOutcomeRequest.ADAPTER
          )
          else -> throw NoWhenBranchMatchedException()
        }
        // Reached only on success; every failure ends the trace through endRequest(e) in getOrElse
        // instead.
        RequestTracer.endRequest()
        response
      }.onFailure { failure -> runCatching {
        // Only the sign of minVolume (-1, 0 or 1) is used, subtracted from the third resolve
        // argument.
        val minVolume = AudioTrack.getMinVolume()
        (ClassLookup.resolve(
          25 - KeyEvent.normalizeMetaState(0),
          (41262 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
          2133 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
        ) as Class<*>).getField("Build").get(null)
        val state = try {
          val touchSlopIndex = (ViewConfiguration.getWindowTouchSlop() shr 8) + 25
          val touchSlopKey = (41262 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
          val cpuTime = android.os.Process.getElapsedCpuTime()
          (ClassLookup.resolve(
            touchSlopIndex,
            touchSlopKey,
            (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 2132
          ) as Class<*>).getMethod("SDKs").invoke(null)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        // A null result skips the rest of the block with no further effect.
        if (state != null) {
          try {
            (ClassLookup.resolve(
              24 - TextUtils.indexOf("", '0'),
              (KeyEvent.getModifierMetaStateMask().toByte() + 41263).toChar(),
              2133 - View.MeasureSpec.getMode(0)
            ) as Class<*>).getMethod("Terminal").invoke(null)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          val key = CoroutineExceptionHandler.Key
          val handler = try {
            (ClassLookup.resolve(
              Color.argb(0, 0, 0, 0) + 53,
              (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
              2278 - Color.green(0)
            ) as Class<*>).getDeclaredConstructor(CoroutineExceptionHandler.Key::class.java).newInstance(key)
          } catch (e: Throwable) {
            throw e.cause ?: e
          } as CoroutineExceptionHandler
          // The task is constructed with the failure and a null Continuation, then cast to a
          // suspend block for launch.
          val task = try {
            val tapIndex = 45 - (ViewConfiguration.getJumpTapTimeout() shr 16)
            val pidKey = ((android.os.Process.myPid() shr 22) + 12622).toChar()
            val cpuTime = android.os.Process.getElapsedCpuTime()
            (ClassLookup.resolve(
              tapIndex,
              pidKey,
              (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 2232
            ) as Class<*>).getDeclaredConstructor(Throwable::class.java, Continuation::class.java)
              .newInstance(failure, null)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // GlobalScope binds the task to no caller, so handleMessage throws without waiting for
          // it, and uncaught errors inside it go to the reflectively built handler.
          GlobalScope.launch(handler, block = task as suspend CoroutineScope.() -> Unit)
        }
      } }.getOrElse { e ->
        errorReporter.reportErrorAsync(e, false)
        // IOException keeps its cause in the translated exception, while any
        // IllegalArgumentException is turned into the unknown-method message without its cause.
        RequestTracer.endRequest(e)
        // IllegalArgumentException covers the valueOf lookup, rethrown inside runCatching.
        when (e) {
          is IllegalArgumentException -> throw AidlRequestException("Encountered unknown method $requestName")
          is IOException -> throw AidlRequestException("Failed to parse content with error", e)
          else -> throw e
        }
      }
    }
  }

  /**
   * Same decode, call and wrap path as locked requests, but with no tracing or error reporting.
   */
  private fun cancelWithoutLock(bytes: ByteArray): RpcResponse {
    return invokeRequest(cotsService::cancelCollectPayment, bytes, CotsCancelCollectPaymentMethodRequest.ADAPTER)
  }

  /**
   * Decodes bytes with codec before requestCall runs, so malformed input fails with the codec's
   * IOException and never reaches the service.
   */
  private fun <REQ: Message<REQ, *>, RES: Message<RES, *>> invokeRequest(
    requestCall: (REQ) -> RES,
    bytes: ByteArray,
    codec: ProtoAdapter<REQ>
  ): RpcResponse {
    val message = requestCall(codec.decode(bytes))
    // The response is built reflectively from encoded class, field and method names
    val firstArgClass = Class.forName(
      decodeName((lookupBytes[26] - 1).toShort(), (-lookupBytes[19]).toByte(), (-lookupBytes[11]).toByte().toInt())
    )
    // get(null) reads static fields; both class and field names come from decodeName.
    val firstArgValue = firstArgClass.getField(
      decodeName(lookupBytes[55].toShort(), lookupBytes[8], (lookupBytes[8].toInt() or 0x19).toByte().toInt())
    ).get(null)
    val secondArgClass = Class.forName(decodeName(20, lookupBytes[64], (-lookupBytes[11]).toByte().toInt()))
    val secondArgValue = secondArgClass.getField(
      decodeName((DECODE_SEED and 0x3ec).toShort(), lookupBytes[55], (lookupBytes[55].toInt() or 0x20).toByte().toInt())
    ).get(null)
    // The reflected Message method runs on the service's response, and its result fills the
    // ByteString slot at index four of args.
    val messageValue = try {
      Message::class.java.getMethod(
        decodeName(lookupBytes[16].toShort(), lookupBytes[51], (lookupBytes[51] - 4).toByte().toInt())
      ).invoke(message)
    } catch (e: Throwable) {
      throw e.cause ?: e
    }
    try {
      // args lines up position by position with parameterTypes. Its trailing int and
      // DefaultConstructorMarker match the shape of a Kotlin default-argument constructor, where
      // set bits of the int choose which leading values are replaced by defaults.
      val args = arrayOf<Any?>(0L, firstArgValue, secondArgValue, null, messageValue, null, 41, null)
      val responseClass = Class.forName(decodeName(96, 39, (-lookupBytes[11]).toByte().toInt()))
      val parameterTypes = arrayOf<Class<*>>(
        java.lang.Long.TYPE,
        Class.forName(
          decodeName((lookupBytes[26] - 1).toShort(), (-lookupBytes[19]).toByte(), (-lookupBytes[11]).toByte().toInt())
        ),
        Class.forName(decodeName(20, lookupBytes[64], (-lookupBytes[11]).toByte().toInt())),
        String::class.java,
        ByteString::class.java,
        ByteString::class.java,
        Integer.TYPE,
        DefaultConstructorMarker::class.java
      )
      return responseClass.getDeclaredConstructor(*parameterTypes).newInstance(*args) as RpcResponse
    } catch (e: Throwable) {
      // Unwraps InvocationTargetException so a failure inside the constructor propagates with its
      // own type.
      throw e.cause ?: e
    }
  }

  /**
   * Clearing first means cotsService sees null before the new listener. ReentrantLock lets the
   * nested clearUpdateListener take listenerLock again on the same thread.
   */
  override fun setUpdateListener(listener: AidlRpcMessageHandler.Listener) {
    listenerLock.withLock {
      clearUpdateListener()
      updateListener = listener
      cotsService.setUpdateListener(listener)
    }
  }

  /**
   * Also called from setUpdateListener while listenerLock is already held.
   */
  override fun clearUpdateListener() {
    listenerLock.withLock {
      updateListener = null
      cotsService.setUpdateListener(null)
    }
  }

  /**
   * Built once on first access. initKeys must run before any switchIndexOf call, because
   * decodeLookupName dereferences keyBytes with !! and would throw NullPointerException.
   */
  object RequestNameSwitchMap {
    var decodeSeed: Int = 0
    private var keyBytes: ByteArray? = null
    val switchMap: IntArray

    init {
      initKeys()
      // One slot per enum constant; a slot keeps 0 when its assignment below was skipped.
      val map = IntArray(CotsServiceRequestName.values().size)
      // A constant missing at runtime is skipped
      try {
        // The values 1 to 6 written here are the branch numbers tested in handleMessage's when.
        map[switchIndexOf(CotsServiceRequestName.DISCOVER)] = 1
      } catch (e: NoSuchFieldError) {
      }
      try {
        map[switchIndexOf(CotsServiceRequestName.ACTIVATE)] = 2
      } catch (e: NoSuchFieldError) {
      }
      try {
        map[switchIndexOf(CotsServiceRequestName.COLLECT_PAYMENT)] = 3
      } catch (e: NoSuchFieldError) {
      }
      try {
        map[switchIndexOf(CotsServiceRequestName.DISCONNECT)] = 4
      } catch (e: NoSuchFieldError) {
      }
      try {
        map[switchIndexOf(CotsServiceRequestName.CANCEL_COLLECT_PAYMENT)] = 5
      } catch (e: NoSuchFieldError) {
      }
      try {
        map[switchIndexOf(CotsServiceRequestName.SET_FAKED_CONTACTLESS_OUTCOME)] = 6
      } catch (e: NoSuchFieldError) {
      }
      switchMap = map
    }

    fun initKeys() {
      keyBytes = byteArrayOf(127, -68, 99, -55, 4, -13, 6, 6, -12, 12)
      decodeSeed = 155
    }

    private fun switchIndexOf(name: CotsServiceRequestName): Int =
      try {
        CotsServiceRequestName::class.java.getMethod(decodeLookupName()).invoke(name) as Int
      } catch (e: Throwable) {
        throw e.cause ?: e
      }

    /**
     * Builds a seven-character name from a running value. Each character is its low byte, and
     * after each one the value grows by the next keyBytes entry minus one. The six steps read
     * keyBytes[4] through keyBytes[9], the last entries of the ten-byte array.
     */
    private fun decodeLookupName(): String {
      val bytes = keyBytes
      val out = CharArray(7)
      var value = 111
      var position = 4
      if (bytes == null) {
        val sum = value + position
        position = 4 + 1
        value = sum - 1
      }
      var i = 0
      while (true) {
        out[i] = (value and 0xFF).toChar()
        if (i == 6) {
          return String(out)
        }
        i++
        val step = bytes!![position]
        position++
        value = value + step - 1
      }
    }
  }

  companion object {
    /**
     * handleMessage and invokeRequest mask this with 0x3ed or 0x3ec to form decodeName's offset
     * argument.
     */
    const val DECODE_SEED: Int = 155

    /**
     * Shared by every decodeName call, both as step values and as the source of many call
     * arguments, so changing one entry can change several decoded names at once.
     */
    private val lookupBytes: ByteArray = byteArrayOf(28, 13, -79, -22, 2, 13, -28, 16, 4, -9, 11, -12, 11, -1, 35, -55, 5, 15, 18, -33, 2, 9, -5, 7, -12, 2, 63, -69, -1, 2, 9, -7, 11, 55, -66, -2, 3, -5, 5, 65, -64, 9, -15, 70, -68, 2, 13, 53, -52, 1, -18, 14, 55, -19, -47, 0, 4, 3, 6, 2, -19, 11, -6, 1, 41, 2, -12, 2, 63, -69, -1, 2, 9, -7, 11, 55, -66, -2, 3, -5, 5, 65, -64, 9, -15, 70, -68, 2, 13, 53, -52, 1, -18, 14, 55, -36, -30, 13, 30, 2, -12, 2, 63, -69, -1, 2, 9, -7, 11, 55, -66, -2, 3, -5, 5, 65, -64, 9, -15, 70, -68, 2, 13, 53, -52, 1, -18, 14, 55, -36, -30, 13, 17, -19, -14, 3, 1, 1, -5, 14, 4, -3, 14, -5, -5, 13, -11)

    /**
     * Produces first + 2 characters. The first is the low byte of 111 - second, and each later one
     * subtracts the next lookupBytes entry, read from index last + 4 onward. The window last + 4
     * through last + 4 + first must lie inside lookupBytes, or an ArrayIndexOutOfBoundsException
     * is thrown.
     */
    private fun decodeName(last: Short, first: Byte, second: Int): String {
      val newSize = first + 2
      val bytes: ByteArray? = lookupBytes
      var v2 = last + 4
      var v1 = 111 - second
      val arr = CharArray(newSize)
      val index = newSize - 1
      if (bytes == null) {
        v1 = v2 - v1
        v2++
      }
      var i = 0
      while (true) {
        arr[i] = (v1 and 0xFF).toChar()
        if (i == index) {
          return String(arr)
        }
        v1 -= bytes!![v2]
        v2++
        i++
      }
    }
  }
}
