package com.app.config

/** Switchable parts of the payment screen, each on or off unless a setting says otherwise. */
enum class Feature(val enabledByDefault: Boolean) {
    /** The screen's extra action: the simulate-tap button. */
    EXTRA_ACTION(true),
}
