package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.CreateStreamRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

/**
 * Builds the POST request for CreateStream with the cluster identifier as a path label.
 */
internal class CreateStreamOperationSerializer : HttpSerializer.NonStreaming<CreateStreamRequest> {
    override fun serialize(context: ExecutionContext, input: CreateStreamRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST

        // The identifier is part of the path, so a null value is rejected here with
        // IllegalArgumentException before any request is built.
        require(input.clusterIdentifier != null) { "clusterIdentifier is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.path.encode("stream"))
            // The label encoding escapes characters such as a slash, so the identifier stays one
            // path segment.
            add(PercentEncoding.smithyLabel.encode(input.clusterIdentifier))
        }

        val payload = serializeCreateStreamOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing keeps a Content-Type the caller already set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
