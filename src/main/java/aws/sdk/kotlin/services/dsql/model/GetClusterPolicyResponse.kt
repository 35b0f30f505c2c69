/*
 * Holds a cluster's policy text and its version for getClusterPolicy. Both fields are required
 * when build runs, and correctErrors lets an incomplete builder pass that check.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Output of getClusterPolicy.
 */
public class GetClusterPolicyResponse private constructor(builder: Builder) {
    /**
     * The policy document, as a JSON string.
     */
    public val policy: kotlin.String = requireNotNull(builder.policy) { "A non-null value must be provided for policy" }

    /**
     * Changes each time the policy is put.
     */
    public val policyVersion: kotlin.String = requireNotNull(builder.policyVersion) { "A non-null value must be provided for policyVersion" }

    public companion object {
        /**
         * build throws IllegalArgumentException if policy or policyVersion is still null, naming
         * policy first when both are missing.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.GetClusterPolicyResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var policy: kotlin.String? = null
        public var policyVersion: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.GetClusterPolicyResponse = aws.sdk.kotlin.services.dsql.model.GetClusterPolicyResponse(this)

        /**
         * A missing policy or version becomes an empty string. An empty policy is not valid JSON,
         * so code that parses it must handle that case.
         */
        internal fun correctErrors(): Builder {
            if (policy == null) policy = ""
            if (policyVersion == null) policyVersion = ""
            return this
        }
    }
}
