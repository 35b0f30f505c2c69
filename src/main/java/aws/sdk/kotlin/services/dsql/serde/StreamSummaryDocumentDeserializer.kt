/*
 * Reads a JSON object that describes a stream into a StreamSummary. The arn and both identifiers
 * are read as strings, creationTime as an epoch-seconds timestamp, and status as a StreamStatus
 * enum. The function takes a Deserializer that is already positioned, not raw bytes, so the caller
 * decides where this object sits in the input. Members not listed are skipped, and the loop ends
 * when the object has no more members.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.StreamStatus
import aws.sdk.kotlin.services.dsql.model.StreamSummary
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun deserializeStreamSummaryDocument(deserializer: Deserializer): StreamSummary {
    val builder = StreamSummary.Builder()
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("arn"))
    val CLUSTERIDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clusterIdentifier"))
    val CREATIONTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("creationTime"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val STREAMIDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("streamIdentifier"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(CLUSTERIDENTIFIER_DESCRIPTOR)
        field(CREATIONTIME_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(STREAMIDENTIFIER_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                CLUSTERIDENTIFIER_DESCRIPTOR.index -> builder.clusterIdentifier = deserializeString()
                CREATIONTIME_DESCRIPTOR.index -> builder.creationTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // The status arrives as a string and is mapped through StreamStatus.fromValue
                // before it is stored.
                STATUS_DESCRIPTOR.index -> builder.status = StreamStatus.fromValue(deserializeString())
                STREAMIDENTIFIER_DESCRIPTOR.index -> builder.streamIdentifier = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // The builder is finished only after the whole object has been consumed. Any field missing
    // from the JSON is still unset at this point.
    builder.correctErrors()
    return builder.build()
}
