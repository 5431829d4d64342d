/*
 * Holds a ConstraintLayout together with a width and a height, and compares, hashes and prints
 * them as a value. The getters, equals, hashCode and toString each move two shared static counters
 * forward modulo 128 and branch on whether the result is odd or even. toString builds its text
 * from four fragments, each made by decode from a key derived from a framework call and a
 * constant, and puts the layout, width and height between them.
 */
package com.s.p

import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import com.s.l.CipherState

class LayoutSize(layout: ConstraintLayout, width: Int, height: Int) {
    companion object {
        private var counter: Int = 1
        private var salt: Long = 7303535313347303084L
        private var sequenceA: Int = 0

        // XOR-decodes the text with the key and the salt and stores the result in out[0]
        private fun decode(encoded: String, key: Int, out: Array<Any?>) {
            val charArray = encoded.toCharArray()
            // The key and the loop index are stored in CipherState's fields, not in locals.
            // Holding CipherState.lock stops two concurrent decodes from overwriting each other's
            // key or index partway through a string.
            val decoded = synchronized(CipherState.lock) {
                CipherState.key = key
                val charArray2 = CharArray(charArray.size)
                CipherState.index = 0
                while (CipherState.index < charArray.size) {
                    // Each output char is the input char XORed with index times key, then XORed
                    // with salt, and cut back to a char, so a char's position changes how it is
                    // decoded.
                    charArray2[CipherState.index] = (((charArray[CipherState.index].code xor (CipherState.index * CipherState.key)).toLong() xor salt).toInt()).toChar()
                    CipherState.index++
                }
                String(charArray2)
            }
            out[0] = decoded
        }
    }

    private val layout: ConstraintLayout
    private val width: Int
    private val height: Int

    /**
     * The constructor only copies the three arguments and does not check the range of width or
     * height.
     */
    init {
        TextUtils.getOffsetAfter("", 0)
        this.layout = layout
        this.width = width
        this.height = height
    }

    fun getLayout(): ConstraintLayout {
        sequenceA = (counter + 47) % 128
        val i: ConstraintLayout
        if (((counter + 47) % 2 != 0)) {
            i = layout
            val st: Int = (6 / 0)
        } else {
            i = layout
        }
        return i
    }

    fun getWidth(): Int {
        // Example: sequenceA 0 gives counter 97, then sequenceA becomes (97 + 79) % 128 = 48,
        // which is even, so the width is returned.
        val l5 = sequenceA + 97
        counter = l5 % 128
        val i = l5 % 2
        val i3 = width
        sequenceA = (counter + 79) % 128
        if (((counter + 79) % 2 != 0)) {
            throw NullPointerException()
        }
        return i3
    }

    fun getHeight(): Int {
        counter = (sequenceA + 75) % 128
        if (((sequenceA + 75) % 2 == 0)) {
            throw NullPointerException()
        }
        val result = height
        sequenceA = (counter + 115) % 128
        if (((counter + 115) % 2 != 0)) {
            val i3: Int = (4 / 0)
        }
        return result
    }

    /**
     * Same instance returns true and a non-LayoutSize returns false. Otherwise layout is compared
     * with ==, which calls its equals, then width, then height.
     */
    override fun equals(other: Any?): Boolean {
        val i = sequenceA
        counter = (i + 65) % 128
        val st = (i + 65) % 2
        if (this === other) {
            counter = (i + 101) % 128
            counter = (i + 23) % 128
            if (((i + 23) % 2 == 0)) {
                val st2: Int = (13 / 0)
            }
            return true
        }
        if (!(other is LayoutSize)) {
            counter = (i + 5) % 128
            return false
        }
        val layoutSize = other
        if (!((this.layout == layoutSize.layout))) {
            return false
        }
        if (!((this.width == layoutSize.width))) {
            return false
        }
        return this.height == layoutSize.height
    }

    override fun hashCode(): Int {
        sequenceA = (counter + 57) % 128
        val st = (counter + 57) % 2
        // Uses the usual 31-multiplier combination over the same three fields that equals
        // compares. Example: layout hash 10, width 2 and height 3 give (10 * 31 + 2) * 31 + 3 =
        // 9675.
        val result = (((this.layout.hashCode() * 31) + this.width.hashCode()) * 31) + this.height.hashCode()
        counter = (sequenceA + 21) % 128
        if (((sequenceA + 21) % 2 == 0)) {
            val st2: Int = (84 / 0)
        }
        return result
    }

    override fun toString(): String {
        // 79 is only the builder's starting capacity, and it grows if the text is longer.
        val builder = StringBuilder(79)
        // Each key is a constant offset by a framework call's result. Each decoded fragment is
        // interned, so equal fragments share one String instance.
        val key0 = 27762 - TextUtils.lastIndexOf("", '0', 0)
        val out0 = arrayOfNulls<Any>(1)
        decode("", key0, out0)
        builder.append((out0[0] as String).intern()).append(layout)
        val key1 = AndroidCharacter.getMirror('0').code + 55561
        val out1 = arrayOfNulls<Any>(1)
        decode("", key1, out1)
        builder.append((out1[0] as String).intern()).append(width)
        val key2 = TextUtils.indexOf("", "") + 52067
        val out2 = arrayOfNulls<Any>(1)
        decode("", key2, out2)
        builder.append((out2[0] as String).intern()).append(height)
        // shr 16 drops the low 16 bits of the pressed-state duration, so for any duration below
        // 65536 the key is 18169.
        val key3 = (ViewConfiguration.getPressedStateDuration() shr 16) + 18169
        val out3 = arrayOfNulls<Any>(1)
        decode("", key3, out3)
        val text = builder.append((out3[0] as String).intern()).toString()
        sequenceA = (counter + 95) % 128
        if (((counter + 95) % 2 != 0)) {
            throw NullPointerException()
        }
        return text
    }
}
