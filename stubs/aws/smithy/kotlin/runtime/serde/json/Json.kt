// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/). JSON is read and written by jackson-core's
// streaming parser and generator.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.MapSerializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SdkSerializable
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.time.TimestampFormat
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.JsonToken
import java.io.ByteArrayOutputStream
import java.math.RoundingMode

public class JsonSerialName(public val name: String)

private val factory = JsonFactory()

public class JsonSerializer : Serializer, StructSerializer, MapSerializer, ListSerializer {
    private val out = ByteArrayOutputStream()
    private val generator = factory.createGenerator(out)

    override fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer = apply { generator.writeStartObject() }

    override fun endStruct(): Unit = generator.writeEndObject()

    override fun field(descriptor: SdkFieldDescriptor, value: String): Unit =
        generator.writeStringField(descriptor.serialName.name, value)

    override fun field(descriptor: SdkFieldDescriptor, value: Boolean): Unit =
        generator.writeBooleanField(descriptor.serialName.name, value)

    override fun field(descriptor: SdkFieldDescriptor, value: SdkSerializable) {
        generator.writeFieldName(descriptor.serialName.name)
        value.serialize(this)
    }

    override fun mapField(descriptor: SdkFieldDescriptor, block: MapSerializer.() -> Unit) {
        generator.writeObjectFieldStart(descriptor.serialName.name)
        block()
        generator.writeEndObject()
    }

    override fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit) {
        generator.writeArrayFieldStart(descriptor.serialName.name)
        block()
        generator.writeEndArray()
    }

    override fun entry(key: String, value: String): Unit = generator.writeStringField(key, value)

    override fun serializeString(value: String): Unit = generator.writeString(value)

    public fun toByteArray(): ByteArray {
        generator.flush()
        return out.toByteArray()
    }
}

public class JsonDeserializer(payload: ByteArray) : Deserializer, Deserializer.ElementIterator, Deserializer.EntryIterator {
    private val parser = factory.createParser(payload)

    // A token read to look ahead, which the next read takes instead of moving on.
    private var peeked: JsonToken? = null

    private fun next(): JsonToken? = peeked?.also { peeked = null } ?: advance()

    private fun peek(): JsonToken? = peeked ?: advance().also { peeked = it }

    private fun advance(): JsonToken? = try {
        parser.nextToken()
    } catch (ex: JsonProcessingException) {
        throw DeserializationException("Invalid JSON: ${ex.originalMessage}", ex)
    }

    private fun expect(vararg tokens: JsonToken): JsonToken {
        val token = next()
        if (token == null || token !in tokens) {
            throw DeserializationException("Expected ${tokens.joinToString(" or ")} but found $token")
        }
        return token
    }

    override fun beginStruct(descriptor: SdkObjectDescriptor): Deserializer.FieldIterator {
        expect(JsonToken.START_OBJECT)
        return JsonFieldIterator(descriptor)
    }

    override fun beginList(descriptor: SdkFieldDescriptor): Deserializer.ElementIterator = apply { expect(JsonToken.START_ARRAY) }

    override fun beginMap(descriptor: SdkFieldDescriptor): Deserializer.EntryIterator = apply { expect(JsonToken.START_OBJECT) }

    override fun hasNextElement(): Boolean = if (peek() == JsonToken.END_ARRAY) {
        next()
        false
    } else {
        true
    }

    /**
     * Here hasNextEntry consumes the FIELD_NAME token and key() only returns the parser's current
     * name. In smithy-kotlin's JSON deserializer, hasNextEntry just peeks and key() reads the name
     * token. So each hasNextEntry here must be followed by key() and then by the entry's value
     * before the next call.
     */
    override fun hasNextEntry(): Boolean = expect(JsonToken.FIELD_NAME, JsonToken.END_OBJECT) == JsonToken.FIELD_NAME

    override fun key(): String = parser.currentName()

    override fun nextHasValue(): Boolean = peek() != JsonToken.VALUE_NULL

    override fun deserializeString(): String {
        expect(JsonToken.VALUE_STRING)
        return parser.text
    }

    override fun deserializeBoolean(): Boolean = expect(JsonToken.VALUE_TRUE, JsonToken.VALUE_FALSE) == JsonToken.VALUE_TRUE

    /**
     * The format argument is ignored, and a JSON number of epoch seconds is always read.
     * Smithy-kotlin's deserializer instead picks its parse by the format it is given.
     */
    override fun deserializeInstant(format: TimestampFormat): Instant {
        expect(JsonToken.VALUE_NUMBER_INT, JsonToken.VALUE_NUMBER_FLOAT)
        val seconds = parser.decimalValue
        val whole = seconds.setScale(0, RoundingMode.FLOOR)
        return Instant.fromEpochSeconds(whole.longValueExact(), seconds.subtract(whole).movePointRight(9).toInt())
    }

    private inner class JsonFieldIterator(private val descriptor: SdkObjectDescriptor) :
        Deserializer.FieldIterator, Deserializer.PrimitiveDeserializer by this@JsonDeserializer {

        override fun findNextFieldIndex(): Int? {
            while (expect(JsonToken.FIELD_NAME, JsonToken.END_OBJECT) == JsonToken.FIELD_NAME) {
                val name = parser.currentName()
                if (peek() == JsonToken.VALUE_NULL) {
                    next()
                    continue
                }
                // For a member that no descriptor names, this gives descriptor.fields.size, where
                // smithy-kotlin returns Deserializer.FieldIterator.UNKNOWN_FIELD.
                return descriptor.fields.find { it.serialName.name == name }?.index ?: descriptor.fields.size
            }
            return null
        }

        override fun skipValue() {
            next()
            parser.skipChildren()
        }
    }
}
