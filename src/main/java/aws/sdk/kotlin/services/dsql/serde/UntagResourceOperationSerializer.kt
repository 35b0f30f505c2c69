/*
 * Builds the DELETE request that removes tags from a resource, putting the resource ARN in the
 * path after "tags" and the keys to remove in the query; no body is set.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.UntagResourceRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class UntagResourceOperationSerializer : HttpSerializer.NonStreaming<UntagResourceRequest> {
    override fun serialize(context: ExecutionContext, input: UntagResourceRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.DELETE
        }
        // A null ARN throws here, before the path is built.
        val resourceArn = requireNotNull(input.resourceArn) { "resourceArn is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.path.encode("tags"))
            add(PercentEncoding.smithyLabel.encode(resourceArn))
        }

        // Each key becomes a repeated tagKeys parameter, e.g. keys [a, b] give
        // tagKeys=a&tagKeys=b; a null list adds none.
        builder.url.parameters.decodedParameters(PercentEncoding.smithyLabel) {
            input.tagKeys?.let {
                addAll("tagKeys", it)
            }
        }
        return builder
    }
}
