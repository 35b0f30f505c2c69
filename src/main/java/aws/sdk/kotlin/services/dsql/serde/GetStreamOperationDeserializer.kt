/*
 * Turns the HTTP reply to a get-stream call into a GetStreamResponse or a thrown exception.
 * deserialize routes any non-success status to throwGetStreamError, which always throws, and
 * otherwise hands a non-null body to deserializeGetStreamOperationBody before correctErrors and
 * build(). The body parser maps each JSON key to a builder field: plain strings, an epoch-seconds
 * timestamp, three enums decoded from strings, two nested objects read by separate document
 * functions, and a string-to-string tags map. Error replies are mapped by code to typed
 * exceptions, with DsqlException as the fallback.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.DsqlException
import aws.sdk.kotlin.services.dsql.model.GetStreamResponse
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
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal class GetStreamOperationDeserializer : HttpDeserializer.NonStreaming<GetStreamResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetStreamResponse {
        val response = call.response
        if (!response.status.isSuccess()) {
            throwGetStreamError(context, call, payload)
        }
        val builder = GetStreamResponse.Builder()
        if (payload != null) {
            deserializeGetStreamOperationBody(builder, payload)
        }
        builder
            .correctErrors()
        return builder.build()
    }
}

internal fun throwGetStreamError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Both the typed exception deserializers and setAseErrorMetadata receive this rebuilt
    // response; only the error-code parse below uses the original headers.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body that is not a parseable restJson1 error still throws, as a DsqlException that
        // wraps the parse failure, with metadata but no error details.
        val err = DsqlException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }
    // Five codes map to typed exceptions decoded from the same payload; any other code gives a
    // DsqlException with only the message.
    val err = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> DsqlException(errorDetails.message)
    }
    setAseErrorMetadata(err, wrappedResponse, errorDetails)
    throw err
}

internal fun deserializeGetStreamOperationBody(builder: GetStreamResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("arn"))
    val CLUSTERIDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clusterIdentifier"))
    val CREATIONTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("creationTime"))
    val FORMAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("format"))
    val ORDERING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("ordering"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val STATUSREASON_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("statusReason"))
    val STREAMIDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("streamIdentifier"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val TARGETDEFINITION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("targetDefinition"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(CLUSTERIDENTIFIER_DESCRIPTOR)
        field(CREATIONTIME_DESCRIPTOR)
        field(FORMAT_DESCRIPTOR)
        field(ORDERING_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(STATUSREASON_DESCRIPTOR)
        field(STREAMIDENTIFIER_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TARGETDEFINITION_DESCRIPTOR)
    }

    // Keys are matched against the descriptors above in body order: unknown keys are skipped, a
    // repeated key overwrites the earlier value, and null ends the object. Keys absent from the
    // body leave their builder fields unset.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                CLUSTERIDENTIFIER_DESCRIPTOR.index -> builder.clusterIdentifier = deserializeString()
                // The value is in epoch seconds, so a body value of 90 becomes the instant 90
                // seconds after the Unix epoch.
                CREATIONTIME_DESCRIPTOR.index -> builder.creationTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // format, ordering and status arrive as JSON strings and are converted by each
                // enum's fromValue.
                FORMAT_DESCRIPTOR.index -> builder.format = StreamFormat.fromValue(deserializeString())
                ORDERING_DESCRIPTOR.index -> builder.ordering = StreamOrdering.fromValue(deserializeString())
                STATUS_DESCRIPTOR.index -> builder.status = StreamStatus.fromValue(deserializeString())
                // statusReason and targetDefinition are nested objects, read with the same
                // deserializer from its current position.
                STATUSREASON_DESCRIPTOR.index -> builder.statusReason = deserializeStatusReasonDocument(deserializer)
                STREAMIDENTIFIER_DESCRIPTOR.index -> builder.streamIdentifier = deserializeString()
                TAGS_DESCRIPTOR.index -> builder.tags =
                    deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                        val map0 = mutableMapOf<String, String>()
                        while (hasNextEntry()) {
                            val k0 = key()
                            // A JSON null as a tag value aborts the whole parse with
                            // DeserializationException rather than storing a null entry.
                            val v0 = if (nextHasValue()) { deserializeString() } else { throw DeserializationException("Invalid server response, missing required field from 'tags'.") }
                            map0[k0] = v0
                        }
                        map0
                    }
                TARGETDEFINITION_DESCRIPTOR.index -> builder.targetDefinition = deserializeTargetDefinitionDocument(deserializer)
                null -> break@loop // no more fields
                else -> skipValue()
            }
        }
    }
}
