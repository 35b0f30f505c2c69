/*
 * Turns an UntagResource reply into an empty UntagResourceResponse or throws a service exception.
 * A non-success status goes to throwUntagResourceError. That function parses the restJson1 error,
 * maps five codes to modeled exceptions and attaches metadata before it throws. Its Nothing return
 * means the success path runs only for success statuses.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.DsqlException
import aws.sdk.kotlin.services.dsql.model.UntagResourceResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UntagResourceOperationDeserializer : HttpDeserializer.NonStreaming<UntagResourceResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UntagResourceResponse {
        if (!call.response.status.isSuccess()) {
            throwUntagResourceError(context, call, payload)
        }
        // The reply has no members, so a success body is not read.
        val builder = UntagResourceResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwUntagResourceError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body was read to get payload, so the deserializers and the metadata are handed a
    // response rebuilt around those bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // The error code is parsed from the original response's headers and the payload bytes. A parse
    // failure becomes a DsqlException with that failure as cause and no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = DsqlException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }
    // Any code outside these five, such as "ConflictException", gives a generic DsqlException with
    // only the parsed message.
    val err = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> DsqlException(errorDetails.message)
    }
    // Metadata is set on whichever exception was chosen, using the wrapped response.
    setAseErrorMetadata(err, wrappedResponse, errorDetails)
    throw err
}
