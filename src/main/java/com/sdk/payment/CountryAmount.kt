/*
 * CountryAmount pairs an Amount with a CountryCode and derives values from them: a formatted
 * numeric country code, a string read from a property object built reflectively around the country
 * code, and a list of EMV application IDs taken from the loaded configuration. The property object
 * is created once in the second init block, and getProperty reads it on each call.
 * getApplicationIds walks from ConfigStore.current through a chain of public fields whose class
 * and field names come from ConfigStore.decode. It keeps entries whose AID string AidTable.lookup
 * recognises and falls back to ConfigStore.defaultApplicationIds when any link is missing. Text
 * used by numericCurrencyCode and toString comes from the companion's decoders, which read key
 * fields that initKeys sets during companion initialisation.
 */
package com.sdk.payment

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.neovisionaries.i18n.CountryCode
import com.sdk.cipher.ShiftState
import com.sdk.cipher.TeaState
import com.sdk.config.ConfigStore
import com.sdk.emv.AidTable
import com.sdk.loader.ClassTable
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.hardware.emv.ApplicationId
import com.stripe.jvmcore.hardware.emv.getApplicationIdOrNull
import kotlin.math.sign
import kotlin.reflect.KProperty0

/**
 * Immutable pair of an amount and a country; equality compares both fields and hashCode combines
 * both.
 */
class CountryAmount(amountValue: Amount, countryCode: CountryCode) {

    init {
        View.combineMeasuredStates(0, 0)
        ExpandableListView.getPackedPositionChild(0L)
        Process.getElapsedCpuTime()
        ViewConfiguration.getEdgeSlop()
        View.resolveSizeAndState(0, 0, 0)
        AudioTrack.getMaxVolume()
    }

    private val amount: Amount = amountValue
    private val countryCode: CountryCode = countryCode
    /**
     * Built once in the init block below and read on every getProperty call, so its getter runs
     * against the country code given at construction.
     */
    private val property: KProperty0<*>

    /**
     * Class.find supplies a class whose one-argument constructor accepts Any, and the country code
     * is passed in; the result must implement KProperty0.
     */
    init {
        // The property class is loaded at runtime and built around the country code
        val created = try {
            (ClassTable.find(30 - Color.alpha(0), Color.red(0).toChar(), TextUtils.indexOf("", "") + 7493) as Class<*>)
                .getDeclaredConstructor(Any::class.java)
                .newInstance(countryCode)
        } catch (e: Throwable) {
            // Reflective construction wraps constructor failures in InvocationTargetException, so
            // the cause is rethrown to surface the constructor's own exception; other failures are
            // rethrown as they are.
            throw e.cause ?: e
        }
        // Throws ClassCastException if the loaded class does not implement KProperty0.
        property = created as KProperty0<*>
    }

    /**
     * Secondary constructor taking an ISO 3166 alpha-2 string; the string is resolved with
     * CountryCode.getByAlpha2Code and the result is handed to the primary constructor.
     */
    constructor(value: Amount, alpha2Code: String) :
            this(
                value,
                kotlin.run {
                    TextUtils.lastIndexOf("", '0')
                    Drawable.resolveOpacity(0, 0)
                    View.combineMeasuredStates(0, 0)
                    ViewConfiguration.getKeyRepeatDelay()
                    TextUtils.lastIndexOf("", '0', 0)
                    ViewConfiguration.getGlobalActionKeyTimeout()
                    val code = CountryCode.getByAlpha2Code(alpha2Code)
                    AudioTrack.getMaxVolume()
                    ViewConfiguration.getWindowTouchSlop()
                    TextUtils.getOffsetBefore("", 0)
                    code
                }
            )

    /**
     * Destructuring accessor for the amount; besides returning it, it only advances the shared
     * counters.
     */
    operator fun component1(): Amount {
        val i = counter + 51
        val next = i % 128
        toggle = next
        val result = amount
        val i3 = next + 29
        counter = i3 % 128
        return result
    }

