package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.GetClusterPolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetClusterPolicyOperationDeserializer : HttpDeserializer.NonStreaming<GetClusterPolicyResponse> {
    override fun deserialize(
        context: ExecutionContext,
        call: HttpCall,
        payload: ByteArray?,
    ): GetClusterPolicyResponse {
        val response = call.response
        // Error statuses are routed to the throw helper first; it always throws, so the body is
        // parsed only on success.
        if (!response.status.isSuccess()) {
            throwGetClusterPolicyError(context, call, payload)
        }
        val builder = GetClusterPolicyResponse.Builder()
        // No payload means no body parsing, yet the builder is still corrected and built, giving a
        // response with default fields.
        if (payload != null) {
            deserializeGetClusterPolicyOperationBody(builder, payload)
        }
        builder
            .correctErrors()
        return builder.build()
    }
}
