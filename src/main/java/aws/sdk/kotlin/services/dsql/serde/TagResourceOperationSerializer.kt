package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.TagResourceRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class TagResourceOperationSerializer : HttpSerializer.NonStreaming<TagResourceRequest> {
    override fun serialize(context: ExecutionContext, input: TagResourceRequest): HttpRequestBuilder  {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST

        builder.url {
            // This fails before any path segment is added, because the ARN is part of the URI.
            require(input.resourceArn != null) { "resourceArn is bound to the URI and must not be null" }
            path.encodedSegments {
                // The resulting path is /tags/{resourceArn}, and the ARN is encoded as one label
                // segment.
                add(PercentEncoding.path.encode("tags"))
                add(PercentEncoding.smithyLabel.encode(input.resourceArn))
            }
        }

        val payload = serializeTagResourceOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)

        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps a Content-Type that was already set. An empty body gets no
            // Content-Type.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
