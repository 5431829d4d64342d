package com.app.core

import com.app.config.Feature

/** A feature is switched by the system property `cots.feature.NAME` (true/false), else its default. */
object FeatureChecker {
    /**
     * Any set value other than "true" (any case) turns the feature off; the default applies only
     * when the property is absent.
     */
    fun isEnabled(feature: Feature): Boolean =
        System.getProperty("cots.feature." + feature.name)?.toBoolean() ?: feature.enabledByDefault
}
