package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.GetClusterResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetClusterOperationDeserializer : HttpDeserializer.NonStreaming<GetClusterResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetClusterResponse {
        val response = call.response
        // A non-2xx status never reaches the builder: the throw helper returns Nothing, so success
        // parsing below runs only for successful responses.
        if (!response.status.isSuccess()) {
            throwGetClusterError(context, call, payload)
        }
        val builder = GetClusterResponse.Builder()
        // A null payload leaves every field unset; correctErrors then runs on the empty builder
        // before build.
        if (payload != null) {
            deserializeGetClusterOperationBody(builder, payload)
        }
        builder
            .correctErrors()
        return builder.build()
    }
}
