/*
 * Holds one listClusters entry, made of a required ARN and identifier that are both checked when
 * build runs.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A cluster as listClusters lists it.
 */
public class ClusterSummary private constructor(builder: Builder) {
    /**
     * requireNotNull throws IllegalArgumentException during build if arn is still null. identifier
     * is checked the same way right after.
     */
    public val arn: kotlin.String = requireNotNull(builder.arn) { "A non-null value must be provided for arn" }

    public val identifier: kotlin.String = requireNotNull(builder.identifier) { "A non-null value must be provided for identifier" }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.ClusterSummary = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var arn: kotlin.String? = null
        public var identifier: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.ClusterSummary = aws.sdk.kotlin.services.dsql.model.ClusterSummary(this)

        /**
         * Sets missing fields to empty strings so that a later build cannot fail on null. It only
         * has that effect if it runs before build.
         */
        internal fun correctErrors(): Builder {
            if (arn == null) arn = ""
            if (identifier == null) identifier = ""
            return this
        }
    }
}
