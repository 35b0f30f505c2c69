/*
 * Builds a ResourceNotFoundException from an error reply and takes only the message from the JSON
 * body. Each throw*Error function shown uses it for the "ResourceNotFoundException" code.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ResourceNotFoundExceptionDeserializer : HttpDeserializer.NonStreaming<ResourceNotFoundException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ResourceNotFoundException {
        val builder = ResourceNotFoundException.Builder()
        // Without a body, the message stays null.
        if (payload != null) {
            builder.message = deserializeErrorMessage(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
