/*
 * Groups the peer cluster ARNs and the witness Region of a multi-Region cluster, using the same
 * Builder and companion invoke pattern. Both members stay nullable, so an empty builder yields an
 * object with neither one set.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The peer clusters and the witness Region of a multi-Region cluster.
 */
public class MultiRegionProperties private constructor(builder: Builder) {
    /**
     * The ARNs of the peered clusters.
     */
    public val clusters: kotlin.collections.List<kotlin.String>? = builder.clusters

    /**
     * Not required. A null value here builds without error.
     */
    public val witnessRegion: kotlin.String? = builder.witnessRegion

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.MultiRegionProperties = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var clusters: kotlin.collections.List<kotlin.String>? = null
        public var witnessRegion: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.MultiRegionProperties = aws.sdk.kotlin.services.dsql.model.MultiRegionProperties(this)

        /**
         * Neither member is required, so nothing needs a default before build.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
