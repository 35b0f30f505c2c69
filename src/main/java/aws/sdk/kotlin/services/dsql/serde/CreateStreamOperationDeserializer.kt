package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.CreateStreamResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class CreateStreamOperationDeserializer : HttpDeserializer.NonStreaming<CreateStreamResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateStreamResponse {
        val response = call.response
        if (!response.status.isSuccess()) {
            throwCreateStreamError(context, call, payload)
        }
        val builder = CreateStreamResponse.Builder()
        if (payload != null) {
            deserializeCreateStreamOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
