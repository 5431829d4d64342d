/*
 * Defines a proto3 message with a single boolean field, success (tag 1), and keeps unrecognized
 * fields as raw bytes. The ADAPTER writes success only when it is true. As a result, false and an
 * absent field look the same on the wire, and both decode to false. Equality, hashing and copy
 * follow the same pattern as the other messages and include the unknown bytes.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

public class ApplySettingsResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApplySettingsResponse, ApplySettingsResponse.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApplySettingsResponse) return false
    // Messages that differ only in their unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    return true
  }

  public override fun hashCode(): Int {
    // A computed hash of 0 cannot be told apart from the unset cache, so that value is recomputed
    // on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A boolean cannot contain separators, so it goes into the text form without sanitize.
    result += """success=$success"""
    return result.joinToString(prefix = "ApplySettingsResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Leaving out an argument keeps its current value, so copy() with no arguments gives an equal
   * message.
   */
  public fun copy(success: Boolean = this.success, unknownFields: ByteString =
      this.unknownFields): ApplySettingsResponse = ApplySettingsResponse(success, unknownFields)

  public class Builder : Message.Builder<ApplySettingsResponse, Builder>() {
    @JvmField
    public var success: Boolean = false

    public fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    // Collects the bytes added through addUnknownFields into the new message.
    public override fun build(): ApplySettingsResponse = ApplySettingsResponse(
      success,
      buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ApplySettingsResponse> = object : ProtoAdapter<ApplySettingsResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ApplySettingsResponse::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.ApplySettingsResponse",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: ApplySettingsResponse): Int {
        var size = value.unknownFields.size
        // The default false adds nothing. A true value adds 2 bytes: 1 for the tag and 1 for the
        // varint.
        if (value.success != false) size += BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: ApplySettingsResponse) {
        if (value.success != false) BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: ApplySettingsResponse) {
        // Writing in reverse puts the success field ahead of the unknown bytes in the output,
        // which matches the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.success != false) BOOL.encodeWithTag(writer, 1, value.success)
      }

      public override fun decode(reader: ProtoReader): ApplySettingsResponse {
        var success: Boolean = false
        // Any tag other than 1 is kept as unknown bytes, and a repeated tag 1 leaves the last
        // value read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApplySettingsResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared, and success is kept.
      public override fun redact(value: ApplySettingsResponse): ApplySettingsResponse =
          value.copy(
            unknownFields = ByteString.EMPTY
          )
    }

    private const val serialVersionUID: Long = 0L
  }
}
