/*
 * Defines the error thrown when a request is denied. It is built through a DSL block whose Builder
 * sets only the message, and every instance marks its metadata as a client error that is neither
 * retryable nor throttling.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.ErrorMetadata
import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * The caller lacks permission for the operation.
 */
public class AccessDeniedException private constructor(builder: Builder) : DsqlException(builder.message) {
    public companion object {
        /**
         * Applies the block to a new Builder, then builds. message may stay null, because the
         * constructor passes it to DsqlException without checking it.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.AccessDeniedException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var message: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.AccessDeniedException = aws.sdk.kotlin.services.dsql.model.AccessDeniedException(this)

        /**
         * Replaces a null message with an empty string and returns the same builder, so build can
         * follow in a chain.
         */
        internal fun correctErrors(): Builder {
            if (message == null) message = ""
            return this
        }
    }

    /**
     * Runs after DsqlException's constructor, so all three attributes are already set on each
     * instance before any caller sees it.
     */
    init {
        sdkErrorMetadata.attributes[ErrorMetadata.Retryable] = false
        sdkErrorMetadata.attributes[ErrorMetadata.ThrottlingError] = false
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Client
    }
}
