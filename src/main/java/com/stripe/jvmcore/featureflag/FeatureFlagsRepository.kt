package com.stripe.jvmcore.featureflag

import java.util.concurrent.ConcurrentHashMap

/** Feature flags as last received; a flag never received is off. */
class FeatureFlagsRepository {
    private val flags = ConcurrentHashMap<String, Boolean>()

    fun isEnabled(name: String): Boolean = flags[name] ?: false

    fun update(values: Map<String, Boolean>) {
        // Values are merged in, so flags absent from values keep their last setting.
        flags.putAll(values)
    }
}
