package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Input of createStream: a stream from the cluster to a target.
 */
public class CreateStreamRequest private constructor(builder: Builder) {
    /**
     * Goes in the request path; the serializer rejects a null value.
     */
    public val clusterIdentifier: kotlin.String? = builder.clusterIdentifier

    /**
     * Sent as the clientToken body member; when null the serializer generates a fresh token.
     */
    public val clientToken: kotlin.String? = builder.clientToken

    public val format: aws.sdk.kotlin.services.dsql.model.StreamFormat? = builder.format

    public val ordering: aws.sdk.kotlin.services.dsql.model.StreamOrdering? = builder.ordering

    public val tags: kotlin.collections.Map<kotlin.String, kotlin.String>? = builder.tags

    /**
     * Holds one TargetDefinition variant, for example TargetDefinition.Kinesis.
     */
    public val targetDefinition: aws.sdk.kotlin.services.dsql.model.TargetDefinition? = builder.targetDefinition

    /**
     * The block runs on a fresh Builder, and build checks nothing, so a request with every member
     * unset still builds.
     */
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.CreateStreamRequest = Builder().apply(block).build()
    }

    /**
     * Unlike the response builders, this one has no correctErrors, so unset members stay null.
     */
    @SdkDsl
    public class Builder {
        public var clusterIdentifier: kotlin.String? = null
        public var clientToken: kotlin.String? = null
        public var format: aws.sdk.kotlin.services.dsql.model.StreamFormat? = null
        public var ordering: aws.sdk.kotlin.services.dsql.model.StreamOrdering? = null
        public var tags: kotlin.collections.Map<kotlin.String, kotlin.String>? = null
        public var targetDefinition: aws.sdk.kotlin.services.dsql.model.TargetDefinition? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.CreateStreamRequest = aws.sdk.kotlin.services.dsql.model.CreateStreamRequest(this)
    }
}
