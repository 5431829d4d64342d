package com.stripe.jvmcore.loggingmodels

/**
 * How the operation a health metric counts ended.
 */
enum class Outcome {
    /**
     * The names are logged as they are, so renaming a value changes the logged metrics.
     */
    Ok,
    GenericError
}
