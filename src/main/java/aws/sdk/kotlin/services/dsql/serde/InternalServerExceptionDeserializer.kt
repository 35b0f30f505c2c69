/*
 * Builds an InternalServerException from an error reply. It reads retryAfterSeconds from the
 * Retry-After header and the message from the JSON body.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.InternalServerException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class InternalServerExceptionDeserializer : HttpDeserializer.NonStreaming<InternalServerException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InternalServerException {
        val builder = InternalServerException.Builder()
        // retryAfterSeconds is bound to a header, not to the body.
        builder.retryAfterSeconds = call.response.headers["Retry-After"]?.toInt()
        if (payload != null) {
            builder.message = deserializeErrorMessage(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
