@file:JvmName("UpdateClusterOperationSerializerKt")

package aws.sdk.kotlin.services.dsql.serde

import aws.sdk.kotlin.services.dsql.model.UpdateClusterRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeUpdateClusterOperationBody(context: ExecutionContext, input: UpdateClusterRequest): ByteArray {
    val serializer = JsonSerializer()
    serializer.beginStruct(OBJ_DESCRIPTOR).apply {
        // clientToken is always sent. When the caller gives none, a new token comes from the
        // context's idempotency token provider.
        field(CLIENTTOKEN_DESCRIPTOR, input.clientToken ?: context.idempotencyTokenProvider.generateToken())
        // Optional fields are written only when set. A null value is left out of the JSON rather
        // than sent as null.
        input.deletionProtectionEnabled?.let { field(DELETIONPROTECTIONENABLED_DESCRIPTOR, it) }
        input.kmsEncryptionKey?.let { field(KMSENCRYPTIONKEY_DESCRIPTOR, it) }
        // multiRegionProperties is a nested object written by
        // serializeMultiRegionPropertiesDocument.
        input.multiRegionProperties?.let { field(MULTIREGIONPROPERTIES_DESCRIPTOR, it, ::serializeMultiRegionPropertiesDocument) }
        endStruct()
    }
    return serializer.toByteArray()
}

private val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clientToken"))
private val DELETIONPROTECTIONENABLED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("deletionProtectionEnabled"))
private val KMSENCRYPTIONKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("kmsEncryptionKey"))
private val MULTIREGIONPROPERTIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("multiRegionProperties"))
private val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
    field(CLIENTTOKEN_DESCRIPTOR)
    field(DELETIONPROTECTIONENABLED_DESCRIPTOR)
    field(KMSENCRYPTIONKEY_DESCRIPTOR)
    field(MULTIREGIONPROPERTIES_DESCRIPTOR)
}
