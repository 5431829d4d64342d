package com.s.p

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.app.payment.PaymentViewModel
import kotlinx.coroutines.launch

/**
 * The payment in a tap-zone layout, chosen by the [ZONE] argument (default, single, start, end or
 * custom; [BIAS] is the vertical bias of single and custom). It shares the activity's
 * [PaymentViewModel]; a click on the zone or its pulse is a connection event for [ConnectionHost].
 */
class TapZoneFragment : Fragment() {
    /**
     * Created on first read and bound to the store from the lambdas, so every screen using that
     * store shares one instance.
     */
    val viewModel: PaymentViewModel by ViewModelStoreLambda(this).let { store ->
        val factory = ViewModelFactoryLambda(this)
        val extras = CreationExtrasLambda(null, this)
        ViewModelLazy(PaymentViewModel::class, { store.invoke() }, { factory.invoke() }, { extras.invoke() })
    }

    /**
     * Kept in a field so onDestroyView can unbind the views this layout inflated.
     */
    private var holder: TapZoneHolder<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without a bias argument, single and custom layouts are centred at 0.5.
        val bias = requireArguments().getFloat(BIAS, 0.5f)
        // A missing or unknown ZONE value gives the default layout.
        val holder = when (requireArguments().getString(ZONE)) {
            "single" -> TapZoneHolder.SingleZoneHolder(bias)
            "start" -> TapZoneHolder.StartZoneHolder()
            "end" -> TapZoneHolder.EndZoneHolder()
            "custom" -> TapZoneHolder.CustomZoneHolder(bias)
            else -> TapZoneHolder.DefaultZoneHolder()
        }
        this.holder = holder
        // Requires a parent container; inflating with a null container throws here.
        val root = holder.inflate(inflater, container!!).root
        holder.amountTextView.text = viewModel.getAmountText()
        holder.amountTextView.visibility = viewModel.amountVisibility
        holder.successCost.text = viewModel.getAmountText()
        holder.cancelButton.setOnClickListener {
            // The view model is told of the cancel before the activity finishes.
            viewModel.onCancelled()
            requireActivity().finish()
        }
        val host = ConnectionHost(viewModel, ConnectionSource(holder.tapPulse))
        holder.tapZoneBox.setOnClickListener(HostClickListener(host))
        // Launched in the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { collectConnections(this@TapZoneFragment, Lifecycle.State.STARTED, host) }
        // The zone's ripple turns a quarter, then rests there.
        val ripple = holder.mainRipple
        val animation = AnimatorSet()
        // The rotation runs from 0 to 45 degrees.
        animation.play(ObjectAnimator.ofFloat(ripple, View.ROTATION, 0f, 45f).apply { addListener(RotationListener(ripple, 45f)) })
        animation.addListener(AnimatorDurationListener(animation))
        animation.start()
        return root
    }

    override fun onDestroyView() {
        // The holder is unbound before the superclass tears the view down.
        holder?.unbind()
        super.onDestroyView()
    }

    companion object {
        const val ZONE = "zone"
        const val BIAS = "bias"
    }
}
