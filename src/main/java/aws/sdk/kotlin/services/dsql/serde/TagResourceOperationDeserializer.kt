/*
 * Turns a TagResource HTTP response into either an empty TagResourceResponse or a thrown
 * exception. A status that is not a success goes to throwTagResourceError. That function reads the
 * restJson1 error code and message, picks the matching typed exception deserializer, attaches
 * error metadata, and throws. A success reads nothing from the body.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.DsqlException
import aws.sdk.kotlin.services.dsql.model.TagResourceResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class TagResourceOperationDeserializer : HttpDeserializer.NonStreaming<TagResourceResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): TagResourceResponse  {
        // throwTagResourceError returns Nothing, so a failed call never reaches the builder below.
        if (!call.response.status.isSuccess()) {
            throwTagResourceError(context, call, payload)
        }
        // The success response has no members to fill, so the payload bytes are ignored.
        val builder = TagResourceResponse.Builder()

        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwTagResourceError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?,
): Nothing {
    // The body has already been read into a byte array. The response is rewrapped with those bytes
    // and the call is copied, so each exception deserializer and the metadata step can see the
    // body again.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the code and message cannot be parsed, a generic DsqlException that wraps the parse
    // failure is thrown. It gets metadata but no error details (null).
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw DsqlException("Failed to parse response as 'restJson1' error", ex)
            .also { setAseErrorMetadata(it, wrappedCall.response, null) }
    }

    // The error code string picks the deserializer: "ThrottlingException", for example, goes to
    // ThrottlingExceptionDeserializer. A code not listed here falls back to a DsqlException that
    // carries only the parsed message.
    val e = when (errorDetails.code) {
        "ServiceQuotaExceededException" -> ServiceQuotaExceededExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> DsqlException(errorDetails.message)
    }

    // Metadata and error details are attached to whichever exception was chosen, the fallback
    // included, before it is thrown.
    throw e.apply { setAseErrorMetadata(this, wrappedResponse, errorDetails) }
}
