package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.GetStreamResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetStreamOperationDeserializer : HttpDeserializer.NonStreaming<GetStreamResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetStreamResponse {
        val response = call.response
        // Failure statuses throw here and never fall through to body parsing.
        if (!response.status.isSuccess()) {
            throwGetStreamError(context, call, payload)
        }
        val builder = GetStreamResponse.Builder()
        if (payload != null) {
            deserializeGetStreamOperationBody(builder, payload)
        }
        // Runs whether or not a body was parsed, so build sees corrected values even for an empty
        // payload.
        builder
            .correctErrors()
        return builder.build()
    }
}
