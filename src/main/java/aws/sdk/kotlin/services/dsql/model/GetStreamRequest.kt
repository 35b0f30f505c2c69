/*
 * Carries the cluster and stream identifiers for getStream. Like the other requests, it is built
 * from a DSL block and checks neither value itself.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Input of getStream. Both identifiers go in the request path and must be set.
 */
public class GetStreamRequest private constructor(builder: Builder) {
    public val clusterIdentifier: kotlin.String? = builder.clusterIdentifier

    public val streamIdentifier: kotlin.String? = builder.streamIdentifier

    public companion object {
        /**
         * The example fills clusterIdentifier with the first listed cluster and streamIdentifier
         * with the first stream it created.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.GetStreamRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var clusterIdentifier: kotlin.String? = null
        public var streamIdentifier: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.GetStreamRequest = aws.sdk.kotlin.services.dsql.model.GetStreamRequest(this)
    }
}
