/*
 * Reads entries from a ContactlessCombination by reflection, with every class and field name
 * rebuilt at runtime by decode from the byte table. Each lookup resolves the combination's class
 * and its list field, walks that list to the first entry whose key field equals the requested key,
 * and returns that entry's value field, either as a string or passed through ByteDecoder.decode.
 * The object's init block must fill table and mask before any lookup, since both feed every decode
 * call. The counters step and offset are rewritten in a fixed pattern on each call; they never
 * change the decoded names, but in resolveString they decide whether a miss returns the fallback
 * or throws.
 */
package com.s.ac

import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.stripe.proto.model.config.ContactlessCombination

object accounts {
    private var counter = 0
    private var marker = '\u0000'
    private var step = 1
    /**
     * Holds the source bytes for every decoded name; decode reads a run of these starting at
     * position 65 minus its index argument.
     */
    private val table: ByteArray
    @JvmField
    val mask: Int
    private var keySeed: Long = 0
    private var offset = 0

    // Looks up the entry of the combination whose key field equals the given key and decodes its value field into bytes.
    @JvmStatic
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun resolveBytes(combination: ContactlessCombination, key: String, fallback: ByteArray): ByteArray {
        // The results of these platform calls are discarded, and nothing below depends on them.
        ViewConfiguration.getEdgeSlop()
        Process.getGidForName("")
        ViewConfiguration.getScrollBarFadeDuration()
        ViewConfiguration.getDoubleTapTimeout()
        ViewConfiguration.getJumpTapTimeout()
        ViewConfiguration.getMaximumFlingVelocity()
        val first = table[20]
        val classNameOut = arrayOfNulls<Any>(1)
        // Uses the same table byte as the seed and the length, and that byte ORed with 0x38 as the
        // index.
        decode(first.toInt(), first.toShort(), (first.toInt() or 0x38).toByte().toShort(), classNameOut)
        // Throws ClassNotFoundException if the decoded name does not resolve, as the Throws
        // annotation declares.
        val combinationClass = Class.forName(classNameOut[0] as String)
        var byteCode = table
        val listSeed = (-byteCode[56]).toByte()
        val listLength = (mask and 0xbc).toByte()
        val listIndex = (-byteCode[25]).toByte()
        val listNameOut = arrayOfNulls<Any>(1)
        decode(listSeed.toInt(), listLength.toShort(), listIndex.toShort(), listNameOut)
        // A null or non-Iterable field value fails this cast at runtime instead of being treated
        // as an empty list.
        val iterator = (combinationClass.getField(listNameOut[0] as String).get(combination) as Iterable<*>).iterator()
        var item: Any? = null
        // Ends either with item null when the list runs out, so an empty list returns fallback, or
        // on the first entry whose key field equals key; later duplicates are never reached.
        do {
            if (!iterator.hasNext()) {
                item = null
                break
            }
            val next = step + 15
            // The parity computed next is not read.
            offset = next % 128
            val nextParity = next % 2
            item = iterator.next()
            byteCode = table
            val itemSeed = byteCode[20]
            val itemLength = (-byteCode[38]).toByte()
            val itemClassOut = arrayOfNulls<Any>(1)
            decode(itemSeed.toInt(), itemLength.toShort(), itemSeed.toShort(), itemClassOut)
            val itemClass = Class.forName(itemClassOut[0] as String)
            byteCode = table
            val keyFieldSeed = (-byteCode[56]).toByte()
            val keyFieldIndex = (byteCode[37] - 1).toByte()
            val keyNameOut = arrayOfNulls<Any>(1)
            // The item class and key-field names are decoded again on every iteration, not cached
            // across items.
            decode(keyFieldSeed.toInt(), (keyFieldSeed.toInt() or 0x20).toByte().toShort(), keyFieldIndex.toShort(), keyNameOut)
        } while (itemClass.getField(keyNameOut[0] as String).get(item) != key)
        if (item != null) {
            val hit = offset + 125
            step = hit % 128
            val hitParity = hit % 2
            byteCode = table
            val itemSeed = byteCode[20]
            val itemLength = (-byteCode[38]).toByte()
            val itemClassOut = arrayOfNulls<Any>(1)
            decode(itemSeed.toInt(), itemLength.toShort(), itemSeed.toShort(), itemClassOut)
            val valueClass = Class.forName(itemClassOut[0] as String)
            byteCode = table
            val valueFieldSeed = (-byteCode[38]).toByte()
            val valueFieldIndex = byteCode[6]
            val valueNameOut = arrayOfNulls<Any>(1)
            // A fixed length of 46 makes decode build 52 - 46 = 6 bytes for the value-field name.
            decode(valueFieldSeed.toInt(), 46, valueFieldIndex.toShort(), valueNameOut)
            val value = valueClass.getField(valueNameOut[0] as String).get(item) as String?
            if (value != null) {
                return ByteDecoder.decode(value)
            }
        }
        // Reached when no entry matched or the matching entry's value field was null.
        return fallback
    }

