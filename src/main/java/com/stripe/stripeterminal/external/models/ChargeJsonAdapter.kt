/*
 * Converts Charge objects to and from JSON with Moshi, using the names listed in options for both
 * reading and writing. fromJson reads each known name into a local variable and records which
 * optional properties were present in two Int bitmasks. If every optional property was present, it
 * calls the primary constructor directly. Otherwise it passes the bitmasks to Kotlin's defaults
 * constructor, which is looked up by reflection and cached in constructorRef, so absent properties
 * take Charge's own defaults. toJson writes every property back under the same names, so its
 * output can be read again by fromJson.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every delegate adapter is resolved once, in the constructor, from the given Moshi instance, so a
 * type Moshi cannot adapt fails here rather than during parsing.
 */
class ChargeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Charge>() {
    /**
     * Each name's position is the index that selectName returns. fromJson's when branches and the
     * mask bit positions depend on these indices, so reordering the names means renumbering both.
     * The JSON names paymentIntent and paymentMethod feed the properties paymentIntentId and
     * paymentMethodId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "amount",
        "amountRefunded", "application", "applicationFee", "applicationFeeAmount",
        "balanceTransaction", "captured", "created", "currency", "customer", "description",
        "dispute", "failureCode", "failureMessage", "invoice", "livemode", "metadata",
        "onBehalfOf", "order", "paid", "paymentIntent", "paymentMethod",
        "paymentMethodDetails", "receiptEmail", "receiptNumber", "receiptUrl", "refunded", "review",
        "statementDescriptor", "status", "transfer", "transferGroup", "statementDescriptorSuffix",
        "calculatedStatementDescriptor", "authorizationCode")

    /**
     * Used only for id, the single non-null string property. The last argument gives Moshi the
     * property name it uses in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Shared by amount, amountRefunded, applicationFeeAmount and created. A JSON null for any of
     * them ends in a JsonDataException instead of a default.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "amount")

    /**
     * Shared by every optional string property. An explicit JSON null yields null and still counts
     * as present.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "application")

    /**
     * Shared by captured, livemode, paid and refunded, which are all non-nullable. A JSON null for
     * any of them is rejected.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "captured")

    /**
     * Generic types are erased at runtime, so the parameterized type is built explicitly to get an
     * adapter for Map<String, String>.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "metadata")

    private val nullablePaymentMethodDetailsAdapter: JsonAdapter<PaymentMethodDetails?> =
        moshi.adapter(PaymentMethodDetails::class.java, emptySet(), "paymentMethodDetails")

    @Volatile
    private var constructorRef: Constructor<Charge>? = null

    override fun toString(): String {
        // 28 is the exact length of "GeneratedJsonAdapter(Charge)".
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("Charge").append(')')
        }
    }

    /**
     * Reads exactly one JSON object and leaves the reader past its closing brace. Duplicate names
     * are accepted: the later value overwrites the earlier one, and clearing a bit twice changes
     * nothing.
     */
    override fun fromJson(reader: JsonReader): Charge {
        // These starting values are only placeholders. When a name is absent its bit stays set,
        // and the defaults constructor is told to use Charge's default instead of the placeholder.
        var amount = 0L
        var amountRefunded = 0L
        var applicationFeeAmount = 0L
        var captured = false
        var created = 0L
        var livemode = false
        var paid = false
        var refunded = false
        // Bits are cleared for each defaulted property that was present in the JSON
        var mask0 = -1
        var mask1 = -1
        // id has no placeholder value. It stays null until read, and if it is still null when the
        // Charge is built, Util.missingProperty raises the error.
        var id: String? = null
        var application: String? = null
        var applicationFee: String? = null
        var balanceTransaction: String? = null
        var currency: String? = null
        var customer: String? = null
        var description: String? = null
        var dispute: String? = null
        var failureCode: String? = null
        var failureMessage: String? = null
        var invoice: String? = null
        var metadata: Map<String, String>? = null
        var onBehalfOf: String? = null
        var order: String? = null
        var paymentIntentId: String? = null
        var paymentMethodId: String? = null
        var paymentMethodDetails: PaymentMethodDetails? = null
        var receiptEmail: String? = null
        var receiptNumber: String? = null
        var receiptUrl: String? = null
        var review: String? = null
        var statementDescriptor: String? = null
        var status: String? = null
        var transfer: String? = null
        var transferGroup: String? = null
        var statementDescriptorSuffix: String? = null
        var calculatedStatementDescriptor: String? = null
        var authorizationCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The returned index is the name's position in options, or -1 for any name that is not
            // listed.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // On -1 the unknown name has not been consumed, so it must be skipped before
                    // its value. This lets extra keys pass without failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null id fails here straight away, while an absent id is only
                    // caught after the object ends.
                    id = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    amount = this.longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                    // amount is option 1, so it clears bit 1 (value 2). Every branch clears bit k
                    // for option k. Example: a body holding only id and amount leaves mask0 = -3
                    // (0xFFFFFFFD) and mask1 = -1.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    amountRefunded = this.longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amountRefunded",
                            "amountRefunded", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // The bit is cleared even when the value read is null. An explicit null
                    // therefore replaces Charge's default for application rather than falling back
                    // to it.
                    application = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    applicationFee = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    applicationFeeAmount = this.longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("applicationFeeAmount",
                            "applicationFeeAmount", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    balanceTransaction = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    captured = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("captured", "captured",
                            reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    created = this.longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("created", "created", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    currency = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    customer = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    dispute = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    failureCode = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    failureMessage = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    invoice = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    livemode = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("livemode", "livemode",
                            reader)
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    metadata = this.nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    onBehalfOf = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    order = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    paid = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paid", "paid", reader)
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    // The JSON name paymentIntent is stored in paymentIntentId, the name the
                    // constructor uses.
                    paymentIntentId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2097152.inv()
                }
                22 -> {
                    paymentMethodId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4194304.inv()
                }
                23 -> {
                    paymentMethodDetails = this.nullablePaymentMethodDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and 8388608.inv()
                }
                24 -> {
                    receiptEmail = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16777216.inv()
                }
                25 -> {
                    receiptNumber = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 33554432.inv()
                }
                26 -> {
                    receiptUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 67108864.inv()
                }
                27 -> {
                    refunded = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("refunded", "refunded",
                            reader)
                    mask0 = mask0 and 134217728.inv()
                }
                28 -> {
                    review = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 268435456.inv()
                }
                29 -> {
                    statementDescriptor = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 536870912.inv()
                }
                30 -> {
                    status = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1073741824.inv()
                }
                31 -> {
                    transfer = this.nullableStringAdapter.fromJson(reader)
                    // Option 31 falls on the sign bit. And-ing with Int.MAX_VALUE (0x7FFFFFFF)
                    // clears just that bit, the same as 31 steps of the pattern above.
                    mask0 = mask0 and Int.MAX_VALUE
                }
                32 -> {
                    transferGroup = this.nullableStringAdapter.fromJson(reader)
                    // Options 32 to 35 do not fit in the first 32-bit mask, so they move to mask1
                    // and start again at bit 0.
                    mask1 = mask1 and 1.inv()
                }
                33 -> {
                    statementDescriptorSuffix = this.nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 2.inv()
                }
                34 -> {
                    calculatedStatementDescriptor = this.nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 4.inv()
                }
                35 -> {
                    authorizationCode = this.nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 8.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the primary constructor can be used
        if (mask0 == 0x1 && mask1 == -0x10) {
            return Charge(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                amount = amount,
                amountRefunded = amountRefunded,
                application = application,
                applicationFee = applicationFee,
                applicationFeeAmount = applicationFeeAmount,
                balanceTransaction = balanceTransaction,
                captured = captured,
                created = created,
                currency = currency,
                customer = customer,
                description = description,
                dispute = dispute,
                failureCode = failureCode,
                failureMessage = failureMessage,
                invoice = invoice,
                livemode = livemode,
                metadata = metadata,
                onBehalfOf = onBehalfOf,
                order = order,
                paid = paid,
                paymentIntentId = paymentIntentId,
                paymentMethodId = paymentMethodId,
                paymentMethodDetails = paymentMethodDetails,
                receiptEmail = receiptEmail,
                receiptNumber = receiptNumber,
                receiptUrl = receiptUrl,
                refunded = refunded,
                review = review,
                statementDescriptor = statementDescriptor,
                status = status,
                transfer = transfer,
                transferGroup = transferGroup,
                statementDescriptorSuffix = statementDescriptorSuffix,
                calculatedStatementDescriptor = calculatedStatementDescriptor,
                authorizationCode = authorizationCode
            )
        }

        // Otherwise use the synthetic defaults constructor with the presence masks
        var localConstructor: Constructor<Charge>? = this.constructorRef
        // The lookup must list every parameter type in declaration order, followed by two Int
        // masks and the marker class. Adding, removing or reordering a Charge property means
        // changing this list, options, the bit numbers and the newInstance arguments together.
        if (localConstructor == null) {
            // Map::class.java stands for the erased map type. javaPrimitiveType is used so the
            // Long and Boolean slots match Kotlin's non-null primitive parameters.
            localConstructor = Charge::class.java.getDeclaredConstructor(String::class.java,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, String::class.java,
                Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Map::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                PaymentMethodDetails::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // Arguments follow the same order as the lookup. The two masks tell the constructor which
        // parameters to replace with defaults, and the trailing null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            amount,
            amountRefunded,
            application,
            applicationFee,
            applicationFeeAmount,
            balanceTransaction,
            captured,
            created,
            currency,
            customer,
            description,
            dispute,
            failureCode,
            failureMessage,
            invoice,
            livemode,
            metadata,
            onBehalfOf,
            order,
            paid,
            paymentIntentId,
            paymentMethodId,
            paymentMethodDetails,
            receiptEmail,
            receiptNumber,
            receiptUrl,
            refunded,
            review,
            statementDescriptor,
            status,
            transfer,
            transferGroup,
            statementDescriptorSuffix,
            calculatedStatementDescriptor,
            authorizationCode,
            mask0,
            mask1,
            null)
    }

    /**
     * Writes every property in a fixed order under the names fromJson reads, so the output
     * round-trips through this adapter. paymentIntentId and paymentMethodId are written as
     * paymentIntent and paymentMethod.
     */
    override fun toJson(writer: JsonWriter, value_: Charge?): Unit {
        // A null Charge is refused. Callers that may hold null need the nullSafe wrapper named in
        // the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("amount")
        this.longAdapter.toJson(writer, value_.amount)
        writer.name("amountRefunded")
        this.longAdapter.toJson(writer, value_.amountRefunded)
        writer.name("application")
        // Whether a null optional property appears as JSON null or is dropped along with its name
        // depends on the writer's serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, value_.application)
        writer.name("applicationFee")
        this.nullableStringAdapter.toJson(writer, value_.applicationFee)
        writer.name("applicationFeeAmount")
        this.longAdapter.toJson(writer, value_.applicationFeeAmount)
        writer.name("balanceTransaction")
        this.nullableStringAdapter.toJson(writer, value_.balanceTransaction)
        writer.name("captured")
        this.booleanAdapter.toJson(writer, value_.captured)
        writer.name("created")
        this.longAdapter.toJson(writer, value_.created)
        writer.name("currency")
        this.nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("customer")
        this.nullableStringAdapter.toJson(writer, value_.customer)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("dispute")
        this.nullableStringAdapter.toJson(writer, value_.dispute)
        writer.name("failureCode")
        this.nullableStringAdapter.toJson(writer, value_.failureCode)
        writer.name("failureMessage")
        this.nullableStringAdapter.toJson(writer, value_.failureMessage)
        writer.name("invoice")
        this.nullableStringAdapter.toJson(writer, value_.invoice)
        writer.name("livemode")
        this.booleanAdapter.toJson(writer, value_.livemode)
        writer.name("metadata")
        // A null metadata map follows the same null rule as the optional strings. A non-null map
        // is written as a nested object of string pairs.
        this.nullableMapOfStringStringAdapter.toJson(writer, value_.metadata)
        writer.name("onBehalfOf")
        this.nullableStringAdapter.toJson(writer, value_.onBehalfOf)
        writer.name("order")
        this.nullableStringAdapter.toJson(writer, value_.order)
        writer.name("paid")
        this.booleanAdapter.toJson(writer, value_.paid)
        writer.name("paymentIntent")
        this.nullableStringAdapter.toJson(writer, value_.paymentIntentId)
        writer.name("paymentMethod")
        this.nullableStringAdapter.toJson(writer, value_.paymentMethodId)
        writer.name("paymentMethodDetails")
        // Nested details are written by the PaymentMethodDetails adapter that Moshi supplied when
        // this adapter was constructed.
        this.nullablePaymentMethodDetailsAdapter.toJson(writer,
            value_.paymentMethodDetails)
        writer.name("receiptEmail")
        this.nullableStringAdapter.toJson(writer, value_.receiptEmail)
        writer.name("receiptNumber")
        this.nullableStringAdapter.toJson(writer, value_.receiptNumber)
        writer.name("receiptUrl")
        this.nullableStringAdapter.toJson(writer, value_.receiptUrl)
        writer.name("refunded")
        this.booleanAdapter.toJson(writer, value_.refunded)
        writer.name("review")
        this.nullableStringAdapter.toJson(writer, value_.review)
        writer.name("statementDescriptor")
        this.nullableStringAdapter.toJson(writer, value_.statementDescriptor)
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value_.status)
        writer.name("transfer")
        this.nullableStringAdapter.toJson(writer, value_.transfer)
        writer.name("transferGroup")
        this.nullableStringAdapter.toJson(writer, value_.transferGroup)
        writer.name("statementDescriptorSuffix")
        this.nullableStringAdapter.toJson(writer, value_.statementDescriptorSuffix)
        writer.name("calculatedStatementDescriptor")
        this.nullableStringAdapter.toJson(writer, value_.calculatedStatementDescriptor)
        writer.name("authorizationCode")
        this.nullableStringAdapter.toJson(writer, value_.authorizationCode)
        // Closes the object opened above. Every name written before this point belongs to the
        // Charge.
        writer.endObject()
    }
}
