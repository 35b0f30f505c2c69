package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.UntagResourceResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UntagResourceOperationDeserializer : HttpDeserializer.NonStreaming<UntagResourceResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UntagResourceResponse {
        if (!call.response.status.isSuccess()) {
            throwUntagResourceError(context, call, payload)
        }
        // The reply has no members, so a success body is not read.
        val builder = UntagResourceResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}
