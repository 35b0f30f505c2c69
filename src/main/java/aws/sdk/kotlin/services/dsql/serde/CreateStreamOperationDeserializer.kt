/*
 * Turns a CreateStream HTTP reply into a CreateStreamResponse or throws a service exception.
 * deserialize checks the status first. Any non-success status goes to throwCreateStreamError, and
 * its Nothing return means the body parser never runs on an error reply. On success,
 * deserializeCreateStreamOperationBody fills a new builder from the JSON object. The error path
 * parses the restJson1 error code and picks the matching modeled exception deserializer, then
 * attaches response metadata before it throws.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.CreateStreamResponse
import aws.sdk.kotlin.services.dsql.model.DsqlException
import aws.sdk.kotlin.services.dsql.model.StreamFormat
import aws.sdk.kotlin.services.dsql.model.StreamOrdering
import aws.sdk.kotlin.services.dsql.model.StreamStatus
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal class CreateStreamOperationDeserializer : HttpDeserializer.NonStreaming<CreateStreamResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateStreamResponse {
        val response = call.response
        if (!response.status.isSuccess()) {
            throwCreateStreamError(context, call, payload)
        }
        val builder = CreateStreamResponse.Builder()
        // A success reply with no body gives a response whose members are all unset; correctErrors
        // still runs before build.
        if (payload != null) {
            deserializeCreateStreamOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwCreateStreamError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?,
): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // The code and message are parsed from the original call.response headers and the payload
    // bytes. Every later step gets the wrapped copy instead.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error itself can't be parsed, a generic DsqlException is thrown. It keeps the
        // parse failure as its cause and carries metadata but no error details.
        val err = DsqlException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }
    // Each listed code maps to its own modeled exception. Any other code becomes a plain
    // DsqlException that carries only the parsed message.
    val exception = when (errorDetails.code) {
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ServiceQuotaExceededException" -> ServiceQuotaExceededExceptionDeserializer().deserialize(
            context,
            wrappedCall,
            payload,
        )
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> DsqlException(errorDetails.message)
    }
    // Metadata is attached after the when, so modeled and generic exceptions alike carry the
    // wrapped response and the parsed details.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeCreateStreamOperationBody(builder: CreateStreamResponse.Builder, payload: ByteArray) {  
    val deserializer = JsonDeserializer(payload)
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("arn"))
    val CLUSTERIDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clusterIdentifier"))
    val CREATIONTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("creationTime"))
    val FORMAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("format"))
    val ORDERING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("ordering"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val STREAMIDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("streamIdentifier"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(CLUSTERIDENTIFIER_DESCRIPTOR)
        field(CREATIONTIME_DESCRIPTOR)
        field(FORMAT_DESCRIPTOR)
        field(ORDERING_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(STREAMIDENTIFIER_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop runs until findNextFieldIndex returns null at the end of the object. Members
        // can arrive in any order, and a repeated member overwrites the earlier value.
        loop@while(true) {
            when(findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                CLUSTERIDENTIFIER_DESCRIPTOR.index -> builder.clusterIdentifier = deserializeString()
                // creationTime is a JSON number of seconds since the epoch; for example, 12.5
                // reads as 12 seconds plus 500 milliseconds.
                CREATIONTIME_DESCRIPTOR.index -> builder.creationTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
				FORMAT_DESCRIPTOR.index -> builder.format = StreamFormat.fromValue(deserializeString())
				ORDERING_DESCRIPTOR.index -> builder.ordering = StreamOrdering.fromValue(deserializeString())
				STATUS_DESCRIPTOR.index -> builder.status = StreamStatus.fromValue(deserializeString())
                STREAMIDENTIFIER_DESCRIPTOR.index -> builder.streamIdentifier = deserializeString()
                // null ends the object. The else branch skips the value of a name not in
                // OBJ_DESCRIPTOR, so the cursor moves on to the next member.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
