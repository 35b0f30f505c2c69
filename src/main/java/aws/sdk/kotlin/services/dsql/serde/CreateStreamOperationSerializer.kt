/*
 * Turns a CreateStreamRequest into a POST request to the path stream/{clusterIdentifier}, with a
 * JSON object as its body. The serializer class sets the method, path and headers, then calls
 * serializeCreateStreamOperationBody for the payload bytes. That function writes up to five JSON
 * fields and hands the nested targetDefinition struct to serializeTargetDefinitionDocument. The
 * execution context matters only for its idempotency token provider, which is used when the
 * request has no client token.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.CreateStreamRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class CreateStreamOperationSerializer : HttpSerializer.NonStreaming<CreateStreamRequest> {
    override fun serialize(context: ExecutionContext, input: CreateStreamRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST

        // clusterIdentifier fills a path segment, so a null value fails here with
        // IllegalArgumentException before the URL or body is built.
        require(input.clusterIdentifier != null) { "clusterIdentifier is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.path.encode("stream"))
            // The identifier is encoded with label rules, so it stays one segment; for example,
            // the identifier abc gives the path /stream/abc.
            add(PercentEncoding.smithyLabel.encode(input.clusterIdentifier))
        }

        val payload = serializeCreateStreamOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type already on the builder and adds JSON only when
            // none is set.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * Optional fields that are null are left out of the object rather than written as JSON null.
 */
internal fun serializeCreateStreamOperationBody(context: ExecutionContext, input: CreateStreamRequest): ByteArray {
    val serializer = JsonSerializer()
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clientToken"))
    val FORMAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("format"))
    val ORDERING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("ordering"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val TARGETDEFINITION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("targetDefinition"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLIENTTOKEN_DESCRIPTOR)
        field(FORMAT_DESCRIPTOR)
        field(ORDERING_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TARGETDEFINITION_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
		val inputValue = input.clientToken
        // clientToken is written on every call: the caller's value is used if present, otherwise a
        // new token comes from the context's provider.
        if (inputValue != null) {
            field(CLIENTTOKEN_DESCRIPTOR, inputValue)
        } else {
            field(CLIENTTOKEN_DESCRIPTOR, context.idempotencyTokenProvider.generateToken())
        }
		// Enums are written as their string value, not as the Kotlin constant name.
		input.format?.let { field(FORMAT_DESCRIPTOR, it.value) }
		input.ordering?.let { field(ORDERING_DESCRIPTOR, it.value) }
		// Each tag becomes one key in a nested JSON object, so an empty map writes an empty
		// object.
		input.tags?.let { m0 ->
            mapField(TAGS_DESCRIPTOR) {
                for ((key0, value0) in m0) {
                    entry(key0, value0)
                }
            }
        }
		input.targetDefinition?.let { field(TARGETDEFINITION_DESCRIPTOR, it, ::serializeTargetDefinitionDocument) }
    }
    // Returns the finished JSON bytes, which the caller wraps as the HTTP body.
    return serializer.toByteArray()
}
