package com.stripe.jvmcore.environment

/** The environment the SDK talks to: the base URL of the payments API and its services. */
fun interface EnvironmentProvider {
    /**
     * The SdkModule implementation throws IllegalStateException while the base URL property is
     * unset.
     */
    fun getApiBaseUrl(): String
}
