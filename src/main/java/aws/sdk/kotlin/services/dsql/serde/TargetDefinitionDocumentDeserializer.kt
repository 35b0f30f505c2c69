/*
 * Reads a TargetDefinition union from JSON. It steps into the kinesis member's nested object with
 * a second descriptor and builder, then wraps the result as the union variant.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.KinesisTargetDefinition
import aws.sdk.kotlin.services.dsql.model.TargetDefinition
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads the union at the cursor. A member this client does not know, or an object with no member,
 * gives [TargetDefinition.SdkUnknown] instead of failing the whole response.
 */
internal fun deserializeTargetDefinitionDocument(deserializer: Deserializer): TargetDefinition {
    val KINESIS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("kinesis"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KINESIS_DESCRIPTOR)
    }
    val ROLEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("roleArn"))
    val STREAMARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("streamArn"))
    // The nested descriptor lists only roleArn and streamArn, so any other member inside the
    // kinesis object is skipped.
    val KINESIS_OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ROLEARN_DESCRIPTOR)
        field(STREAMARN_DESCRIPTOR)
    }
    var kinesis: KinesisTargetDefinition? = null
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                KINESIS_DESCRIPTOR.index -> {
                    val builder = KinesisTargetDefinition.Builder()
                    // The inner struct is read from the same deserializer, which
                    // findNextFieldIndex has left on the kinesis value. When this inner loop ends,
                    // the outer loop resumes at the next outer member.
                    deserializer.deserializeStruct(KINESIS_OBJ_DESCRIPTOR) {
                        kinesisLoop@while (true) {
                            when (findNextFieldIndex()) {
                                ROLEARN_DESCRIPTOR.index -> builder.roleArn = deserializeString()
                                STREAMARN_DESCRIPTOR.index -> builder.streamArn = deserializeString()
                                null -> break@kinesisLoop
                                else -> skipValue()
                            }
                        }
                    }
                    // A later kinesis member overwrites an earlier one, and correctErrors runs on
                    // the builder before build.
                    kinesis = builder.correctErrors().build()
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Unknown members are skipped, so an object that holds both kinesis and an unknown member
    // still gives Kinesis. For example, {"kinesis":{"roleArn":"r","streamArn":"s"}} gives Kinesis
    // with roleArn r and streamArn s.
    return kinesis?.let { TargetDefinition.Kinesis(it) } ?: TargetDefinition.SdkUnknown
}
