/*
 * Writes MultiRegionProperties as a struct using the same two JSON names the document deserializer
 * reads. Null fields are left out entirely instead of being written as null.
 */
package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.MultiRegionProperties
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeMultiRegionPropertiesDocument(serializer: Serializer, input: MultiRegionProperties) {
    val CLUSTERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("clusters"))
    val WITNESSREGION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("witnessRegion"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        
        field(CLUSTERS_DESCRIPTOR)
        field(WITNESSREGION_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // witnessRegion is written before clusters, the reverse of the descriptor order.
        input.witnessRegion?.let { field(WITNESSREGION_DESCRIPTOR, it) }
        // A non-null but empty list still writes the clusters field, just with no elements.
        input.clusters?.let { listField(CLUSTERS_DESCRIPTOR) {
            for (el0 in it) {
                serializeString(el0)
            }
        } }
    }
}
