/*
 * Holds putClusterPolicy output. The Builder, filled through the companion invoke, feeds the
 * constructor. The constructor throws IllegalArgumentException if policyVersion is still null.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Output of putClusterPolicy.
 */
public class PutClusterPolicyResponse private constructor(builder: Builder) {
    /**
     * The version of the policy just stored.
     */
    public val policyVersion: kotlin.String = requireNotNull(builder.policyVersion) { "A non-null value must be provided for policyVersion" }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.PutClusterPolicyResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var policyVersion: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.PutClusterPolicyResponse = aws.sdk.kotlin.services.dsql.model.PutClusterPolicyResponse(this)

        internal fun correctErrors(): Builder {
            // Defaults a missing policyVersion to an empty string, so a reply without one still
            // builds. Callers then see an empty version instead of an exception.
            if (policyVersion == null) policyVersion = ""
            return this
        }
    }
}
