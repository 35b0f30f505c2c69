/*
 * Turns the HTTP response of the tag-listing call into a ListTagsForResourceResponse, or throws.
 * deserialize checks the status first. A failing status goes to throwListTagsForResourceError,
 * which returns Nothing, so the body parser runs only on success. The error path reads the
 * restJson1 error code and dispatches to a typed exception deserializer by that code. The success
 * path reads the JSON "tags" object into the builder, then builds it.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.DsqlException
import aws.sdk.kotlin.services.dsql.model.ListTagsForResourceResponse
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

class ListTagsForResourceOperationDeserializer : HttpDeserializer.NonStreaming<ListTagsForResourceResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListTagsForResourceResponse {
        val response = call.response
        // Any non-success status throws here, so a failing response never reaches the builder.
        if (!response.status.isSuccess()) {
            throwListTagsForResourceError(context, call, payload)
        }
        
        val builder = ListTagsForResourceResponse.Builder()
        // A null payload leaves tags unset, and the response is still built.
        if (payload != null) {
            deserializeListTagsForResourceOperationBody(builder, payload)
        }
        
        // Runs on every successful response, including one with no body.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwListTagsForResourceError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    // The typed deserializers below get wrappedCall rather than call, so they see a response that
    // carries payload.
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        // Any exception from parsing the error shape is wrapped in DsqlException with null error
        // details. The original exception is kept as the cause.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw DsqlException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }
    
    // Only five codes are matched. Any other code, for example "ConflictException", becomes a
    // plain DsqlException carrying the parsed message.
    val ex = when (errorDetails.code) {
        
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> DsqlException(errorDetails.message)
    }

    // Metadata is attached to the typed and the generic exception alike before the throw.
    setAseErrorMetadata(ex, wrappedCall.response, errorDetails)
    throw ex
}

internal fun deserializeListTagsForResourceOperationBody(builder: ListTagsForResourceResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Descriptors are rebuilt on each call. Only "tags" is known, so any other key falls to
    // skipValue.
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        
        field(TAGS_DESCRIPTOR)
    }
    
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                
                TAGS_DESCRIPTOR.index -> builder.tags =
                    deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                        val map0 = mutableMapOf<String, String>()
                        // Each entry is read as a string key and a string value.
                        while (hasNextEntry()) {
                            val k0 = key()
                            // A null value fails the whole response, for example
                            // {"tags":{"env":null}}, rather than storing null.
                            val v0 = if (nextHasValue()) { deserializeString() } else { throw DeserializationException("Invalid server response, missing required field from 'tags'.") }
                            // If a key repeats, the later value overwrites the earlier one.
                            map0[k0] = v0
                        }
                        map0
                    }
                // A null index means the object has ended.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
