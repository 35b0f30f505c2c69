/*
 * Builds the HTTP GET request for a get-stream call, putting both identifiers into the URL path;
 * it sets no body or headers.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.GetStreamRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetStreamOperationSerializer : HttpSerializer.NonStreaming<GetStreamRequest> {
    override fun serialize(context: ExecutionContext, input: GetStreamRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // Both identifiers are checked before any path is built; a null one throws
            // IllegalArgumentException with the given message.
            require(input.clusterIdentifier != null) { "clusterIdentifier is bound to the URI and must not be null" }
            require(input.streamIdentifier != null) { "streamIdentifier is bound to the URI and must not be null" }
            // Each add appends one encoded path segment, so cluster abc and stream s1 give
            // /stream/abc/s1.
            path.encodedSegments {
                add(PercentEncoding.path.encode("stream"))
                add(PercentEncoding.smithyLabel.encode(input.clusterIdentifier))
                add(PercentEncoding.smithyLabel.encode(input.streamIdentifier))
            }
        }

        return builder
    }
}
