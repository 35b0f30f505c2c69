/*
 * Builds the POST request that updates a cluster: the cluster identifier becomes a path segment
 * after "cluster", and the optional settings plus an idempotency token are written as a JSON
 * object body. serialize builds the URL, calls serializeUpdateClusterOperationBody for the bytes,
 * then sets the content type; the descriptors give the JSON member names.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.UpdateClusterRequest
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
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class UpdateClusterOperationSerializer : HttpSerializer.NonStreaming<UpdateClusterRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateClusterRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.POST
        }
        // A null identifier throws before anything else is built, since it forms part of the path.
        val identifier = requireNotNull(input.identifier) { "identifier is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.path.encode("cluster"))
            add(PercentEncoding.smithyLabel.encode(identifier))
        }
        builder.body = HttpBody.fromBytes(serializeUpdateClusterOperationBody(context, input))
        // Content-Type is set only for a non-empty body, and setMissing leaves a value already
        // present unchanged.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

internal fun serializeUpdateClusterOperationBody(context: ExecutionContext, input: UpdateClusterRequest): ByteArray {
    val serializer = JsonSerializer()
    serializer.beginStruct(OBJ_DESCRIPTOR).apply {
        // clientToken is always written: a caller-given token wins, otherwise a fresh one comes
        // from the context's provider on each call to this function.
        field(CLIENTTOKEN_DESCRIPTOR, input.clientToken ?: context.idempotencyTokenProvider.generateToken())
        // The remaining members are optional and are left out of the JSON entirely when null, not
        // written as null.
        input.deletionProtectionEnabled?.let { field(DELETIONPROTECTIONENABLED_DESCRIPTOR, it) }
        input.kmsEncryptionKey?.let { field(KMSENCRYPTIONKEY_DESCRIPTOR, it) }
        // multiRegionProperties is a nested struct, written by
        // serializeMultiRegionPropertiesDocument inside this object.
        input.multiRegionProperties?.let { field(MULTIREGIONPROPERTIES_DESCRIPTOR, it, ::serializeMultiRegionPropertiesDocument) }
        endStruct()
    }
    return serializer.toByteArray()
}

private val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clientToken"))
private val DELETIONPROTECTIONENABLED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("deletionProtectionEnabled"))
private val KMSENCRYPTIONKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("kmsEncryptionKey"))
private val MULTIREGIONPROPERTIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("multiRegionProperties"))
private val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
    field(CLIENTTOKEN_DESCRIPTOR)
    field(DELETIONPROTECTIONENABLED_DESCRIPTOR)
    field(KMSENCRYPTIONKEY_DESCRIPTOR)
    field(MULTIREGIONPROPERTIES_DESCRIPTOR)
}
