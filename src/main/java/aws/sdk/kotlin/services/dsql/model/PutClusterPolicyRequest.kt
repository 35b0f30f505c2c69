package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Input of putClusterPolicy: sets the resource policy of a cluster.
 */
public class PutClusterPolicyRequest private constructor(builder: Builder) {
    /**
     * Goes in the request path; the serializer rejects a null value.
     */
    public val identifier: kotlin.String? = builder.identifier

    /**
     * The policy document, as a JSON string.
     */
    public val policy: kotlin.String? = builder.policy

    /**
     * Sent as the clientToken body member; when null the serializer generates a fresh token.
     */
    public val clientToken: kotlin.String? = builder.clientToken

    public companion object {
        /**
         * build() checks nothing: identifier and policy may stay null, and policy is not parsed or
         * validated as JSON here.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.PutClusterPolicyRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var identifier: kotlin.String? = null
        public var policy: kotlin.String? = null
        public var clientToken: kotlin.String? = null

        @PublishedApi
        internal constructor()

        /**
         * Reads the builder's values once. Reassigning builder members afterwards does not change
         * the built request.
         */
        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.PutClusterPolicyRequest = aws.sdk.kotlin.services.dsql.model.PutClusterPolicyRequest(this)
    }
}
