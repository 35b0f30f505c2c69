/*
 * Reads a MultiRegionProperties object from whatever Deserializer the caller passes, already
 * positioned at the object. Only "clusters", a string list, and "witnessRegion", a string, are
 * known. Other keys are skipped, and absent keys leave their builder fields unset. The builder is
 * corrected and built at the end, whatever was read.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.MultiRegionProperties
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeMultiRegionPropertiesDocument(deserializer: Deserializer): MultiRegionProperties {
    val builder = MultiRegionProperties.Builder()
    val CLUSTERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("clusters"))
    val WITNESSREGION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("witnessRegion"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        
        field(CLUSTERS_DESCRIPTOR)
        field(WITNESSREGION_DESCRIPTOR)
    }
    
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                
                // Elements are added in the order they arrive, so the list keeps the server's
                // order.
                CLUSTERS_DESCRIPTOR.index -> builder.clusters =
                    deserializer.deserializeList(CLUSTERS_DESCRIPTOR) {
                        val col0 = ArrayList<String>()
                        while (hasNextElement()) {
                            // A null element fails the whole object, for example ["a", null],
                            // rather than being dropped.
                            val el0 = if (nextHasValue()) { deserializeString() } else { throw DeserializationException("Invalid server response, missing required field from 'clusters'.") }
                            col0.add(el0)
                        }
                        col0
                    }
                WITNESSREGION_DESCRIPTOR.index -> builder.witnessRegion = deserializeString()
                // A null index ends the loop at the close of the object.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    
    // Runs even when neither field was present.
    builder.correctErrors()
    return builder.build()
}
