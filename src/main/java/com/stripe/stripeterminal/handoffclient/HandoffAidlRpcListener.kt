/*
 * Decodes the byte reply of an AIDL RPC and sorts it into success, application error or RPC error.
 * Subclasses provide handleResponseContent and handleException, and onComplete is the single entry
 * point that calls them. A success goes to handleResponseContent, and each error outcome goes to
 * handleException as a TerminalException. If handling a success throws, handleException is called
 * afterwards with UNEXPECTED_SDK_ERROR.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.jvmcore.crpcclient.CrpcResponse
import com.stripe.jvmcore.crpcclient.toResponseType
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcResponse
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode

import java.io.IOException

/**
 * Receives the bytes of an RPC response, decodes them with [protoAdapter] and passes either
 * the parsed response content or a [TerminalException] on to the subclass.
 */
internal abstract class HandoffAidlRpcListener<M : Message<M, *>>(
  private val protoAdapter: ProtoAdapter<M>
) : AidlRpcListener.Stub() {

  companion object {
    private val LOGGER = Log.getLogger(HandoffAidlRpcListener::class.java)
  }

  abstract fun handleException(terminalException: TerminalException)

  @Throws(IOException::class)
  abstract fun handleResponseContent(result: M)

  /**
   * Decoding sits outside any try block, so an IOException from a malformed reply leaves
   * onComplete instead of reaching handleException.
   */
  override fun onComplete(completeBytes: ByteArray) {
    LOGGER.d("onComplete")
    val response =
      RpcResponse.ADAPTER.decode(completeBytes).toResponseType(protoAdapter)
    when (response) {
      is CrpcResponse.ApplicationError -> {
        // The cancel check runs first, so ILLEGAL_STATE carrying the canceled-status message
        // becomes CANCELED rather than a communication error, and it is not logged as an error.
        val handlingError = if (isCancelResponse(response.code, response.message)) {
          TerminalException(
              errorCode = TerminalErrorCode.CANCELED,
              errorMessage = "Payment was canceled")
        } else {
          // SERVER_ERROR maps to STRIPE_API_CONNECTION_ERROR. Every other application code maps to
          // READER_COMMUNICATION_ERROR, with the code and message kept in the text.
          val error = if (response.code == ApplicationEC.SERVER_ERROR) {
            TerminalException(
                errorCode = TerminalErrorCode.STRIPE_API_CONNECTION_ERROR,
                errorMessage = "Could not connect to Stripe. Please retry.")
          } else {
            TerminalException(
                errorCode = TerminalErrorCode.READER_COMMUNICATION_ERROR,
                errorMessage = "RPC application error ${response.code} with message ${response.message}")
          }
          LOGGER.e("onComplete - CrpcResponse.ApplicationError", error)
          error
        }
        this.handleException(handlingError)
      }
      is CrpcResponse.RpcError -> {
        val handlingError =
          TerminalException(
              errorCode = TerminalErrorCode.READER_COMMUNICATION_ERROR,
              errorMessage = "RPC error ${response.code} with message ${response.message}",
              cause = response.cause)
        LOGGER.e("onComplete - CrpcResponse.RpcError", handlingError)
        this.handleException(handlingError)
      }
      is CrpcResponse.Success -> {
        // The catch covers any Exception from the subclass, so a failure while handling a response
        // is reported through handleException instead of escaping the stub callback.
        try {
          this.handleResponseContent(response.response)
          LOGGER.i("onComplete - CrpcResponse.Success")
        } catch (ex: Exception) {
          LOGGER.e("onComplete - CrpcResponse.Success unexpected exception handling response", ex)
          this.handleException(TerminalException(
              errorCode = TerminalErrorCode.UNEXPECTED_SDK_ERROR,
              errorMessage = "Unexpected error when handling response", cause = ex))
        }
      }
    }
  }

  /**
   * Compares the message with the string form of the PAYMENT_CANCELED constant. Both conditions
   * must hold, so ILLEGAL_STATE with any other message returns false.
   */
  fun isCancelResponse(applicationErrorCode: ApplicationEC, error: String): Boolean {
    return (applicationErrorCode == ApplicationEC.ILLEGAL_STATE &&
        error == QueryPaymentMethodResponse.PaymentRequestStatus.PAYMENT_CANCELED.toString())
  }
}