    /**
     * Formats the country's numeric code with a pattern produced by decryptTea; the returned text
     * depends on that decoded pattern, not on the name of this property.
     */
    val numericCurrencyCode: String
        get() {
            val i = toggle + 83
            counter = i % 128
            // TextUtils.lastIndexOf returns -1 on an empty string, so the requested length is 3 -
            // (-1) = 4.
            val length = 3 - TextUtils.lastIndexOf("", '0', 0, 0)
            val format = arrayOfNulls<Any>(1)
            decryptTea("", length, format)
            val s = String.format((format[0] as String).intern(), countryCode.numeric)
            TextUtils.getTrimmedLength("")
            ViewConfiguration.getGlobalActionKeyTimeout()
            TextUtils.indexOf("", '0', 0)
            val i3 = counter + 25
            toggle = i3 % 128
            // Throws when counter + 25 is odd; the value is returned only on the even branch.
            if (i3 % 2 != 0) {
                throw NullPointerException()
            }
            return s
        }

    /**
     * Reads the reflectively built property and casts its value to String, so it throws
     * ClassCastException if the getter yields anything else.
     */
    fun getProperty(): String {
        val i = toggle + 29
        counter = i % 128
        val value = property.get()
        View.MeasureSpec.makeMeasureSpec(0, 0)
        val result = value as String
        val i2 = counter + 81
        toggle = i2 % 128
        return result
    }

    /**
     * Each level repeats the same steps: decode a class name and a field name into one-slot
     * arrays, load the class with Class.forName, and read the public field from the object found
     * one level up. A null at any level falls through to the default list, while reflection
     * failures propagate as the declared exceptions.
     */
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun getApplicationIds(): List<ApplicationId> {
        // Before the configuration is loaded, the default list is returned without any reflection.
        if (ConfigStore.isLoaded()) {
            val i = toggle + 19
            counter = i % 128
            val config = ConfigStore.current.get()
            if (config != null) {
                val configClass = arrayOfNulls<Any>(1)
                ConfigStore.decode(ConfigStore.table[60].toByte(), ConfigStore.table[30].toShort(), ConfigStore.table[38].toByte().toInt(), configClass)
                val configType = Class.forName(configClass[0] as String)
                val sectionField = arrayOfNulls<Any>(1)
                ConfigStore.decode(ConfigStore.table[60].toByte(), 200.toShort(), ConfigStore.table[564].toByte().toInt(), sectionField)
                val section = configType.getField(sectionField[0] as String).get(config)
                if (section != null) {
                    val sectionKey = ConfigStore.table[60].toByte()
                    val sectionClass = arrayOfNulls<Any>(1)
                    ConfigStore.decode(sectionKey, (sectionKey.toInt() or 0x1c1).toShort(), ConfigStore.table[42].toByte().toInt(), sectionClass)
                    val sectionType = Class.forName(sectionClass[0] as String)
                    val groupField = arrayOfNulls<Any>(1)
                    ConfigStore.decode(ConfigStore.table[54].toByte(), 222.toShort(), ConfigStore.table[3].toByte().toInt(), groupField)
                    val group = sectionType.getField(groupField[0] as String).get(section)
                    if (group != null) {
                        val i2 = toggle + 37
                        counter = i2 % 128
                        val groupClass = arrayOfNulls<Any>(1)
                        ConfigStore.decode(ConfigStore.table[60].toByte(), 524.toShort(), ConfigStore.table[15].toByte().toInt(), groupClass)
                        val groupType = Class.forName(groupClass[0] as String)
                        val holderField = arrayOfNulls<Any>(1)
                        ConfigStore.decode(ConfigStore.table[60].toByte(), 501.toShort(), ConfigStore.table[356].toByte().toInt(), holderField)
                        val holder = groupType.getField(holderField[0] as String).get(group)
                        if (holder != null) {
                            val holderClass = arrayOfNulls<Any>(1)
                            ConfigStore.decode(ConfigStore.table[60].toByte(), 144.toShort(), ConfigStore.table[15].toByte().toInt(), holderClass)
                            val holderType = Class.forName(holderClass[0] as String)
                            val listKey = ConfigStore.table[60].toByte()
                            val listField = arrayOfNulls<Any>(1)
                            ConfigStore.decode(listKey, (listKey.toInt() or 0x128).toShort(), (ConfigStore.flags and 0x7f).toByte().toInt(), listField)
                            val list = holderType.getField(listField[0] as String).get(holder)
                            if (list != null) {
                                // The innermost field must be Iterable, or this cast throws
                                // ClassCastException.
                                val entries = list as Iterable<*>
                                // Keep only entries whose AID is known
                                val candidates = ArrayList<Any?>()
                                val iterator = entries.iterator()
                                while (iterator.hasNext()) {
                                    val entry = iterator.next()
                                    val lookup = AidTable.lookup
                                    val entryClass = arrayOfNulls<Any>(1)
                                    ConfigStore.decode(ConfigStore.table[60].toByte(), 93.toShort(), ConfigStore.table[16].toByte().toInt(), entryClass)
                                    val entryType = Class.forName(entryClass[0] as String)
                                    val aidKey = ConfigStore.table[15].toByte()
                                    val aidField = arrayOfNulls<Any>(1)
                                    ConfigStore.decode(aidKey, (aidKey.toInt() or 0x244).toShort(), 54, aidField)
                                    val known: Boolean
                                    // An entry counts as known when AidTable.lookup.find returns
                                    // non-null for its AID string.
                                    if (lookup.find(entryType.getField(aidField[0] as String).get(entry) as String) != null) {
                                        val i5 = toggle + 3
                                        counter = i5 % 128
                                        known = true
                                    } else {
                                        known = false
                                    }
                                    if (known) {
                                        candidates.add(entry)
                                    }
                                }
                                // Second pass: convert the filtered entries, keeping their
                                // original iteration order.
                                val applicationIds = ArrayList<ApplicationId>()
                                for (entry in candidates) {
                                    val entryClass = arrayOfNulls<Any>(1)
                                    ConfigStore.decode(ConfigStore.table[60].toByte(), 93.toShort(), ConfigStore.table[16].toByte().toInt(), entryClass)
                                    val entryType = Class.forName(entryClass[0] as String)
                                    val aidKey = ConfigStore.table[15].toByte()
                                    val aidField = arrayOfNulls<Any>(1)
                                    ConfigStore.decode(aidKey, (aidKey.toInt() or 0x244).toShort(), 54, aidField)
                                    // AIDs that getApplicationIdOrNull cannot turn into an
                                    // ApplicationId are skipped instead of failing the whole list.
                                    val applicationIdOrNull = getApplicationIdOrNull(
                                        entryType.getField(aidField[0] as String).get(entry) as String
                                    ) ?: continue
                                    val i4 = counter + 75
                                    toggle = i4 % 128
                                    applicationIds.add(applicationIdOrNull)
                                }
                                // When every link exists, this list is returned even if it is
                                // empty; the default applies only when a link is missing.
                                return applicationIds
                            }
                        }
                    }
                }
            }
        }
        return ConfigStore.defaultApplicationIds
    }

