/*
 * Builds a ConflictException from an error reply and takes its message from the JSON body;
 * throwCreateStreamError calls it for the "ConflictException" code.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.ConflictException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ConflictExceptionDeserializer : HttpDeserializer.NonStreaming<ConflictException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ConflictException {
        val builder = ConflictException.Builder()
        // A null payload leaves message unset and nothing is parsed.
        if (payload != null) {
            builder.message = deserializeErrorMessage(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
