/*
 * Turns the HTTP response of the cluster-policy put call into a PutClusterPolicyResponse, or
 * throws. The structure matches the other operation deserializers: check the status, dispatch
 * errors by restJson1 code, then parse the body. A failing status goes to
 * throwPutClusterPolicyError, which returns Nothing, so the body parser runs only on success. This
 * operation also maps "ConflictException" to a typed exception. The success body carries only
 * "policyVersion".
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.DsqlException
import aws.sdk.kotlin.services.dsql.model.PutClusterPolicyResponse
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

class PutClusterPolicyOperationDeserializer : HttpDeserializer.NonStreaming<PutClusterPolicyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutClusterPolicyResponse {
        val response = call.response
        // A failing status throws here, so the builder is reached only on success.
        if (!response.status.isSuccess()) {
            throwPutClusterPolicyError(context, call, payload)
        }
        
        val builder = PutClusterPolicyResponse.Builder()
        // With no payload, policyVersion stays unset, and the response is still built.
        if (payload != null) {
            deserializePutClusterPolicyOperationBody(builder, payload)
        }
        
        // Runs before build on every successful response.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwPutClusterPolicyError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body was read to get payload, so the deserializers and the metadata are handed a
    // response rebuilt around those bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        // The error code and message are parsed from the original call's headers together with the
        // payload.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // The parse failure is kept as the cause. Metadata gets null details because no code could
        // be read.
        val err = DsqlException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }
    // Six codes are matched. Anything else becomes a DsqlException carrying the parsed message.
    val err = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> DsqlException(errorDetails.message)
    }
    // wrappedResponse is the same response that wrappedCall holds.
    setAseErrorMetadata(err, wrappedResponse, errorDetails)
    throw err
}

internal fun deserializePutClusterPolicyOperationBody(builder: PutClusterPolicyResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Only policyVersion is known, so any other key is skipped.
    val POLICYVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("policyVersion"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(POLICYVERSION_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                POLICYVERSION_DESCRIPTOR.index -> builder.policyVersion = deserializeString()
                // A null index means the object has ended.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
