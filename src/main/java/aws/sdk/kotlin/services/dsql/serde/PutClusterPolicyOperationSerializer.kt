package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.PutClusterPolicyRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class PutClusterPolicyOperationSerializer : HttpSerializer.NonStreaming<PutClusterPolicyRequest> {
    override fun serialize(context: ExecutionContext, input: PutClusterPolicyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            require(input.identifier != null) { "identifier is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.path.encode("cluster"))
                add(PercentEncoding.smithyLabel.encode(input.identifier))
                add(PercentEncoding.path.encode("policy"))
            }
        }

        val payload = serializePutClusterPolicyOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