    // Looks up the entry of the combination whose key field equals the given key and returns its value field.
    @JvmStatic
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun resolveString(combination: ContactlessCombination, key: String, fallback: String): String {
        // As in resolveBytes, these call results are discarded.
        ViewConfiguration.getLongPressTimeout()
        Process.myTid()
        TextUtils.lastIndexOf("", '0', 0)
        View.combineMeasuredStates(0, 0)
        TextUtils.indexOf("", "", 0, 0)
        ViewConfiguration.getTapTimeout()
        val first = table[20]
        val classNameOut = arrayOfNulls<Any>(1)
        decode(first.toInt(), first.toShort(), (first.toInt() or 0x38).toByte().toShort(), classNameOut)
        val combinationClass = Class.forName(classNameOut[0] as String)
        var byteCode = table
        val listSeed = (-byteCode[56]).toByte()
        val listLength = (mask and 0xbc).toByte()
        val listIndex = (-byteCode[25]).toByte()
        val listNameOut = arrayOfNulls<Any>(1)
        decode(listSeed.toInt(), listLength.toShort(), listIndex.toShort(), listNameOut)
        val iterator = (combinationClass.getField(listNameOut[0] as String).get(combination) as Iterable<*>).iterator()
        var item: Any? = null
        do {
            if (!iterator.hasNext()) {
                // Here offset is updated only when the list runs out, unlike resolveBytes, which
                // updates it on every item.
                val next = step + 15
                offset = next % 128
                val nextParity = next % 2
                item = null
                break
            }
            item = iterator.next()
            byteCode = table
            val itemSeed = byteCode[20]
            val itemLength = (-byteCode[38]).toByte()
            val itemClassOut = arrayOfNulls<Any>(1)
            decode(itemSeed.toInt(), itemLength.toShort(), itemSeed.toShort(), itemClassOut)
            val itemClass = Class.forName(itemClassOut[0] as String)
            byteCode = table
            val keyFieldSeed = (-byteCode[56]).toByte()
            val keyFieldIndex = (byteCode[37] - 1).toByte()
            val keyNameOut = arrayOfNulls<Any>(1)
            decode(keyFieldSeed.toInt(), (keyFieldSeed.toInt() or 0x20).toByte().toShort(), keyFieldIndex.toShort(), keyNameOut)
        } while (itemClass.getField(keyNameOut[0] as String).get(item) != key)
        if (item != null) {
            byteCode = table
            val itemSeed = byteCode[20]
            val itemLength = (-byteCode[38]).toByte()
            val itemClassOut = arrayOfNulls<Any>(1)
            decode(itemSeed.toInt(), itemLength.toShort(), itemSeed.toShort(), itemClassOut)
            val valueClass = Class.forName(itemClassOut[0] as String)
            byteCode = table
            val valueFieldSeed = (-byteCode[38]).toByte()
            val valueFieldIndex = byteCode[6]
            val valueNameOut = arrayOfNulls<Any>(1)
            decode(valueFieldSeed.toInt(), 46, valueFieldIndex.toShort(), valueNameOut)
            val value = valueClass.getField(valueNameOut[0] as String).get(item) as String?
            if (value != null) {
                // step is updated only on a successful return.
                val hit = offset + 51
                step = hit % 128
                val hitParity = hit % 2
                return value
            }
        }
        // On a miss, odd exit throws ArithmeticException instead of returning fallback. For
        // example, on a first call after init with an empty list, offset is 74, decode leaves step
        // at 57, and exit is 130, which is even, so fallback is returned.
        val exit = step + 73
        offset = exit % 128
        if (exit % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return fallback
    }

    init {
        // Runs before table is assigned; resetState does not read table.
        resetState()
        table = byteArrayOf(
            37, -110, 74, -38, 10, -8, 5, 21, -4, -10,
            4, 65, -67, 1, 4, 11, -5, 13, 57, -64,
            0, 5, -3, 7, 67, -61, 0, 13, 1, -5,
            64, -51, -10, 3, 10, -1, 4, 59, -19, -42,
            3, -4, 21, 0, -15, 10, 9, -12, 2, 50,
            -42, 4, 13, -5, -3, 15, -17, 13, -4, 3,
            23, -9, -7, 18, 8, -10, 4, 65, -67, 1,
            4, 11, -5, 13, 57, -64, 0, 5, -3, 7,
            67, -61, 0, 13, 1, -5, 64, -51, -10, 3,
            10, -1, 4, 59, -36, -22, -8
        )
        mask = 114
        // With step at its initial 1, start is 74, so offset begins at 74.
        val start = step + 73
        offset = start % 128
        val startParity = start % 2
    }

    // Rebuilds a string from the table: each character is the previous one minus the next table entry plus 2.
    private fun decode(seed: Int, length: Short, index: Short, out: Array<Any?>) {
        // Only step changes here; the bytes produced depend solely on seed, length and index.
        val entry = offset + 113
        step = entry % 128
        val entryParity = entry % 2
        // The first character is seed + 99 and uses no table entry. Each later character reads the
        // next table entry in order, so size - 1 entries are read starting at 65 - index, and all
        // of them must lie inside the table.
        var position = 65 - index
        // length must stay below 52: a size of 0 fails at the first write, and a negative size
        // cannot be allocated.
        val size = 52 - length
        var value = seed + 99
        val data: ByteArray? = table
        val bytes = ByteArray(size)
        val last = size - 1
        var written: Int
        var delta: Int
        if (data != null) {
            written = 0
            bytes[written] = value.toByte()
            // A one-byte result returns here without reading the table.
            if (written == last) {
                out[0] = toText(bytes)
                return
            }
            delta = data[position].toInt()
        } else {
            written = -1
            delta = position
        }
        while (true) {
            position++
            value = value - delta + 2
            val tick = offset + 111
            step = tick % 128
            val tickParity = tick % 2
            written++
            bytes[written] = value.toByte()
            if (written == last) {
                break
            }
            delta = data!![position].toInt()
        }
        out[0] = toText(bytes)
    }

    // Maps each byte to the character with the same unsigned value.
    private fun toText(bytes: ByteArray): String =
        String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })

    /**
     * Restores counter, marker and keySeed only; step and offset keep their values.
     */
    private fun resetState() {
        counter = 0
        marker = '\u0000'
        keySeed = 1880860290046294692L
    }
}
