package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.PutClusterPolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class PutClusterPolicyOperationDeserializer : HttpDeserializer.NonStreaming<PutClusterPolicyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutClusterPolicyResponse {
        val response = call.response
        // Any non-success status ends here: the error helper is called instead of reading the
        // body.
        if (!response.status.isSuccess()) {
            throwPutClusterPolicyError(context, call, payload)
        }
        
        val builder = PutClusterPolicyResponse.Builder()
        // A null payload leaves every field unset, and the builder is still corrected and built.
        if (payload != null) {
            deserializePutClusterPolicyOperationBody(builder, payload)
        }
        
        builder.correctErrors()
        return builder.build()
    }
}
