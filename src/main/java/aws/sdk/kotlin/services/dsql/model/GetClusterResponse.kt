/*
 * Holds one cluster as getCluster reports it: five required fields checked when build runs, plus
 * the optional multiRegionProperties. correctErrors gives the required fields neutral values so
 * that a partial reply can still be built.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Output of getCluster.
 */
public class GetClusterResponse private constructor(builder: Builder) {
    public val arn: kotlin.String = requireNotNull(builder.arn) { "A non-null value must be provided for arn" }

    public val creationTime: aws.smithy.kotlin.runtime.time.Instant = requireNotNull(builder.creationTime) { "A non-null value must be provided for creationTime" }

    /**
     * Required even though it is a Boolean. correctErrors fills a missing value with false, so a
     * reply without it reads the same as protection switched off.
     */
    public val deletionProtectionEnabled: kotlin.Boolean = requireNotNull(builder.deletionProtectionEnabled) { "A non-null value must be provided for deletionProtectionEnabled" }

    public val identifier: kotlin.String = requireNotNull(builder.identifier) { "A non-null value must be provided for identifier" }

    /**
     * Holds ClusterStatus.SdkUnknown for strings that fromValue does not know. After
     * correctErrors, a missing status has value no value provided.
     */
    public val status: aws.sdk.kotlin.services.dsql.model.ClusterStatus = requireNotNull(builder.status) { "A non-null value must be provided for status" }

    /**
     * Optional; it is neither checked nor filled by correctErrors, so it stays null when the reply
     * lacks it.
     */
    public val multiRegionProperties: aws.sdk.kotlin.services.dsql.model.MultiRegionProperties? = builder.multiRegionProperties

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.GetClusterResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var arn: kotlin.String? = null
        public var creationTime: aws.smithy.kotlin.runtime.time.Instant? = null
        public var deletionProtectionEnabled: kotlin.Boolean? = null
        public var identifier: kotlin.String? = null
        public var status: aws.sdk.kotlin.services.dsql.model.ClusterStatus? = null
        public var multiRegionProperties: aws.sdk.kotlin.services.dsql.model.MultiRegionProperties? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.GetClusterResponse = aws.sdk.kotlin.services.dsql.model.GetClusterResponse(this)

        internal fun correctErrors(): Builder {
            if (arn == null) arn = ""
            // Epoch second 0 marks a missing creation time, so build gets a non-null Instant
            // instead of failing.
            if (creationTime == null) creationTime = aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(0)
            if (deletionProtectionEnabled == null) deletionProtectionEnabled = false
            if (identifier == null) identifier = ""
            if (status == null) status = aws.sdk.kotlin.services.dsql.model.ClusterStatus.SdkUnknown("no value provided")
            return this
        }
    }
}
