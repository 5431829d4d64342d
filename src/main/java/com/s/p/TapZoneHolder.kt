package com.s.p

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.zaldanix.databinding.ContactlessPaymentBottomBinding
import com.zaldanix.databinding.ContactlessPaymentDefaultBinding
import com.zaldanix.databinding.ContactlessPaymentTopBinding
import com.stripe.cots.R

internal sealed class TapZoneHolder<T : ViewBinding>(
  private val verticalBias: Float,
  private val horizontalBias: Float,
  val zoneType: Int,
) {

  class EndZoneHolder(
    verticalBias: Float = 0f,
    horizontalBias: Float = 1f,
    zoneType: Int = 1
  ) : TopLayoutZoneHolder(verticalBias = verticalBias, horizontalBias = 1f, zoneType = zoneType)

  class SingleZoneHolder(verticalBias: Float) :
    TopLayoutZoneHolder(verticalBias = verticalBias, horizontalBias = 0.5f, zoneType = 1)

  class CustomZoneHolder(
    verticalBias: Float,
    horizontalBias: Float = 0.5f,
    zoneType: Int = 1
  ) : TapZoneHolder<ContactlessPaymentBottomBinding>(verticalBias, horizontalBias, zoneType) {

    override val bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> ContactlessPaymentBottomBinding =
      ContactlessPaymentBottomBinding::inflate

    override val rootLayout
      get() = binding.tapZoneContainer.rootView

    override val titleView
      get() = binding.tapZoneText

    override val iconView
      get() = binding.tapZoneContainer.tapPulse

    override val secondaryView
      get() = binding.tapZoneContainer.tapZoneCircle

    override val closeView
      get() = binding.tapZoneContainer.readingCircle

    override val headerView
      get() = binding.tapZoneContainer.tapZoneOutline

    override val bodyView
      get() = binding.tapZoneContainer.readingOutline

    override val footerLayout
      get() = binding.tapZoneContainer.successTextContainer

    override val titleContainer
      get() = binding.tapZoneContainer.tapZoneBox

    override val overlayLayout
      get() = binding.tapZoneContainer.errorBox

    override val secondaryLayout
      get() = binding.tapZoneContainer.spinnerBox

    override val primaryLayout
      get() = binding.tapZoneContainer.mainRipple

    override val backgroundLayout
      get() = binding.tapZoneContainer.successBox

    override val subtitleView
      get() = binding.transactionInclude.totalTextView

    override val statusView
      get() = binding.transactionInclude.amountTextView

    override val captionView
      get() = binding.tapZoneContainer.successCost

    override val actionButton
      get() = binding.cancelBox.cancelButton

    override val logoView
      get() = binding.transactionInclude.amexImageView

    override val animationLayout
      get() = binding.transactionInclude.transactionInformationView
  }

  class DefaultZoneHolder :
    TapZoneHolder<ContactlessPaymentDefaultBinding>(
      verticalBias = 0.2f,
      horizontalBias = 0.5f,
      zoneType = 1
    ) {

    override val bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> ContactlessPaymentDefaultBinding =
      ContactlessPaymentDefaultBinding::inflate

    override val rootLayout
      get() = binding.tapZoneContainer

    override val titleView
      get() = binding.tapZoneText

    override val iconView
      get() = binding.tapPulse

    override val secondaryView
      get() = binding.ignoredView

    override val closeView
      get() = binding.ignoredView

    override val headerView
      get() = binding.ignoredView

    override val bodyView
      get() = binding.ignoredView

    override val footerLayout
      get() = binding.successTextContainer

    override val titleContainer
      get() = binding.tapZoneBox

    override val overlayLayout
      get() = binding.errorBox

    override val secondaryLayout
      get() = binding.successBox

    override val primaryLayout
      get() = binding.mainRipple

    override val backgroundLayout
      get() = binding.errorBox

    override val subtitleView
      get() = binding.transactionInclude.totalTextView

    override val statusView
      get() = binding.transactionInclude.amountTextView

    override val captionView
      get() = binding.successCost

    override val actionButton
      get() = binding.cancelBox.cancelButton

    override val logoView
      get() = binding.transactionInclude.amexImageView

    override val animationLayout
      get() = binding.transactionInclude.transactionInformationView
  }

  class StartZoneHolder(
    verticalBias: Float = 0f,
    horizontalBias: Float = 0f,
    zoneType: Int = 1
  ) : TopLayoutZoneHolder(verticalBias = verticalBias, horizontalBias = 0f, zoneType = zoneType)

  abstract class TopLayoutZoneHolder(
    verticalBias: Float,
    horizontalBias: Float,
    zoneType: Int
  ) :
    TapZoneHolder<ContactlessPaymentTopBinding>(
      verticalBias = verticalBias,
      horizontalBias = horizontalBias,
      zoneType = zoneType
    ) {

    override val bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> ContactlessPaymentTopBinding =
      ContactlessPaymentTopBinding::inflate

    override val rootLayout
      get() = binding.tapZoneContainer.rootView

    override val titleView
      get() = binding.tapZoneText

    override val iconView
      get() = binding.tapZoneContainer.tapPulse

    override val secondaryView
      get() = binding.tapZoneContainer.tapZoneCircle

    override val closeView
      get() = binding.tapZoneContainer.readingCircle

    override val headerView
      get() = binding.tapZoneContainer.tapZoneOutline

    override val bodyView
      get() = binding.tapZoneContainer.readingOutline

    override val footerLayout
      get() = binding.tapZoneContainer.successTextContainer

    override val titleContainer
      get() = binding.tapZoneContainer.tapZoneBox

    override val overlayLayout
      get() = binding.tapZoneContainer.errorBox

    override val secondaryLayout
      get() = binding.tapZoneContainer.spinnerBox

    override val primaryLayout
      get() = binding.tapZoneContainer.mainRipple

    override val backgroundLayout
      get() = binding.tapZoneContainer.successBox

    override val subtitleView
      get() = binding.transactionInclude.totalTextView

    override val statusView
      get() = binding.transactionInclude.amountTextView

    override val captionView
      get() = binding.tapZoneContainer.successCost

    override val actionButton
      get() = binding.cancelBox.cancelButton

    override val logoView
      get() = binding.transactionInclude.amexImageView

    override val animationLayout
      get() = binding.transactionInclude.transactionInformationView
  }

  private var boundView: T? = null

  fun hasBinding() = boundView != null

  fun inflate(inflater: LayoutInflater, group: ViewGroup): T {
    boundView = bindingFactory.invoke(inflater, group, false)

    applySizing(zoneType)

    rootLayout.run {
      val layoutParams = layoutParams as ConstraintLayout.LayoutParams

      val horizontalMargin =
        when (horizontalBias) {
          0f,
          1f ->
            context.resources.getDimension(R.dimen.cots_large_margin).toInt()
          else -> 0
        }

      val verticalMargin =
        when (verticalBias) {
          0f,
          1f ->
            context.resources.getDimension(R.dimen.cots_tap_zone_small_margin).toInt()
          else -> 0
        }

      layoutParams.run {
        this@run.verticalBias = this@TapZoneHolder.verticalBias
        this@run.horizontalBias = this@TapZoneHolder.horizontalBias
        leftMargin = horizontalMargin
        rightMargin = horizontalMargin
        topMargin = verticalMargin
        bottomMargin = verticalMargin
      }

      requestLayout()

      subtitleView.requestLayout()
    }

    return binding
  }

  fun unbind() {
    boundView = null
  }

  protected abstract val bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> T

  protected val binding: T
    get() = boundView as T

  abstract val titleView: TextView

  abstract val iconView: View

  abstract val secondaryView: View

  abstract val closeView: View

  abstract val headerView: View

  abstract val bodyView: View

  abstract val footerLayout: LinearLayout

  abstract val titleContainer: ConstraintLayout

  abstract val secondaryLayout: ConstraintLayout

  abstract val primaryLayout: ConstraintLayout

  abstract val backgroundLayout: ConstraintLayout

  abstract val rootLayout: ConstraintLayout

  abstract val overlayLayout: ConstraintLayout

  abstract val subtitleView: TextView

  abstract val captionView: TextView

  abstract val actionButton: Button

  abstract val logoView: ImageView

  abstract val animationLayout: ConstraintLayout

  abstract val statusView: TextView

  private fun applySizing(zone: Int) {
    val layoutParams = rootLayout.layoutParams as ConstraintLayout.LayoutParams

    // Zone types 8 and 0 scale the height, every other type scales the width.
    when (zone) {
      8,
      0 -> {
        layoutParams.matchConstraintPercentHeight =
          binding.root.context.resources.getFloat(R.dimen.cots_tap_zone_scaling)
      }
      else -> {
        layoutParams.matchConstraintPercentWidth =
          binding.root.context.resources.getFloat(R.dimen.cots_tap_zone_scaling)
      }
    }
  }
}
