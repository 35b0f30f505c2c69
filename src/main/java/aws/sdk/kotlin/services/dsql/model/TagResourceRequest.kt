/*
 * Carries the inputs for tagging a resource: a resource ARN and a map of tag keys to values. Both
 * are nullable and nothing checks them at construction. Instances are built through the companion
 * invoke or copy, both ending in Builder.build. equals, hashCode and toString cover both fields.
 */
package aws.sdk.kotlin.services.dsql.model

public class TagResourceRequest private constructor(builder: Builder) {
    public val resourceArn: kotlin.String? = builder.resourceArn

    public val tags: Map<kotlin.String, kotlin.String>? = builder.tags

    public companion object {
        public inline operator fun invoke(block: aws.sdk.kotlin.services.dsql.model.TagResourceRequest.Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.TagResourceRequest = aws.sdk.kotlin.services.dsql.model.TagResourceRequest.Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("TagResourceRequest(")
        append("resourceArn=$resourceArn,")
        append("tags=$tags")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        // A null field contributes 0, so two requests with both fields null hash equal, which
        // matches equals.
        var result = resourceArn?.hashCode() ?: 0
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TagResourceRequest

        if (resourceArn != other.resourceArn) return false
        // Uses Map equality, so maps with the same entries compare equal regardless of insertion
        // order.
        if (tags != other.tags) return false

        return true
    }

    public inline fun copy(block: aws.sdk.kotlin.services.dsql.model.TagResourceRequest.Builder.() -> kotlin.Unit = {}): aws.sdk.kotlin.services.dsql.model.TagResourceRequest = Builder(this).apply(block).build()

    @aws.smithy.kotlin.runtime.SdkDsl
    public class Builder {
        public var resourceArn: kotlin.String? = null

        public var tags: Map<kotlin.String, kotlin.String>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.dsql.model.TagResourceRequest) : this() {
            this.resourceArn = x.resourceArn
            // Assigns the same map reference, so the copy's Builder starts with the source
            // instance's map object.
            this.tags = x.tags
        }

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.TagResourceRequest = TagResourceRequest(this)

        // No field is required, so there is nothing to fill in and the Builder is returned
        // unchanged.
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
