/*
 * Builds the GET request for listing a resource's tags. The resource ARN goes into the URL path,
 * and nothing goes into a body or a query.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.ListTagsForResourceRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class ListTagsForResourceOperationSerializer : HttpSerializer.NonStreaming<ListTagsForResourceRequest> {
    override fun serialize(context: ExecutionContext, input: ListTagsForResourceRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        
        // Throws IllegalArgumentException before any path segment is added.
        require(input.resourceArn != null) { "resourceArn is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            // The literal segment uses path encoding, while the ARN uses label encoding. The path
            // becomes tags followed by the encoded ARN as one segment.
            add(PercentEncoding.path.encode("tags"))
            add(PercentEncoding.smithyLabel.encode(input.resourceArn))
        }
        
        return builder
    }
}
