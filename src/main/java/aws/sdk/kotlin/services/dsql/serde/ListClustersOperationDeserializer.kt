package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.ListClustersResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ListClustersOperationDeserializer : HttpDeserializer.NonStreaming<ListClustersResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListClustersResponse {
        val response = call.response
        if (!response.status.isSuccess()) {
            throwListClustersError(context, call, payload)
        }
        val builder = ListClustersResponse.Builder()
        if (payload != null) {
            deserializeListClustersOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
