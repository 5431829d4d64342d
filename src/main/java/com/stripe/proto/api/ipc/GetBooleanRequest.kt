/*
 * Defines a proto3 message that declares no fields, so its whole content is whatever unrecognized
 * fields it was decoded with. Those bytes are passed through unchanged on encode and count toward
 * equality and hashing. A message built with no unknown fields encodes to zero bytes.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class GetBooleanRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetBooleanRequest, GetBooleanRequest.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetBooleanRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages with fields, this hash is not cached and is taken from the unknown bytes
   * on every call.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text form never shows the unknown bytes, so two unequal messages can print the same.
   */
  public override fun toString(): String = "GetBooleanRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): GetBooleanRequest =
      GetBooleanRequest(unknownFields)

  public class Builder : Message.Builder<GetBooleanRequest, Builder>() {
    // The result holds only the bytes added through addUnknownFields.
    public override fun build(): GetBooleanRequest = GetBooleanRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetBooleanRequest> = object : ProtoAdapter<GetBooleanRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      GetBooleanRequest::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.GetBooleanRequest",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: GetBooleanRequest): Int {
        // The size is just the length of the unknown bytes, so an empty message has size 0.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GetBooleanRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: GetBooleanRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): GetBooleanRequest {
        // Passing readUnknownField for every tag keeps all fields read as unknown bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetBooleanRequest(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves an empty message that is equal to GetBooleanRequest().
      public override fun redact(value: GetBooleanRequest): GetBooleanRequest =
          value.copy(ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
