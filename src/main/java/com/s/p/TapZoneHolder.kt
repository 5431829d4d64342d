/*
 * Inflates one of several contactless tap-zone layouts and exposes its views through one shared
 * set of abstract properties, so callers can drive every layout the same way. Each subclass picks
 * a view-binding factory and maps the shared properties onto that layout's views. The top-layout
 * subclasses share one mapping and differ only in the biases they pass. inflate must be called
 * first: it stores the binding, sizes the root by zone type, then positions it with the stored
 * biases and edge margins. The view properties read the stored binding, so they work only between
 * inflate and unbind.
 */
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

/**
 * The biases are ConstraintLayout biases (0 is start or top, 1 is end or bottom, 0.5 is centred),
 * and zoneType decides which dimension applySizing scales.
 */
internal sealed class TapZoneHolder<T : ViewBinding>(
  private val verticalBias: Float,
  private val horizontalBias: Float,
  val zoneType: Int,
) {

  /**
   * The parent always receives a horizontal bias of 1f, so the zone sits against the end edge.
   * With the default vertical bias of 0 it lands in the top-end corner, and inflate gives it both
   * the large horizontal margin and the small vertical margin.
   */
  class EndZoneHolder(
    verticalBias: Float = 0f,
    horizontalBias: Float = 1f,
    zoneType: Int = 1
  ) : TopLayoutZoneHolder(verticalBias = verticalBias, horizontalBias = 1f, zoneType = zoneType)

  /**
   * The horizontal bias of 0.5f centres the zone, so inflate adds no horizontal margin. A vertical
   * margin is added only when verticalBias is exactly 0f or 1f.
   */
  class SingleZoneHolder(verticalBias: Float) :
    TopLayoutZoneHolder(verticalBias = verticalBias, horizontalBias = 0.5f, zoneType = 1)

  /**
   * Uses the bottom layout. Most views come from the tapZoneContainer include, the amount, total
   * and logo views from transactionInclude, and the cancel button from cancelBox.
   */
  class CustomZoneHolder(
    verticalBias: Float,
    horizontalBias: Float = 0.5f,
    zoneType: Int = 1
  ) : TapZoneHolder<ContactlessPaymentBottomBinding>(verticalBias, horizontalBias, zoneType) {

    override val bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> ContactlessPaymentBottomBinding =
      ContactlessPaymentBottomBinding::inflate

    override val rootLayout
      get() = binding.tapZoneContainer.rootView

    override val tapZoneText
      get() = binding.tapZoneText

    override val tapPulse
      get() = binding.tapZoneContainer.tapPulse

    override val tapZoneCircle
      get() = binding.tapZoneContainer.tapZoneCircle

    override val readingCircle
      get() = binding.tapZoneContainer.readingCircle

    override val tapZoneOutline
      get() = binding.tapZoneContainer.tapZoneOutline

    override val readingOutline
      get() = binding.tapZoneContainer.readingOutline

    override val successTextContainer
      get() = binding.tapZoneContainer.successTextContainer

    override val tapZoneBox
      get() = binding.tapZoneContainer.tapZoneBox

    override val errorBox
      get() = binding.tapZoneContainer.errorBox

    override val spinnerBox
      get() = binding.tapZoneContainer.spinnerBox

    override val mainRipple
      get() = binding.tapZoneContainer.mainRipple

    override val successBox
      get() = binding.tapZoneContainer.successBox

    override val totalTextView
      get() = binding.transactionInclude.totalTextView

    override val amountTextView
      get() = binding.transactionInclude.amountTextView

    override val successCost
      get() = binding.tapZoneContainer.successCost

    override val cancelButton
      get() = binding.cancelBox.cancelButton

    override val logoView
      get() = binding.transactionInclude.amexImageView

    override val transactionInformationView
      get() = binding.transactionInclude.transactionInformationView
  }

  /**
   * The fixed biases 0.2f and 0.5f are neither 0 nor 1, so inflate sets every margin to 0 for this
   * holder. The four circle and outline properties all resolve to the same ignoredView.
   */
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

    override val tapZoneText
      get() = binding.tapZoneText

    override val tapPulse
      get() = binding.tapPulse

    override val tapZoneCircle
      get() = binding.ignoredView

    override val readingCircle
      get() = binding.ignoredView

    override val tapZoneOutline
      get() = binding.ignoredView

    override val readingOutline
      get() = binding.ignoredView

    override val successTextContainer
      get() = binding.successTextContainer

    override val tapZoneBox
      get() = binding.tapZoneBox

    override val errorBox
      get() = binding.errorBox

    override val spinnerBox
      get() = binding.successBox

    override val mainRipple
      get() = binding.mainRipple

    override val successBox
      get() = binding.errorBox

    override val totalTextView
      get() = binding.transactionInclude.totalTextView

    override val amountTextView
      get() = binding.transactionInclude.amountTextView

    override val successCost
      get() = binding.successCost

    override val cancelButton
      get() = binding.cancelBox.cancelButton

    override val logoView
      get() = binding.transactionInclude.amexImageView

    override val transactionInformationView
      get() = binding.transactionInclude.transactionInformationView
  }

  /**
   * The parent always receives a horizontal bias of 0f. With the default vertical bias of 0 the
   * zone sits in the top-start corner and gets both edge margins.
   */
  class StartZoneHolder(
    verticalBias: Float = 0f,
    horizontalBias: Float = 0f,
    zoneType: Int = 1
  ) : TopLayoutZoneHolder(verticalBias = verticalBias, horizontalBias = 0f, zoneType = zoneType)

  /**
   * Holds the single view mapping for the top layout; its concrete subclasses only choose the
   * biases and zone type.
   */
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

    override val tapZoneText
      get() = binding.tapZoneText

    override val tapPulse
      get() = binding.tapZoneContainer.tapPulse

    override val tapZoneCircle
      get() = binding.tapZoneContainer.tapZoneCircle

    override val readingCircle
      get() = binding.tapZoneContainer.readingCircle

    override val tapZoneOutline
      get() = binding.tapZoneContainer.tapZoneOutline

    override val readingOutline
      get() = binding.tapZoneContainer.readingOutline

    override val successTextContainer
      get() = binding.tapZoneContainer.successTextContainer

    override val tapZoneBox
      get() = binding.tapZoneContainer.tapZoneBox

    override val errorBox
      get() = binding.tapZoneContainer.errorBox

    override val spinnerBox
      get() = binding.tapZoneContainer.spinnerBox

    override val mainRipple
      get() = binding.tapZoneContainer.mainRipple

    override val successBox
      get() = binding.tapZoneContainer.successBox

    override val totalTextView
      get() = binding.transactionInclude.totalTextView

    override val amountTextView
      get() = binding.transactionInclude.amountTextView

    override val successCost
      get() = binding.tapZoneContainer.successCost

    override val cancelButton
      get() = binding.cancelBox.cancelButton

    override val logoView
      get() = binding.transactionInclude.amexImageView

    override val transactionInformationView
      get() = binding.transactionInclude.transactionInformationView
  }

  /**
   * Holds the current binding. It is null before inflate and after unbind, and the binding getter
   * and every view property depend on it.
   */
  private var boundView: T? = null

  fun hasBinding() = boundView != null

  /**
   * Inflates with attachToParent set to false, so the caller must add the returned root to the
   * group itself. Calling inflate again replaces the stored binding with a fresh one.
   */
  fun inflate(inflater: LayoutInflater, group: ViewGroup): T {
    boundView = bindingFactory.invoke(inflater, group, false)

    // Must run after boundView is assigned, because applySizing reads rootLayout, which goes
    // through binding.
    applySizing(zoneType)

    rootLayout.run {
      // The cast throws ClassCastException unless the root's layout params are ConstraintLayout
      // params.
      val layoutParams = layoutParams as ConstraintLayout.LayoutParams

      // A margin is applied only when the bias is exactly 0f or 1f, that is, when the zone is
      // pushed against an edge. For example, StartZoneHolder (0f) gets the large margin on both
      // sides, while a centred 0.5f gets 0.
      val horizontalMargin =
        when (horizontalBias) {
          0f,
          1f ->
            context.resources.getDimension(R.dimen.cots_large_margin).toInt()
          else -> 0
        }

      // Same rule on the vertical axis, using the smaller tap-zone margin. For example, a
      // verticalBias of 0f gets the small margin on top and bottom.
      val verticalMargin =
        when (verticalBias) {
          0f,
          1f ->
            context.resources.getDimension(R.dimen.cots_tap_zone_small_margin).toInt()
          else -> 0
        }

      // The labels separate the LayoutParams bias fields from this holder's private fields with
      // the same names. Both margins on each axis are written.
      layoutParams.run {
        this@run.verticalBias = this@TapZoneHolder.verticalBias
        this@run.horizontalBias = this@TapZoneHolder.horizontalBias
        leftMargin = horizontalMargin
        rightMargin = horizontalMargin
        topMargin = verticalMargin
        bottomMargin = verticalMargin
      }

      // Applies the changed params, including the percent set earlier by applySizing.
      requestLayout()

      totalTextView.requestLayout()
    }

    return binding
  }

  /**
   * Drops the binding reference. Afterwards hasBinding returns false and any view property access
   * fails until inflate runs again.
   */
  fun unbind() {
    boundView = null
  }

  protected abstract val bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> T

  /**
   * This is an unchecked cast of boundView, meaningful only while hasBinding is true.
   */
  protected val binding: T
    get() = boundView as T

  /**
   * Each abstract view property is implemented by reading the current binding, so it is valid only
   * between inflate and unbind.
   */
  abstract val tapZoneText: TextView

  abstract val tapPulse: View

  abstract val tapZoneCircle: View

  abstract val readingCircle: View

  abstract val tapZoneOutline: View

  abstract val readingOutline: View

  abstract val successTextContainer: LinearLayout

  abstract val tapZoneBox: ConstraintLayout

  abstract val spinnerBox: ConstraintLayout

  abstract val mainRipple: ConstraintLayout

  abstract val successBox: ConstraintLayout

  abstract val rootLayout: ConstraintLayout

  abstract val errorBox: ConstraintLayout

  abstract val totalTextView: TextView

  abstract val successCost: TextView

  abstract val cancelButton: Button

  abstract val logoView: ImageView

  abstract val transactionInformationView: ConstraintLayout

  abstract val amountTextView: TextView

  /**
   * Mutates the root's existing layout params in place. The change is applied by the requestLayout
   * call later in inflate.
   */
  private fun applySizing(zone: Int) {
    val layoutParams = rootLayout.layoutParams as ConstraintLayout.LayoutParams

    // Zone types 8 and 0 scale the height, every other type scales the width.
    when (zone) {
      8,
      0 -> {
        // The scale is read with getFloat from a dimen resource. It only affects a dimension the
        // layout declares as percent-based match-constraint.
        layoutParams.matchConstraintPercentHeight =
          binding.root.context.resources.getFloat(R.dimen.cots_tap_zone_scaling)
      }
      else -> {
        // Uses the same scaling resource as the height branch, so every zone type uses one
        // fraction and differs only in the axis it scales.
        layoutParams.matchConstraintPercentWidth =
          binding.root.context.resources.getFloat(R.dimen.cots_tap_zone_scaling)
      }
    }
  }
}
