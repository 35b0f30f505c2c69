package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.ListTagsForResourceResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ListTagsForResourceOperationDeserializer : HttpDeserializer.NonStreaming<ListTagsForResourceResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListTagsForResourceResponse {
        val response = call.response
        // Any non-success status ends here: the error helper returns Nothing, so an error body is
        // never read into the response builder.
        if (!response.status.isSuccess()) {
            throwListTagsForResourceError(context, call, payload)
        }
        
        val builder = ListTagsForResourceResponse.Builder()
        // With a null payload every field stays unset, yet the builder is still corrected and
        // built.
        if (payload != null) {
            deserializeListTagsForResourceOperationBody(builder, payload)
        }
        
        builder.correctErrors()
        return builder.build()
    }
}
