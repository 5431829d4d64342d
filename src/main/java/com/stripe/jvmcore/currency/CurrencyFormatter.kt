package com.stripe.jvmcore.currency

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Formats an amount with its currency's symbol and number of minor digits (1250 usd: $12.50; 999 jpy: ¥999). */
class CurrencyFormatter(private val locale: Locale = Locale.getDefault()) {
    fun format(amount: Amount): String {
        // The code is upper-cased before lookup, and an unknown code throws
        // IllegalArgumentException.
        val currency = Currency.getInstance(amount.currency.uppercase(Locale.ROOT))
        // Pseudo-currencies report -1 digits, which is coerced to 0.
        val digits = currency.defaultFractionDigits.coerceAtLeast(0)
        val format = NumberFormat.getCurrencyInstance(locale)
        format.currency = currency
        format.minimumFractionDigits = digits
        format.maximumFractionDigits = digits
        // The value is in minor units: 1250 at 2 digits is 12.50.
        return format.format(BigDecimal.valueOf(amount.value, digits))
    }
}
