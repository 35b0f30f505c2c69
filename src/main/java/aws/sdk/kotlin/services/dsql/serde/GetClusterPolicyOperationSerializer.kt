/*
 * Builds the GET request for GetClusterPolicy at /cluster/{identifier}/policy; the request has no
 * body.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.GetClusterPolicyRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetClusterPolicyOperationSerializer : HttpSerializer.NonStreaming<GetClusterPolicyRequest> {
    override fun serialize(context: ExecutionContext, input: GetClusterPolicyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // A null identifier fails here with IllegalArgumentException, so no request is built
            // with an empty label.
            require(input.identifier != null) { "identifier is bound to the URI and must not be null" }
            path.encodedSegments {
                // Segments are joined in the order they are added: cluster, then the encoded
                // identifier, then policy. For example, identifier c1 gives /cluster/c1/policy.
                add(PercentEncoding.path.encode("cluster"))
                add(PercentEncoding.smithyLabel.encode(input.identifier))
                add(PercentEncoding.path.encode("policy"))
            }
        }
        return builder
    }
}
