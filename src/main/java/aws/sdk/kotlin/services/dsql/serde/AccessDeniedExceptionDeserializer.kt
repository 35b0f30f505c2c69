/*
 * Turns an error reply into an AccessDeniedException. deserialize reads the message from the body
 * when there is one, then applies correctErrors and build.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.AccessDeniedException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class AccessDeniedExceptionDeserializer : HttpDeserializer.NonStreaming<AccessDeniedException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): AccessDeniedException {
        val builder = AccessDeniedException.Builder()
        // A null payload skips parsing, so message stays null until correctErrors runs.
        if (payload != null) {
            builder.message = deserializeErrorMessage(payload)
        }
        // Must run before build, because build constructs the exception from whatever the builder
        // holds at that point.
        builder.correctErrors()
        return builder.build()
    }
}