    /**
     * Private destructuring accessor; it throws when counter + 13 is odd and otherwise returns the
     * country code.
     */
    private operator fun component2(): CountryCode {
        val i = counter + 13
        toggle = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return countryCode
    }

    /**
     * Builds a fresh instance from the given values only, ignoring this instance's fields;
     * createDefault relies on this to produce copies.
     */
    fun create(valueAmount: Amount, countryCode: CountryCode): CountryAmount {
        ViewConfiguration.getJumpTapTimeout()
        TextUtils.getOffsetBefore("", 0)
        ViewConfiguration.getScrollBarSize()
        AndroidCharacter.getMirror('0')
        ViewConfiguration.getMinimumFlingVelocity()
        ViewConfiguration.getKeyRepeatDelay()
        val created = CountryAmount(valueAmount, countryCode)
        val i = toggle + 39
        counter = i % 128
        return created
    }

    /**
     * Returns the amount only when toggle + 67 is odd, that is, when toggle is even. For example,
     * with toggle = 0: i = 67, counter = 67, next = 80 and toggle = 80, so neither check throws.
     * Because 128 is even, next keeps i's parity, so an odd i always passes the second check.
     */
    val amountValue: Amount
        get() {
            val i = toggle + 67
            var next = i % 128
            counter = next
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            val result = amount
            next += 13
            toggle = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }

