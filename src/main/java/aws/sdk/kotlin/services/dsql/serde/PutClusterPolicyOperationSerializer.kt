/*
 * Builds the POST request for PutClusterPolicy. identifier goes into the path
 * /cluster/{identifier}/policy, and the other members go into a JSON body. serialize sets the
 * method and URL, then calls serializePutClusterPolicyOperationBody. That function reads the
 * idempotency token provider from the same ExecutionContext.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.PutClusterPolicyRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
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

internal class PutClusterPolicyOperationSerializer : HttpSerializer.NonStreaming<PutClusterPolicyRequest> {
    override fun serialize(context: ExecutionContext, input: PutClusterPolicyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // A null identifier stops the build with IllegalArgumentException, before the body is
            // serialized or a token is generated.
            require(input.identifier != null) { "identifier is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.path.encode("cluster"))
                add(PercentEncoding.smithyLabel.encode(input.identifier))
                add(PercentEncoding.path.encode("policy"))
            }
        }

        val payload = serializePutClusterPolicyOperationBody(context, input)
        // The clientToken member is written on every call, so the body is not empty and the
        // Content-Type branch below runs.
        builder.body = HttpBody.fromBytes(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type already on the builder.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * Writes the PutClusterPolicy JSON body. identifier is absent because it goes in the URI path.
 */
internal fun serializePutClusterPolicyOperationBody(context: ExecutionContext, input: PutClusterPolicyRequest): ByteArray {
    val serializer = JsonSerializer()
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clientToken"))
    val POLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("policy"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLIENTTOKEN_DESCRIPTOR)
        field(POLICY_DESCRIPTOR)
    }
    // Members are written in call order. For example, clientToken t and policy {"v":1} give
    // {"clientToken":"t","policy":"{\"v\":1}"}, where the policy is an escaped JSON string, not a
    // nested object.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // An idempotency token is always sent; the context's provider makes one when the caller
        // gives none.
        field(CLIENTTOKEN_DESCRIPTOR, input.clientToken ?: context.idempotencyTokenProvider.generateToken())
        // A null policy leaves the member out instead of writing null.
        input.policy?.let { field(POLICY_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
