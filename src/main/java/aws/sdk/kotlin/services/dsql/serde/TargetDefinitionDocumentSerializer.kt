/*
 * Writes a TargetDefinition union as JSON and mirrors deserializeTargetDefinitionDocument, with
 * matching outer and nested descriptors.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.TargetDefinition
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes the union as an object holding its one set member, e.g. {"kinesis": {...}}.
 */
internal fun serializeTargetDefinitionDocument(serializer: Serializer, input: TargetDefinition) {
    val KINESIS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("kinesis"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KINESIS_DESCRIPTOR)
    }
    val ROLEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("roleArn"))
    val STREAMARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("streamArn"))
    // These JSON names must match those in deserializeTargetDefinitionDocument for a written value
    // to read back as the same variant.
    val KINESIS_OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ROLEARN_DESCRIPTOR)
        field(STREAMARN_DESCRIPTOR)
    }
    // The outer object is opened for every input, so the when only decides which member, if any,
    // goes inside it.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        when (input) {
            is TargetDefinition.Kinesis -> field(KINESIS_DESCRIPTOR, input.value) { s, v ->
                s.serializeStruct(KINESIS_OBJ_DESCRIPTOR) {
                    // The lambda gets the serializer and the Kinesis value. For example, roleArn r
                    // and streamArn s give {"kinesis":{"roleArn":"r","streamArn":"s"}}.
                    field(ROLEARN_DESCRIPTOR, v.roleArn)
                    field(STREAMARN_DESCRIPTOR, v.streamArn)
                }
            }
            // SdkUnknown carries no value to send, so it is written as an empty object.
            TargetDefinition.SdkUnknown -> Unit
        }
    }
}
