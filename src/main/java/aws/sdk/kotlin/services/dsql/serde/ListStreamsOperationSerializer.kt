/*
 * Builds the GET request that lists the streams of one cluster. The cluster identifier goes in the
 * path as /stream/{clusterIdentifier}, and the optional page size and continuation token go in the
 * query.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.ListStreamsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class ListStreamsOperationSerializer : HttpSerializer.NonStreaming<ListStreamsRequest> {
    override fun serialize(context: ExecutionContext, input: ListStreamsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        builder.url {
            path.encodedSegments {
                add(PercentEncoding.path.encode("stream"))
                // The identifier forms a path segment, so a null value throws
                // IllegalArgumentException before any URL is built. The identifier is encoded with
                // the label rules, while the literal segment uses the path rules.
                requireNotNull(input.clusterIdentifier) { "clusterIdentifier is bound to the URI and must not be null" }.let {
                    add(PercentEncoding.smithyLabel.encode(it))
                }
            }
            // As with the path, only fields that are set produce query parameters.
            parameters.decodedParameters(PercentEncoding.smithyLabel) {
                if (input.maxResults != null) add("max-results", input.maxResults.toString())
                if (input.nextToken != null) add("next-token", input.nextToken)
            }
        }
        return builder
    }
}
