/*
 * Builds the HTTP request for listing clusters: a GET to the fixed path /cluster with no body,
 * where the optional page size and continuation token become query parameters.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.ListClustersRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class ListClustersOperationSerializer : HttpSerializer.NonStreaming<ListClustersRequest> {
    override fun serialize(context: ExecutionContext, input: ListClustersRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        builder.url {
            path.encoded = "/cluster"
            // The values are given decoded and encoded here with smithyLabel rules.
            parameters.decodedParameters(PercentEncoding.smithyLabel) {
                // Each parameter is added only when set, so a request with neither field yields a
                // bare /cluster URL; for example, maxResults 5 gives max-results=5.
                if (input.maxResults != null) add("max-results", input.maxResults.toString())
                if (input.nextToken != null) add("next-token", input.nextToken)
            }
        }
        return builder
    }
}
