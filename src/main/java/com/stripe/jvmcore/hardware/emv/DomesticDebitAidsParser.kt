package com.stripe.jvmcore.hardware.emv

/** Reads the list of application ids (AIDs) that count as domestic debit. */
interface DomesticDebitAidsParser {
    fun parse(aids: String?): List<String>
}

/**
 * Takes AIDs separated by commas, semicolons or white space; keeps each valid one (5 to 16 bytes of
 * hex) once, upper-cased, in order, and drops the rest.
 */
class DefaultDomesticDebitAidsParser : DomesticDebitAidsParser {
    /**
     * Null input gives an empty list, and empty pieces between separators fail the length check. A
     * duplicate keeps the place of its first occurrence.
     */
    override fun parse(aids: String?): List<String> =
        aids.orEmpty().split(',', ';', ' ', '\n', '\t').map { it.trim().uppercase() }
            .filter { it.length in 10..32 && it.length % 2 == 0 && it.all { c -> c in '0'..'9' || c in 'A'..'F' } }
            .distinct()
}
