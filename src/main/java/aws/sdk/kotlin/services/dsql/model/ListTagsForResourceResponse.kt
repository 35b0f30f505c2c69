/*
 * Holds listTagsForResource output, built from a Builder that is filled inside the block given to
 * the companion invoke.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Output of listTagsForResource.
 */
public class ListTagsForResourceResponse private constructor(builder: Builder) {
    /**
     * Unlike the list responses, tags is not required. A response without a tags member builds
     * with null here, not with an empty map.
     */
    public val tags: kotlin.collections.Map<kotlin.String, kotlin.String>? = builder.tags

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.ListTagsForResourceResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var tags: kotlin.collections.Map<kotlin.String, kotlin.String>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.ListTagsForResourceResponse = aws.sdk.kotlin.services.dsql.model.ListTagsForResourceResponse(this)

        /**
         * With no required members, there is nothing to default before build.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