    /**
     * With counter = 1: i = 100, no throw, and toggle = next = 100. For a non-CountryAmount
     * argument, 155 sets counter to 27 and 155 is odd, so the result is false. Any even next gives
     * an odd sum, so that branch returns false whenever it is reached.
     */
    override fun equals(other: Any?): Boolean {
        var current = counter
        val i = current + 99
        var next = i % 128
        toggle = next
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        if (this === other) {
            current += 75
            toggle = current % 128
            return true
        }
        // Two CountryAmount values are equal only when both the amount and the country code match.
        if (other is CountryAmount) {
            if (amount != other.amount) {
                val i2 = toggle + 45
                counter = i2 % 128
                return false
            }
            if (countryCode == other.countryCode) {
                return true
            }
            val i2 = toggle + 45
            counter = i2 % 128
            return false
        }
        next += 55
        counter = next % 128
        return next % 2 == 0
    }

    /**
     * Combines amount.hashCode() * 31 with the Int returned by a no-argument CountryCode method
     * whose name decodeName supplies; the method is called by reflection, and wrapped exceptions
     * are unwrapped as in the constructor.
     */
    override fun hashCode(): Int {
        val result = amount.hashCode() * 31
        val code = countryCode
        val i1 = toggle + 111
        counter = i1 % 128
        val codeHash = try {
            val methodName = arrayOfNulls<Any>(1)
            decodeName(methodName)
            CountryCode::class.java.getMethod(methodName[0] as String).invoke(code) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val i3 = counter + 13
        toggle = i3 % 128
        return result + codeHash
    }

    /**
     * Joins a decoded prefix, the amount, a decoded separator, the country code and a decoded
     * suffix, using 67 as the builder's starting capacity.
     */
    override fun toString(): String {
        val amount = amount
        val code = countryCode
        val builder = StringBuilder(67)
        // For any long-press timeout under 65536 ms the shift gives 0, so the prefix length is 24;
        // the same reasoning makes the offset below 194.
        val prefixLength = 24 - (ViewConfiguration.getLongPressTimeout() shr 16)
        val prefix = arrayOfNulls<Any>(1)
        decryptTea("", prefixLength, prefix)
        val withAmount = builder.append((prefix[0] as String).intern()).append(amount)
        val offset = 194 - (ViewConfiguration.getEdgeSlop() shr 16)
        // indexOf of an empty string in an empty string is 0, so the separator length is 10, and
        // since elapsedRealtime is positive once the device is running, the rotation is 8 - 1 = 7.
        val length = 10 - TextUtils.indexOf("", "")
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val rotation = 8 - elapsedRealtime.sign
        val separator = arrayOfNulls<Any>(1)
        decryptShift(offset, "", true, length, rotation, separator)
        val withCode = withAmount.append((separator[0] as String).intern()).append(code)
        // The packed child position has its top bit set, which makes it negative, so the suffix
        // length is -(-1) = 1.
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val suffixLength = -packedPositionForChild.sign
        val suffix = arrayOfNulls<Any>(1)
        decryptTea("", suffixLength, suffix)
        val s = withCode.append((suffix[0] as String).intern()).toString()
        val i5 = counter + 51
        toggle = i5 % 128
        return s
    }

    /**
     * Holds the decoder keys, the shared counters and the decoding routines that instance members
     * call.
     */
    companion object {
        @JvmField
        var teaKey1: Char = '\u0000'
        @JvmField
        var teaKey0: Char = '\u0000'
        @JvmField
        var shiftKey: Int = 0
        @JvmField
        var teaKey3: Char = '\u0000'
        @JvmField
        var teaKey2: Char = '\u0000'

        // Counters mixed into every member to steer always-true or always-false checks
        private var toggle: Int = 0
        private var counter: Int = 1

        @JvmField
        val encodedBytes: ByteArray
        const val SEED = 102

        /**
         * initKeys must run before any decoding, because the decoders read the key fields it
         * assigns.
         */
        init {
            initKeys()
            encodedBytes = byteArrayOf()
            // toggle and counter are already initialised here, so i = 97 is odd, no exception is
            // thrown, and counter becomes 97.
            val i = toggle + 97
            counter = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Copy helper: a set mask bit means the value is taken from source instead of the
         * argument, with bit 0 for the amount and bit 1 for the country code. On an even i1, any
         * non-zero mask takes the amount from source. For example, mask = 2 with an odd i1 keeps
         * valueAmount and takes source's country code.
         */
        @JvmStatic
        fun createDefault(
            source: CountryAmount,
            valueAmount: Amount,
            countryCode: CountryCode,
            mask: Int,
            marker: Any?
        ): CountryAmount {
            var newAmount = valueAmount
            var newCode = countryCode
            var turn = toggle
            val i1 = turn + 77
            counter = i1 % 128
            if (if (i1 % 2 == 0) mask != 0 else (mask and 1) != 0) {
                newAmount = source.amount
            }
            if ((mask and 2) != 0) {
                newCode = source.countryCode
                turn += 17
                counter = turn % 128
            }
            return source.create(newAmount, newCode)
        }

        /**
         * Assigns the fixed key values that decryptShift and decryptTea read; it is called from
         * the companion init, so the keys are in place before any instance exists.
         */
        @JvmStatic
        internal fun initKeys() {
            shiftKey = 102
            teaKey0 = '\u3c3e'
            teaKey3 = '\u8870'
            teaKey1 = '\u6c0a'
            teaKey2 = '\u175e'
        }

        // Decodes a string by shifting each character, rotating the result and optionally reversing it
        private fun decryptShift(offset: Int, encoded: String?, reverse: Boolean, length: Int, rotation: Int, out: Array<Any?>) {
            val source = encoded?.toCharArray()
            val decoded = synchronized(ShiftState.lock) {
                var chars = CharArray(length)
                ShiftState.index = 0
                while (ShiftState.index < length) {
                    ShiftState.current = source!![ShiftState.index]
                    chars[ShiftState.index] = (ShiftState.current.code + offset).toChar()
                    chars[ShiftState.index] = (chars[ShiftState.index].code - shiftKey).toChar()
                    ShiftState.index++
                }
                if (rotation > 0) {
                    ShiftState.rotation = rotation
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    System.arraycopy(copy, 0, chars, length - ShiftState.rotation, ShiftState.rotation)
                    System.arraycopy(copy, ShiftState.rotation, chars, 0, length - ShiftState.rotation)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    ShiftState.index = 0
                    while (ShiftState.index < length) {
                        reversed[ShiftState.index] = chars[length - ShiftState.index - 1]
                        ShiftState.index++
                    }
                    chars = reversed
                }
                String(chars)
            }
            out[0] = decoded
        }

        // Decodes a string with 16 TEA rounds over each pair of characters
        private fun decryptTea(encoded: String?, length: Int, out: Array<Any?>) {
            val source = encoded?.toCharArray()
            val decoded = synchronized(TeaState.lock) {
                val chars = CharArray(source!!.size)
                TeaState.index = 0
                val block = CharArray(2)
                while (TeaState.index < source.size) {
                    block[0] = source[TeaState.index]
                    block[1] = source[TeaState.index + 1]
                    var sum = 58224
                    for (round in 0 until 16) {
                        val right = block[1]
                        val left = block[0]
                        val newRight = (right.code - ((left.code + sum) xor ((left.code shl 4) + teaKey2.code) xor ((left.code ushr 5) + teaKey3.code))).toChar()
                        block[1] = newRight
                        val mixed = (newRight.code + sum) xor ((newRight.code shl 4) + teaKey0.code)
                        block[0] = (left.code - (((newRight.code ushr 5) + teaKey1.code) xor mixed)).toChar()
                        sum -= 40503
                    }
                    chars[TeaState.index] = block[0]
                    chars[TeaState.index + 1] = block[1]
                    TeaState.index += 2
                }
                String(chars, 0, length)
            }
            out[0] = decoded
        }

        // Rebuilds an eight-character name from the differences stored in encodedBytes
        private fun decodeName(out: Array<Any?>) {
            val data = encodedBytes
            val bytes = ByteArray(8)
            var value = 104
            var index = -1
            var position = 4
            if (data == null) {
                val i3 = toggle + 1
                counter = i3 % 128
                position++
                value = 7 - 104 + 3
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == 7) {
                    val name = String(bytes, Charsets.ISO_8859_1)
                    val i3 = counter + 27
                    toggle = i3 % 128
                    out[0] = name
                    return
                }
                val diff = value - data[position]
                position++
                value = diff + 3
            }
        }
    }
}
