/*
 * Writes a LinkedClusterProperties value as a JSON object: it builds descriptors naming each JSON
 * key, then emits only the fields that are set.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.LinkedClusterProperties
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeLinkedClusterPropertiesDocument(serializer: Serializer, input: LinkedClusterProperties) {
    val DELETIONPROTECTIONENABLED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("deletionProtectionEnabled"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    // The object descriptor lists both fields so serializeStruct knows the struct's shape before
    // any field is written.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DELETIONPROTECTIONENABLED_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Written only when it differs from the default of true
        if (input.deletionProtectionEnabled != true) field(DELETIONPROTECTIONENABLED_DESCRIPTOR, input.deletionProtectionEnabled)
        // A null tags map leaves the tags key out entirely, while an empty map still reaches
        // mapField.
        input.tags?.let {
            mapField(TAGS_DESCRIPTOR) {
                // Entries are written in the map's own iteration order.
                it.forEach { (key, value) ->
                    entry(key, value)
                }
            }
        }
    }
}
