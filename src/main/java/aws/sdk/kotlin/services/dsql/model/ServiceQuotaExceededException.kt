/*
 * Exception for a request that would exceed a quota. It carries the message, the quota and service
 * codes, and the resource id and type. All five come from the Builder filled through the companion
 * invoke, and the constructor throws IllegalArgumentException if any is still null. correctErrors
 * must therefore run first when a reply may omit some. The init block marks it as a client error
 * that is neither retryable nor a throttling error.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.ErrorMetadata
import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * The request would exceed a service quota.
 */
public class ServiceQuotaExceededException private constructor(builder: Builder) : DsqlException(builder.message) {
    /**
     * Overrides the inherited message with a non-null String. The same builder value is also
     * passed to the DsqlException constructor. The checks run in declaration order, so with
     * several nulls the message check fails first.
     */
    public override val message: kotlin.String = requireNotNull(builder.message) { "A non-null value must be provided for message" }

    public val quotaCode: kotlin.String = requireNotNull(builder.quotaCode) { "A non-null value must be provided for quotaCode" }

    public val resourceId: kotlin.String = requireNotNull(builder.resourceId) { "A non-null value must be provided for resourceId" }

    public val resourceType: kotlin.String = requireNotNull(builder.resourceType) { "A non-null value must be provided for resourceType" }

    public val serviceCode: kotlin.String = requireNotNull(builder.serviceCode) { "A non-null value must be provided for serviceCode" }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.ServiceQuotaExceededException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var message: kotlin.String? = null
        public var quotaCode: kotlin.String? = null
        public var resourceId: kotlin.String? = null
        public var resourceType: kotlin.String? = null
        public var serviceCode: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.ServiceQuotaExceededException = aws.sdk.kotlin.services.dsql.model.ServiceQuotaExceededException(this)

        internal fun correctErrors(): Builder {
            // Every missing member becomes an empty string, so build cannot fail after this. For
            // example, a reply with only message and quotaCode builds with empty resourceId,
            // resourceType and serviceCode.
            if (message == null) message = ""
            if (quotaCode == null) quotaCode = ""
            if (resourceId == null) resourceId = ""
            if (resourceType == null) resourceType = ""
            if (serviceCode == null) serviceCode = ""
            return this
        }
    }

    /**
     * Same classification as the other non-throttling client errors: not retryable and not a
     * throttling error.
     */
    init {
        sdkErrorMetadata.attributes[ErrorMetadata.Retryable] = false
        sdkErrorMetadata.attributes[ErrorMetadata.ThrottlingError] = false
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Client
    }
}
