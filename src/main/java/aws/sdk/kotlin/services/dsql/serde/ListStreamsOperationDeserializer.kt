package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.ListStreamsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ListStreamsOperationDeserializer : HttpDeserializer.NonStreaming<ListStreamsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListStreamsResponse {
        val response = call.response
        // Any non-success status ends here, because throwListStreamsError never returns.
        if (!response.status.isSuccess()) throwListStreamsError(context, call, payload)

        val builder = ListStreamsResponse.Builder()

        // With no payload the builder stays empty, but correctErrors and build still run.
        if (payload != null) deserializeListStreamsOperationBody(builder, payload)

        builder.correctErrors()
        return builder.build()
    }
}
