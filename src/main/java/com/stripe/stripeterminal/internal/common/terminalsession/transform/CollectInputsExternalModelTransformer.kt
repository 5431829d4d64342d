/*
 * Turns a successfully completed collect-inputs response into public result objects, one per input
 * and in the same order. Each input's type picks the result class, which carries the skipped flag
 * and that type's value, possibly null. An invalid type or an unskipped input with no value aborts
 * the whole transform with a TerminalException.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.transform

import com.stripe.proto.api.sdk.QueryCollectInputsResponse.SuccessfullyCompleted
import com.stripe.stripeterminal.external.models.CollectInputsResult
import com.stripe.stripeterminal.external.models.EmailResult
import com.stripe.stripeterminal.external.models.NumericResult
import com.stripe.stripeterminal.external.models.PhoneResult
import com.stripe.stripeterminal.external.models.SelectionResult
import com.stripe.stripeterminal.external.models.SignatureResult
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.TextResult

internal class CollectInputsExternalModelTransformer {
  @Throws(TerminalException::class)
  fun transform(successfullyCompleted: SuccessfullyCompleted): List<CollectInputsResult> {
    // An empty input list yields an empty result list.
    return successfullyCompleted.inputs.map {
      // Gathers whichever of the six typed values are present, regardless of the input's declared
      // type.
      val values = listOf(
        it.signature?.value_,
        it.selection?.value_,
        it.email?.value_,
        it.phone?.value_,
        it.text?.value_,
        it.numeric?.value_
      ).filterNotNull()
      // A skipped input may have no value, but an unskipped one must carry at least one; otherwise
      // the first such input stops the mapping and no list is returned.
      if (!it.skipped && values.isEmpty()) {
        throw TerminalException(
          TerminalException.TerminalErrorCode.COLLECT_INPUTS_APPLICATION_ERROR,
          "received null form result for unskipped form: ${it.type}"
        )
      }

      when (it.type) {
        SuccessfullyCompleted.Input.InputType.INPUT_TYPE_INVALID -> {
          throw TerminalException(
            TerminalException.TerminalErrorCode.COLLECT_INPUTS_APPLICATION_ERROR,
            "collect input type is invalid"
          )
        }

        SuccessfullyCompleted.Input.InputType.SIGNATURE -> {
          SignatureResult(it.skipped, it.signature?.value_)
        }

        SuccessfullyCompleted.Input.InputType.SELECTION -> {
          SelectionResult(it.skipped, it.selection?.value_)
        }

        SuccessfullyCompleted.Input.InputType.EMAIL -> {
          EmailResult(it.skipped, it.email?.value_)
        }

        SuccessfullyCompleted.Input.InputType.TEXT -> {
          TextResult(it.skipped, it.text?.value_)
        }

        SuccessfullyCompleted.Input.InputType.NUMERIC -> {
          NumericResult(it.skipped, it.numeric?.value_)
        }

        SuccessfullyCompleted.Input.InputType.PHONE -> {
          PhoneResult(it.skipped, it.phone?.value_)
        }
      }
    }
  }
}
