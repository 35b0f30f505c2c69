/*
 * Carries one cluster identifier for getCluster and is built from a DSL block. The identifier may
 * still be null at this stage.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Input of getCluster.
 */
public class GetClusterRequest private constructor(builder: Builder) {
    /**
     * Goes in the request path; the serializer rejects a null value.
     */
    public val identifier: kotlin.String? = builder.identifier

    public companion object {
        /**
         * The example builds one of these for each listed cluster, and one more for the identifier
         * in its final error check.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.GetClusterRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var identifier: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.GetClusterRequest = aws.sdk.kotlin.services.dsql.model.GetClusterRequest(this)
    }
}
