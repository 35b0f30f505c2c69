/*
 * Turns an HTTP response for listing streams into a ListStreamsResponse or a thrown exception. The
 * deserializer checks the status first. Failures go to throwListStreamsError, which maps the
 * restJson1 error code to a typed exception. Successes pass the JSON body through
 * deserializeListStreamsOperationBody into a builder, which is then corrected and built.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.DsqlException
import aws.sdk.kotlin.services.dsql.model.ListStreamsResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

class ListStreamsOperationDeserializer : HttpDeserializer.NonStreaming<ListStreamsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListStreamsResponse {
        val response = call.response
        // throwListStreamsError returns Nothing, so the code below runs only for a success status.
        if (!response.status.isSuccess()) throwListStreamsError(context, call, payload)

        val builder = ListStreamsResponse.Builder()

        // A null payload skips body parsing, and the builder is still corrected and built.
        if (payload != null) deserializeListStreamsOperationBody(builder, payload)

        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwListStreamsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    // The response is rewrapped with the already-read payload so that the per-code deserializers
    // below and the metadata step all see the same body.
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // encountered an error while parsing the error response itself, wrap it and throw

        val err = DsqlException("Failed to parse response as 'restJson1' error", cause = ex)
        // No error details could be parsed, so metadata is attached from the response alone.
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // Any code not listed here falls back to a generic DsqlException that carries only the parsed
    // message.
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> DsqlException(errorDetails.message)
    }

    // The response and the parsed details are attached to whichever exception was chosen, before
    // it is thrown.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)

    throw ex
}

internal fun deserializeListStreamsOperationBody(builder: ListStreamsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // These descriptors are rebuilt on each call. Their index values are what findNextFieldIndex
    // returns below for the JSON names nextToken and streams.
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val STREAMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("streams"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTTOKEN_DESCRIPTOR)
        field(STREAMS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Fields are read in whatever order they appear until findNextFieldIndex returns null.
        // Unknown keys are skipped, so extra fields in the body don't fail parsing.
        loop@while (true) {
            when (findNextFieldIndex()) {
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                STREAMS_DESCRIPTOR.index -> builder.streams = buildList {
                            deserializer.deserializeList(STREAMS_DESCRIPTOR) {
                                while (hasNextElement()) {
                                    // A null element inside the streams array is rejected. For
                                    // example, a body with one summary followed by null throws on
                                    // the second element.
                                    val el0 = if (nextHasValue()) {
                                        deserializeStreamSummaryDocument(deserializer)
                                    } else {
                                        throw DeserializationException("Invalid server response, missing required field from 'streams'.")
                                    }
                                    add(el0)
                                }
                            }
                        }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
