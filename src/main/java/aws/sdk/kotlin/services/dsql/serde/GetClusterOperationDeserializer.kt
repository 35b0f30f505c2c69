/*
 * Turns the HTTP reply to a get-cluster call into a GetClusterResponse or a thrown exception.
 * deserialize checks the status first and sends any non-success reply to throwGetClusterError,
 * which always throws, so the body parser runs only on success. deserializeGetClusterOperationBody
 * fills a builder from the JSON body, and the builder then passes through correctErrors before
 * build(). Errors are mapped by their parsed code to typed exceptions, with DsqlException as the
 * fallback.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.ClusterStatus
import aws.sdk.kotlin.services.dsql.model.DsqlException
import aws.sdk.kotlin.services.dsql.model.GetClusterResponse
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

internal class GetClusterOperationDeserializer : HttpDeserializer.NonStreaming<GetClusterResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetClusterResponse {
        val response = call.response
        if (!response.status.isSuccess()) {
            throwGetClusterError(context, call, payload)
        }
        val builder = GetClusterResponse.Builder()
        // A null payload skips body parsing entirely and leaves every builder field unset, but
        // correctErrors and build() still run in that case.
        if (payload != null) {
            deserializeGetClusterOperationBody(builder, payload)
        }
        builder
            .correctErrors()
        return builder.build()
    }
}

internal fun throwGetClusterError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body was read to get payload, so the deserializers and the metadata are handed a
    // response rebuilt around those bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error body cannot be parsed as a restJson1 error, the parse failure is kept as the
    // cause and a generic DsqlException with no error details is thrown instead.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = DsqlException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }
    // Each listed code gets its own exception deserializer, which reads the same payload again
    // through the rebuilt call; a code that matches no branch yields a DsqlException carrying only
    // the parsed message.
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

internal fun deserializeGetClusterOperationBody(builder: GetClusterResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("arn"))
    val CREATIONTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("creationTime"))
    val DELETIONPROTECTIONENABLED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("deletionProtectionEnabled"))
    val IDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("identifier"))
    val MULTIREGIONPROPERTIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("multiRegionProperties"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(CREATIONTIME_DESCRIPTOR)
        field(DELETIONPROTECTIONENABLED_DESCRIPTOR)
        field(IDENTIFIER_DESCRIPTOR)
        field(MULTIREGIONPROPERTIES_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Keys come in body order: an unknown key is skipped with skipValue, a repeated key
            // overwrites the earlier builder value, and null means the object has ended. Example:
            // {"arn":"a","extra":1} sets arn, skips extra, then breaks.
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // creationTime is read as epoch seconds, so a body value of 90 becomes the instant
                // 90 seconds after the Unix epoch.
                CREATIONTIME_DESCRIPTOR.index -> builder.creationTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                DELETIONPROTECTIONENABLED_DESCRIPTOR.index -> builder.deletionProtectionEnabled = deserializeBoolean()
                IDENTIFIER_DESCRIPTOR.index -> builder.identifier = deserializeString()
                // The nested object is read with the same deserializer, continuing from the
                // current position in the body.
                MULTIREGIONPROPERTIES_DESCRIPTOR.index -> builder.multiRegionProperties = deserializeMultiRegionPropertiesDocument(deserializer)
                STATUS_DESCRIPTOR.index -> builder.status = ClusterStatus.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
