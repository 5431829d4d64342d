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
import com.sdk.databinding.ContactlessPaymentCustomBinding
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
  ) : TapZoneHolder<ContactlessPaymentCustomBinding>(verticalBias, horizontalBias, zoneType) {

    override val bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> ContactlessPaymentCustomBinding =
      ContactlessPaymentCustomBinding::inflate

    override val rootLayout
      get() = binding.tapZone.zoneLayout

    override val titleView
      get() = binding.tapZone.title

    override val iconView
      get() = binding.tapZone.icon

    override val secondaryView
      get() = binding.tapZone.secondary

    override val closeView
      get() = binding.tapZone.close

    override val headerView
      get() = binding.tapZone.header

    override val bodyView
      get() = binding.tapZone.body

    override val footerLayout
      get() = binding.tapZone.footer

    override val titleContainer
      get() = binding.tapZone.titleContainer

    override val overlayLayout
      get() = binding.tapZone.overlay

    override val secondaryLayout
      get() = binding.tapZone.secondaryContainer

    override val primaryLayout
      get() = binding.tapZone.primaryContainer

    override val backgroundLayout
      get() = binding.tapZone.background

    override val subtitleView
      get() = binding.subtitle

    override val statusView
      get() = binding.statusPanel.status

    override val captionView
      get() = binding.statusPanel.caption

    override val actionButton
      get() = binding.actionBar.button

    override val logoView
      get() = binding.statusPanel.logo

    override val animationLayout
      get() = binding.statusPanel.animation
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
      get() = binding.zoneLayout

    override val titleView
      get() = binding.title

    override val iconView
      get() = binding.icon

    override val secondaryView
      get() = binding.zoneMarker

    override val closeView
      get() = binding.zoneMarker

    override val headerView
      get() = binding.zoneMarker

    override val bodyView
      get() = binding.zoneMarker

    override val footerLayout
      get() = binding.footer

    override val titleContainer
      get() = binding.titleContainer

    override val overlayLayout
      get() = binding.background

    override val secondaryLayout
      get() = binding.secondaryContainer

    override val primaryLayout
      get() = binding.primaryContainer

    override val backgroundLayout
      get() = binding.background

    override val subtitleView
      get() = binding.subtitle

    override val statusView
      get() = binding.statusPanel.status

    override val captionView
      get() = binding.statusPanel.caption

    override val actionButton
      get() = binding.actionBar.button

    override val logoView
      get() = binding.statusPanel.logo

    override val animationLayout
      get() = binding.statusPanel.animation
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
      get() = binding.tapZone.zoneLayout

    override val titleView
      get() = binding.tapZone.title

    override val iconView
      get() = binding.tapZone.icon

    override val secondaryView
      get() = binding.tapZone.secondary

    override val closeView
      get() = binding.tapZone.close

    override val headerView
      get() = binding.tapZone.header

    override val bodyView
      get() = binding.tapZone.body

    override val footerLayout
      get() = binding.tapZone.footer

    override val titleContainer
      get() = binding.tapZone.titleContainer

    override val overlayLayout
      get() = binding.tapZone.overlay

    override val secondaryLayout
      get() = binding.tapZone.secondaryContainer

    override val primaryLayout
      get() = binding.tapZone.primaryContainer

    override val backgroundLayout
      get() = binding.tapZone.background

    override val subtitleView
      get() = binding.subtitle

    override val statusView
      get() = binding.statusPanel.status

    override val captionView
      get() = binding.statusPanel.caption

    override val actionButton
      get() = binding.actionBar.button

    override val logoView
      get() = binding.statusPanel.logo

    override val animationLayout
      get() = binding.statusPanel.animation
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
