package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.UpdateClusterRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class UpdateClusterOperationSerializer : HttpSerializer.NonStreaming<UpdateClusterRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateClusterRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.POST
        }
        // identifier is required because it forms the second path segment, as in
        // /cluster/<identifier>.
        val identifier = requireNotNull(input.identifier) { "identifier is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.path.encode("cluster"))
            add(PercentEncoding.smithyLabel.encode(identifier))
        }
        builder.body = HttpBody.fromBytes(serializeUpdateClusterOperationBody(context, input))
        // Content-Type is added only when there is a body, and only if no Content-Type is already
        // set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
