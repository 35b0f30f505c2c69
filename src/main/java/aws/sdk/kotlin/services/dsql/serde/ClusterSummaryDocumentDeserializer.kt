/*
 * Reads one ClusterSummary from a JSON object. It describes the arn and identifier fields, then
 * walks the object's fields and stores those two in the builder.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.ClusterSummary
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeClusterSummaryDocument(deserializer: Deserializer): ClusterSummary {
    val builder = ClusterSummary.Builder()
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("arn"))
    val IDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("identifier"))
    // findNextFieldIndex returns the index of the descriptor registered here that matches the next
    // key, or null at the end of the object.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(IDENTIFIER_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Fields may arrive in any order. Any key other than arn or identifier is skipped along
        // with its value, so extra members do not break parsing, and a repeated key keeps its last
        // value.
        loop@while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                IDENTIFIER_DESCRIPTOR.index -> builder.identifier = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Fills defaults for members the object lacked before the summary is built.
    builder.correctErrors()
    return builder.build()
}
