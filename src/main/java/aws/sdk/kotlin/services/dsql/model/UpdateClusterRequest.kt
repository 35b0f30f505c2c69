package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Input of updateCluster. Members left null are not sent, so the cluster keeps them.
 */
public class UpdateClusterRequest private constructor(builder: Builder) {
    /**
     * Goes in the request path; the serializer rejects a null value.
     */
    public val identifier: kotlin.String? = builder.identifier

    /**
     * Sent as the clientToken body member; when null the serializer generates a fresh token.
     */
    public val clientToken: kotlin.String? = builder.clientToken

    /**
     * Null is not sent, while false is sent as a value, so the two are not interchangeable.
     */
    public val deletionProtectionEnabled: kotlin.Boolean? = builder.deletionProtectionEnabled

    public val kmsEncryptionKey: kotlin.String? = builder.kmsEncryptionKey

    /**
     * Optional as a whole. When set, its own members may still be null, since
     * MultiRegionProperties requires none.
     */
    public val multiRegionProperties: aws.sdk.kotlin.services.dsql.model.MultiRegionProperties? = builder.multiRegionProperties

    public companion object {
        /**
         * build() checks nothing; identifier may still be null here.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.UpdateClusterRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var identifier: kotlin.String? = null
        public var clientToken: kotlin.String? = null
        public var deletionProtectionEnabled: kotlin.Boolean? = null
        public var kmsEncryptionKey: kotlin.String? = null
        public var multiRegionProperties: aws.sdk.kotlin.services.dsql.model.MultiRegionProperties? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.UpdateClusterRequest = aws.sdk.kotlin.services.dsql.model.UpdateClusterRequest(this)
    }
}
