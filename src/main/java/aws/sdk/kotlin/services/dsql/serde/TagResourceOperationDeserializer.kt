package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.TagResourceResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class TagResourceOperationDeserializer : HttpDeserializer.NonStreaming<TagResourceResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): TagResourceResponse  {
        // The error path never returns, so the code below runs only for success statuses.
        if (!call.response.status.isSuccess()) {
            throwTagResourceError(context, call, payload)
        }
        // No members are read from the body, so the payload is ignored on success.
        val builder = TagResourceResponse.Builder()

        builder.correctErrors()
        return builder.build()
    }
}
