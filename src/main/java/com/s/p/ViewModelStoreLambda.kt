/*
 * Supplies the ViewModelStore of the fragment's hosting activity, so ViewModels obtained through
 * it belong to the activity's store. invoke calls activityStore, and the two move storeCounter and
 * counter forward modulo 128, each from the other's value.
 */
package com.s.p

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda(private val fragment: Fragment) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    companion object {
        private var storeCounter: Int = 0
        private var counter: Int = 1
        private var slots: IntArray = intArrayOf()
    }

    override fun invoke(): ViewModelStore {
        val value = ((storeCounter + 99) - (((storeCounter + 99) / 128) * 128))
        counter = value
        val st = (value % 2)
        val store = activityStore()
        storeCounter = ((counter + 121) - (((counter + 121) / 128) * 128))
        return store
    }

    private fun activityStore(): ViewModelStore {
        // Example: on the first call invoke sets counter to 99, so storeCounter becomes 16 here
        // and counter becomes 95, and invoke then sets storeCounter to 88.
        val i = ((counter + 45) - (((counter + 45) / 128) * 128))
        storeCounter = i
        val st = i % 2
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val store = fragment.requireActivity().viewModelStore
        View.combineMeasuredStates(0, 0)
        counter = ((storeCounter + 79) - (((storeCounter + 79) / 128) * 128))
        return store
    }
}
