/*
 * Turns one JSON object into a StatusReason by reading an "error" enum string and an "updatedAt"
 * timestamp in a single pass over the object's members. It skips members it does not know, and the
 * end of the object stops the loop.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.StatusReason
import aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun deserializeStatusReasonDocument(deserializer: Deserializer): StatusReason {
    val builder = StatusReason.Builder()
    val ERROR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("error"))
    val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("updatedAt"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ERROR_DESCRIPTOR)
        field(UPDATEDAT_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The raw string is converted through StreamFailureErrorCode.fromValue, so the
                // builder stores the enum, not the text.
                ERROR_DESCRIPTOR.index -> builder.error = StreamFailureErrorCode.fromValue(deserializeString())
                // The timestamp is read as epoch seconds, so a JSON number such as 1700000000
                // counts seconds, not milliseconds.
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
