package com.stripe.jvmcore.strings

/**
 * Returns this string in double quotes, as Android writes SSIDs and pre-shared keys; a string that
 * is already quoted is returned as it is.
 */
fun String.surroundInDoubleQuotes(): String =
    if (length >= 2 && startsWith('"') && endsWith('"')) this else "\"$this\""
