package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Input of untagResource.
 */
public class UntagResourceRequest private constructor(builder: Builder) {
    /**
     * The ARN of the cluster or stream; goes in the request path.
     */
    public val resourceArn: kotlin.String? = builder.resourceArn

    /**
     * Each key is sent as its own tagKeys query parameter.
     */
    public val tagKeys: kotlin.collections.List<kotlin.String>? = builder.tagKeys

    public companion object {
        /**
         * build() checks nothing: resourceArn and tagKeys may be null, and tagKeys may be empty or
         * hold duplicates.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.UntagResourceRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var resourceArn: kotlin.String? = null
        public var tagKeys: kotlin.collections.List<kotlin.String>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.UntagResourceRequest = aws.sdk.kotlin.services.dsql.model.UntagResourceRequest(this)
    }
}
