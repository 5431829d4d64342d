package com.app.payment

/** A view visibility (View.VISIBLE, INVISIBLE or GONE) for the screen to apply. */
data class VisibilityState(val visibility: Int)
