/*
 * Carries the listTagsForResource input. Callers set resourceArn inside the block given to the
 * companion invoke, which builds the request from the builder. Nothing here checks resourceArn, so
 * a request without an ARN still builds.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Input of listTagsForResource.
 */
public class ListTagsForResourceRequest private constructor(builder: Builder) {
    /**
     * The ARN of the cluster or stream; goes in the request path.
     */
    public val resourceArn: kotlin.String? = builder.resourceArn

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.ListTagsForResourceRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var resourceArn: kotlin.String? = null

        @PublishedApi
        internal constructor()

        /**
         * The constructor copies the builder's current value, so assigning a new value to the
         * builder afterwards does not change a request already built.
         */
        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.ListTagsForResourceRequest = aws.sdk.kotlin.services.dsql.model.ListTagsForResourceRequest(this)
    }
}
