/*
 * Builds the HTTP request for TagResource: a POST to a path made of "tags" followed by the
 * resource ARN, with the tags map as the JSON body. The serializer class sets the method, URL and
 * headers, and the top-level function produces the body bytes. The ARN is required, while tags may
 * be null.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.TagResourceRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class TagResourceOperationSerializer : HttpSerializer.NonStreaming<TagResourceRequest> {
    override fun serialize(context: ExecutionContext, input: TagResourceRequest): HttpRequestBuilder  {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST

        builder.url {
            // A null ARN fails with IllegalArgumentException here, before any path segment is
            // added, because the path cannot be formed without it.
            require(input.resourceArn != null) { "resourceArn is bound to the URI and must not be null" }
            path.encodedSegments {
                // Each segment is encoded on its own. The fixed "tags" segment uses path encoding,
                // and the ARN uses label encoding as one segment.
                add(PercentEncoding.path.encode("tags"))
                add(PercentEncoding.smithyLabel.encode(input.resourceArn))
            }
        }

        val payload = serializeTagResourceOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)

        // Content-Type is set only when a body exists, and setMissing keeps any value already
        // present in the headers.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * Writes the TagResource JSON body. resourceArn is absent because it goes in the URI path.
 */
internal fun serializeTagResourceOperationBody(context: ExecutionContext, input: TagResourceRequest): ByteArray {
    val serializer = JsonSerializer()
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(TAGS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // When tags is null the "tags" member is left out entirely rather than written as null,
        // while an empty map still produces a "tags" object.
        input.tags?.let { m0 ->
            mapField(TAGS_DESCRIPTOR) {
                // Entries are written in the map's own iteration order, one key-value pair each.
                for ((key0, value0) in m0) {
                    entry(key0, value0)
                }
            }
        }
    }
    return serializer.toByteArray()
}
