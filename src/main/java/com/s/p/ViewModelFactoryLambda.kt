/*
 * Supplies the ViewModelProvider.Factory for a fragment by returning the hosting activity's
 * default factory. invoke calls defaultFactory, and both set counter from factoryCounter modulo
 * 128 and branch on whether the result is odd or even.
 */
package com.s.p

import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelFactoryLambda(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    companion object {
        private var highSurrogate: Char = '\ud835'
        private var tagOne: Char = '\ub2b5'
        private var tagTwo: Char = '\ua7ce'
        private var tagThree: Char = '\u2b18'
        private var factoryCounter: Int = 0
        private var counter: Int = 1
    }

    override fun invoke(): ViewModelProvider.Factory {
        // factoryCounter is only read here. From its start value 0, invoke computes 59 and
        // defaultFactory computes 49 and then 117. All three are odd, so the branches that return
        // the factory run.
        val v2 = ((factoryCounter + 59) - (((factoryCounter + 59) / 128) * 128))
        counter = v2
        if (((v2 % 2 == 0))) {
            defaultFactory()
            throw NullPointerException()
        }
        return defaultFactory()
    }

    private fun defaultFactory(): ViewModelProvider.Factory {
        val k = ((factoryCounter + 49) - (((factoryCounter + 49) / 128) * 128))
        counter = k
        val factory: ViewModelProvider.Factory
        if (((k % 2 == 0))) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // the factory can only be read while an activity hosts the fragment.
            factory = fragment.requireActivity().defaultViewModelProviderFactory
            MotionEvent.axisFromString("")
            val st = (29 / 0)
        } else {
            factory = fragment.requireActivity().defaultViewModelProviderFactory
            MotionEvent.axisFromString("")
        }
        val j = ((factoryCounter + 117) - (((factoryCounter + 117) / 128) * 128))
        counter = j
        if (((j % 2 == 0))) {
            val st2 = (4 / 0)
        }
        return factory
    }
}
