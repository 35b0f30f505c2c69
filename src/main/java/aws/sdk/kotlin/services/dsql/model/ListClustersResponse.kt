/*
 * Holds one page of listClusters output. Callers fill Builder inside the block given to the
 * companion invoke, which runs the block and calls build. The constructor then copies the
 * builder's fields.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Output of listClusters: one page of clusters.
 */
public class ListClustersResponse private constructor(builder: Builder) {
    /**
     * requireNotNull throws IllegalArgumentException if the builder still holds null here, so a
     * built response always has a non-null list.
     */
    public val clusters: kotlin.collections.List<aws.sdk.kotlin.services.dsql.model.ClusterSummary> = requireNotNull(builder.clusters) { "A non-null value must be provided for clusters" }

    /**
     * Null on the last page; otherwise pass it back to get the next one.
     */
    public val nextToken: kotlin.String? = builder.nextToken

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.ListClustersResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var clusters: kotlin.collections.List<aws.sdk.kotlin.services.dsql.model.ClusterSummary>? = null
        public var nextToken: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.ListClustersResponse = aws.sdk.kotlin.services.dsql.model.ListClustersResponse(this)

        internal fun correctErrors(): Builder {
            // When called before build, this turns a missing clusters member into an empty list,
            // so a page without clusters builds instead of throwing.
            if (clusters == null) clusters = emptyList()
            return this
        }
    }
}
