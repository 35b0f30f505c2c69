/*
 * Models a server-side service failure as a DsqlException built from a message and an optional
 * retry delay in seconds. Instances come from the companion invoke or from copy, and both apply a
 * lambda to a Builder before calling build. At construction the init block tags the error metadata
 * as retryable, as not throttling and as the server error type. Any code that reads those
 * attributes therefore sees a retryable server error on every instance.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.ErrorMetadata
import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * The request processing has failed because of an internal service error
 */
public class InternalServerException private constructor(builder: Builder) : DsqlException(builder.message) {
    /**
     * Taken from the builder unchecked, so null, zero or a negative number is kept exactly as
     * given.
     */
    public val retryAfterSeconds: kotlin.Int? = builder.retryAfterSeconds

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.InternalServerException = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("InternalServerException(")
        append("message=$message,")
        append("retryAfterSeconds=$retryAfterSeconds")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        // A null message hashes to 0 through Kotlin's nullable hashCode extension, and
        // retryAfterSeconds is then folded in with the factor 31.
        var result = message.hashCode()
        result = 31 * result + (retryAfterSeconds?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as aws.sdk.kotlin.services.dsql.model.InternalServerException

        if (message != other.message) return false
        if (retryAfterSeconds != other.retryAfterSeconds) return false

        return true
    }

    /**
     * The copy keeps the old message unless the block sets a new one, and the init block tags the
     * new instance's metadata again.
     */
    public fun copy(block: Builder.() -> kotlin.Unit = {}): aws.sdk.kotlin.services.dsql.model.InternalServerException = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        public var message: kotlin.String? = null
        public var retryAfterSeconds: kotlin.Int? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.dsql.model.InternalServerException) : this() {
            this.message = x.message
            this.retryAfterSeconds = x.retryAfterSeconds
        }

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.InternalServerException = aws.sdk.kotlin.services.dsql.model.InternalServerException(this)

        internal fun correctErrors(): Builder {
            // Only message gets an empty-string default; retryAfterSeconds stays null because
            // nothing requires it.
            if (message == null) message = ""
            return this
        }
    }

    /**
     * Runs after the property initializers on every construction, copies included, so the three
     * attributes never depend on what the builder held.
     */
    init {
        sdkErrorMetadata.attributes[ErrorMetadata.Retryable] = true
        sdkErrorMetadata.attributes[ErrorMetadata.ThrottlingError] = false
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Server
    }
}
