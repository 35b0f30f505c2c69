/*
 * Holds the cluster after updateCluster: arn, creation time, identifier and status. The
 * constructor requires all four and throws IllegalArgumentException if the Builder still holds
 * null for any of them. correctErrors first fills each missing one with a placeholder, so a reply
 * that omits members still builds.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Output of updateCluster: the cluster as the update left it.
 */
public class UpdateClusterResponse private constructor(builder: Builder) {
    /**
     * The constructor checks in declaration order, so with several nulls the arn check fails
     * first.
     */
    public val arn: kotlin.String = requireNotNull(builder.arn) { "A non-null value must be provided for arn" }

    public val creationTime: aws.smithy.kotlin.runtime.time.Instant = requireNotNull(builder.creationTime) { "A non-null value must be provided for creationTime" }

    public val identifier: kotlin.String = requireNotNull(builder.identifier) { "A non-null value must be provided for identifier" }

    public val status: aws.sdk.kotlin.services.dsql.model.ClusterStatus = requireNotNull(builder.status) { "A non-null value must be provided for status" }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.UpdateClusterResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var arn: kotlin.String? = null
        public var creationTime: aws.smithy.kotlin.runtime.time.Instant? = null
        public var identifier: kotlin.String? = null
        public var status: aws.sdk.kotlin.services.dsql.model.ClusterStatus? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.UpdateClusterResponse = aws.sdk.kotlin.services.dsql.model.UpdateClusterResponse(this)

        internal fun correctErrors(): Builder {
            // Missing strings default to empty. For example, a reply with only identifier and
            // status builds with an empty arn and a creationTime of epoch second 0.
            if (arn == null) arn = ""
            // A missing creation time becomes epoch second 0, not the time of the call.
            if (creationTime == null) creationTime = aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(0)
            if (identifier == null) identifier = ""
            // A missing status becomes ClusterStatus.SdkUnknown("no value provided"), which marks
            // the value as unknown instead of a real status.
            if (status == null) status = aws.sdk.kotlin.services.dsql.model.ClusterStatus.SdkUnknown("no value provided")
            return this
        }
    }
}
