package com.stripe.jvmcore.hardware.emv

/**
 * The tags of a BER-TLV blob (hex text), each mapped to its value as upper-case hex. The tags
 * inside constructed templates are read too. [sourceType] is the template the whole blob came
 * in (e.g. "70" or "77"), or null for a flat list of tags.
 */
class TlvMap private constructor(
    private val tags: Map<String, String>,
    val sourceType: String?,
) : Map<String, String> by tags {
    companion object {
        /** Null when the blob is not hex or not well-formed BER-TLV. */
        @JvmStatic
        fun toTlvMap(tlvBlob: String): TlvMap? {
            // Odd-length or non-hex text throws inside the parse, and runCatching turns that into
            // null.
            val bytes = runCatching { hexToBytes(tlvBlob) }.getOrNull() ?: return null
            val tags = LinkedHashMap<String, String>()
            // An empty blob parses to an empty map with no sourceType.
            val top = parse(bytes, 0, bytes.size, tags) ?: return null
            // sourceType is set only when the blob is exactly one top-level TLV and it is
            // constructed, e.g. a single "70" template.
            return TlvMap(tags, top.singleOrNull()?.takeIf { isConstructed(it) })
        }

        /** Reads the TLVs in [from, to) into [out]; returns the top-level tags, or null if malformed. */
        private fun parse(b: ByteArray, from: Int, to: Int, out: MutableMap<String, String>): List<String>? {
            val top = mutableListOf<String>()
            var i = from
            while (i < to) {
                val tagStart = i
                // Low five bits all set means a multi-byte tag: skip the bytes with bit 8 set,
                // then take the one that ends the tag.
                if (b[i++].toInt() and 0x1F == 0x1F) {
                    while (i < to && b[i].toInt() and 0x80 != 0) i++
                    i++
                }
                // Also catches a tag that runs to the end with no length byte, where i may pass
                // to.
                if (i >= to) return null
                val tag = hex(b, tagStart, i)
                // Short form is 0x00 to 0x7F. Long form 0x81 to 0x83 gives the number of length
                // bytes that follow, e.g. "81 C8" is 200.
                var len = b[i++].toInt() and 0xFF
                if (len > 0x80) {
                    val n = len and 0x7F
                    // At most three length bytes keeps len within 0xFFFFFF, so neither the shift
                    // nor i + len can overflow an Int.
                    if (n > 3 || i + n > to) return null
                    len = 0
                    repeat(n) { len = (len shl 8) or (b[i++].toInt() and 0xFF) }
                } else if (len == 0x80) return null
                if (i + len > to) return null
                // A nested tag goes into out before its template. A tag seen twice keeps its first
                // position but takes the last value.
                if (isConstructed(tag) && parse(b, i, i + len, out) == null) return null
                out[tag] = hex(b, i, i + len)
                top += tag
                i += len
            }
            return top
        }

        /**
         * Bit 6 (0x20) of a tag's first byte marks it as constructed, e.g. 0x70 and 0x77.
         */
        private fun isConstructed(tag: String) = tag.substring(0, 2).toInt(16) and 0x20 != 0

        private fun hex(b: ByteArray, from: Int, to: Int) =
            (from until to).joinToString("") { "%02X".format(b[it]) }

        private fun hexToBytes(s: String): ByteArray {
            require(s.length % 2 == 0)
            return ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        }
    }
}
