package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.UpdateClusterResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class UpdateClusterOperationDeserializer : HttpDeserializer.NonStreaming<UpdateClusterResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateClusterResponse {
        val response = call.response

        // A non-success status never produces a response object, because throwUpdateClusterError
        // returns Nothing and always throws.
        if (!response.status.isSuccess()) {
            throwUpdateClusterError(context, call, payload)
        }
        val builder = UpdateClusterResponse.Builder()
        // With no body, every field stays unset instead of failing.
        payload?.let {
            deserializeUpdateClusterOperationBody(builder, it)
        }
        builder.correctErrors()
        return builder.build()
    }
}
