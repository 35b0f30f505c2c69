/*
 * Exception for a throttled request, built through its Builder and companion invoke, with the
 * builder's message passed to DsqlException. Unlike the other client errors, its init block marks
 * it as both retryable and a throttling error.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.ErrorMetadata
import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * The request was throttled; it may succeed when retried later.
 */
public class ThrottlingException private constructor(builder: Builder) : DsqlException(builder.message) {
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.ThrottlingException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var message: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.ThrottlingException = aws.sdk.kotlin.services.dsql.model.ThrottlingException(this)

        internal fun correctErrors(): Builder {
            // A missing message becomes an empty string, so the corrected builder always builds.
            if (message == null) message = ""
            return this
        }
    }

    /**
     * Every instance sets Retryable and ThrottlingError to true, so code reading these attributes
     * sees a throttled client error that may be retried.
     */
    init {
        sdkErrorMetadata.attributes[ErrorMetadata.Retryable] = true
        sdkErrorMetadata.attributes[ErrorMetadata.ThrottlingError] = true
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Client
    }
}
