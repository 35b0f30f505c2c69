package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.LinkedClusterProperties
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes a JSON object with at most two members. Either member can be left out, so the output may
 * be an empty object.
 */
fun serializeLinkedClusterPropertiesDocument(serializer: Serializer, input: LinkedClusterProperties) {
    val objKey0SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("deletionProtectionEnabled"))
    val objKey1MapSdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    // Both field descriptors are registered on the object descriptor here before serializeStruct
    // writes any of them.
    val objectKey = SdkObjectDescriptor.build {
        field(objKey0SdkFieldDescriptor)
        field(objKey1MapSdkFieldDescriptor)
    }
    serializer.serializeStruct(objectKey) {
        // Written only when it differs from the default of true
        if (input.deletionProtectionEnabled != true) field(objKey0SdkFieldDescriptor, input.deletionProtectionEnabled)
        // A null tags map leaves out the "tags" key instead of writing null. An empty map still
        // writes an empty object.
        input.tags?.let {
            mapField(objKey1MapSdkFieldDescriptor) {
                // Entries are written in the map's own iteration order.
                it.forEach { (key, value) ->
                    entry(key, value)
                }
            }
        }
    }
}
