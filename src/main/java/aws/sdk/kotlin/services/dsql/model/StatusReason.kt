/*
 * Holds why a stream failed or is impaired, and when that was last updated. The constructor
 * requires both error and updatedAt from the Builder and throws IllegalArgumentException
 * otherwise.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Why a stream failed or is impaired, and when that was last updated.
 */
public class StatusReason private constructor(builder: Builder) {
    public val error: aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode = requireNotNull(builder.error) { "A non-null value must be provided for error" }

    public val updatedAt: aws.smithy.kotlin.runtime.time.Instant = requireNotNull(builder.updatedAt) { "A non-null value must be provided for updatedAt" }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.StatusReason = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var error: aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode? = null
        public var updatedAt: aws.smithy.kotlin.runtime.time.Instant? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.StatusReason = aws.sdk.kotlin.services.dsql.model.StatusReason(this)

        internal fun correctErrors(): Builder {
            // A missing error becomes SdkUnknown holding "no value provided", so matching on the
            // code falls into the unknown case, not a known one.
            if (error == null) error = aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode.SdkUnknown("no value provided")
            // A missing time becomes epoch second 0. An updatedAt at the Unix epoch may therefore
            // mean the reply carried no time.
            if (updatedAt == null) updatedAt = aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(0)
            return this
        }
    }
}
