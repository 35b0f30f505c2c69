/*
 * Represents the reply to a tag request and carries no fields; it exists only as a distinct type.
 * Callers obtain it through the companion invoke with a builder block that has nothing to set.
 */
package aws.sdk.kotlin.services.dsql.model

public class TagResourceResponse private constructor(builder: Builder) {
    public companion object {
        public inline operator fun invoke(block: aws.sdk.kotlin.services.dsql.model.TagResourceResponse.Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.TagResourceResponse = aws.sdk.kotlin.services.dsql.model.TagResourceResponse.Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("TagResourceResponse(")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        // Every instance returns the class's hash, which is consistent with equals treating any
        // two instances as equal.
        return this::class.hashCode()
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TagResourceResponse

        return true
    }

    @aws.smithy.kotlin.runtime.SdkDsl
    public class Builder {
        @PublishedApi
        internal constructor()

        /**
         * There are no properties to copy from the source instance.
         */
        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.dsql.model.TagResourceResponse) : this() {
        }

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.TagResourceResponse = TagResourceResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
