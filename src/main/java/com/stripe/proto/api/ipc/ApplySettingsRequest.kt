/*
 * Defines a proto3 message with two string fields, version (tag 1) and absoluteFilePath (tag 2),
 * and keeps any unrecognized fields as raw bytes. Instances are immutable, so a change goes
 * through newBuilder or copy and produces a new message. The companion ADAPTER does all sizing,
 * encoding and decoding. Its size and both encode paths skip a field equal to its empty-string
 * default, so they must keep treating the same fields as present. Decoding starts each field at
 * that default, so a message with no tags comes back with both fields empty.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class ApplySettingsRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val version: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val absoluteFilePath: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApplySettingsRequest, ApplySettingsRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both field values and the unknown bytes into a fresh Builder, so calling build() on it
   * without changes gives an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.version = version
    builder.absoluteFilePath = absoluteFilePath
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApplySettingsRequest) return false
    // Unknown fields count toward equality, so two messages with the same version and path but
    // different unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (version != other.version) return false
    if (absoluteFilePath != other.absoluteFilePath) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and zero means it has not been computed
    // yet, so a hash that really is 0 is worked out again on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Folds in each field with a factor of 37 in declaration order, giving ((unknownHash * 37) +
      // versionHash) * 37 + pathHash.
      result = result * 37 + version.hashCode()
      result = result * 37 + absoluteFilePath.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize guards the text form against string values that contain its own separators or
    // braces.
    result += """version=${sanitize(version)}"""
    result += """absoluteFilePath=${sanitize(absoluteFilePath)}"""
    return result.joinToString(prefix = "ApplySettingsRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so only the values passed by name differ in the
   * new message.
   */
  public fun copy(
    version: String = this.version,
    absoluteFilePath: String = this.absoluteFilePath,
    unknownFields: ByteString = this.unknownFields,
  ): ApplySettingsRequest = ApplySettingsRequest(version, absoluteFilePath, unknownFields)

  public class Builder : Message.Builder<ApplySettingsRequest, Builder>() {
    @JvmField
    public var version: String = ""

    @JvmField
    public var absoluteFilePath: String = ""

    public fun version(version: String): Builder {
      this.version = version
      return this
    }

    public fun absoluteFilePath(absoluteFilePath: String): Builder {
      this.absoluteFilePath = absoluteFilePath
      return this
    }

    public override fun build(): ApplySettingsRequest = ApplySettingsRequest(
      version,
      absoluteFilePath,
      buildUnknownFields()
    )
  }

  public companion object {
    /**
     * The type URL and the .proto path identify the schema, and LENGTH_DELIMITED is how the
     * message is framed when it is nested as a field.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<ApplySettingsRequest> = object : ProtoAdapter<ApplySettingsRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      ApplySettingsRequest::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.ApplySettingsRequest",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: ApplySettingsRequest): Int {
        var size = value.unknownFields.size
        // Under proto3 OMIT_IDENTITY an empty string is not written. For example, version "1" adds
        // 1 tag byte, 1 length byte and 1 data byte, so 3 bytes on top of the unknown bytes.
        if (value.version != "") size += STRING.encodedSizeWithTag(1, value.version)
        if (value.absoluteFilePath != "") size += STRING.encodedSizeWithTag(2,
            value.absoluteFilePath)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: ApplySettingsRequest) {
        // The forward writer emits tags in ascending order and appends the unknown bytes last.
        if (value.version != "") STRING.encodeWithTag(writer, 1, value.version)
        if (value.absoluteFilePath != "") STRING.encodeWithTag(writer, 2,
            value.absoluteFilePath)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: ApplySettingsRequest) {
        // ReverseProtoWriter fills its output from the end, so writing unknown bytes, then tag 2,
        // then tag 1 yields the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.absoluteFilePath != "") STRING.encodeWithTag(writer, 2, value.absoluteFilePath)
        if (value.version != "") STRING.encodeWithTag(writer, 1, value.version)
      }

      public override fun decode(reader: ProtoReader): ApplySettingsRequest {
        var version: String = ""
        var absoluteFilePath: String = ""
        // forEachTag reads tags until the message ends and returns the bytes of every field passed
        // to readUnknownField. If a tag repeats, its last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> version = STRING.decode(reader)
            2 -> absoluteFilePath = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApplySettingsRequest(
          version = version,
          absoluteFilePath = absoluteFilePath,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, and both string fields are kept unchanged.
      public override fun redact(value: ApplySettingsRequest): ApplySettingsRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
