/*
 * Output of untagResource with no members. The Builder holds nothing, and the companion invoke
 * only runs the block and builds an instance.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Output of untagResource, which has no members.
 */
public class UntagResourceResponse private constructor(builder: Builder) {
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.UntagResourceResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.UntagResourceResponse = aws.sdk.kotlin.services.dsql.model.UntagResourceResponse(this)

        /**
         * With no members there is nothing to default, so the builder is returned unchanged.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
