/*
 * Holds an immutable result that pairs an optional cluster VPC endpoint with a required endpoint
 * service name. Callers fill the nested Builder inside a lambda passed to the companion invoke or
 * to copy. build then hands the Builder to the private constructor, which reads each field once. A
 * missing serviceName makes construction throw, unless correctErrors has first replaced it with an
 * empty string.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

public class GetVpcEndpointServiceNameResponse private constructor(builder: Builder) {
    /**
     * The VPC endpoint of your cluster.
     */
    public val clusterVpcEndpoint: kotlin.String? = builder.clusterVpcEndpoint

    /**
     * The VPC endpoint service name of the cluster.
     */
    public val serviceName: kotlin.String = requireNotNull(builder.serviceName) { "A non-null value must be provided for serviceName" }

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.GetVpcEndpointServiceNameResponse = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("GetVpcEndpointServiceNameResponse(")
        append("clusterVpcEndpoint=$clusterVpcEndpoint,")
        append("serviceName=$serviceName")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        // The nullable endpoint counts as 0 when absent, and serviceName is folded in with the
        // factor 31. For example, a null endpoint and the name "a" give 31*0 + "a".hashCode().
        // This uses the same two fields as equals.
        var result = clusterVpcEndpoint?.hashCode() ?: 0
        result = 31 * result + (serviceName.hashCode())
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as aws.sdk.kotlin.services.dsql.model.GetVpcEndpointServiceNameResponse

        if (clusterVpcEndpoint != other.clusterVpcEndpoint) return false
        if (serviceName != other.serviceName) return false

        return true
    }

    /**
     * Builder(this) preloads both current values, so the block only sets the fields that change,
     * and the original object stays as it was.
     */
    public fun copy(block: Builder.() -> kotlin.Unit = {}): aws.sdk.kotlin.services.dsql.model.GetVpcEndpointServiceNameResponse = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * The VPC endpoint of your cluster.
         */
        public var clusterVpcEndpoint: kotlin.String? = null

        /**
         * The VPC endpoint service name of the cluster.
         */
        public var serviceName: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.dsql.model.GetVpcEndpointServiceNameResponse) : this() {
            this.clusterVpcEndpoint = x.clusterVpcEndpoint
            this.serviceName = x.serviceName
        }

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.GetVpcEndpointServiceNameResponse = aws.sdk.kotlin.services.dsql.model.GetVpcEndpointServiceNameResponse(this)

        // Turns a missing serviceName into an empty string so that build passes its null check.
        // clusterVpcEndpoint may stay null because it is optional.
        internal fun correctErrors(): Builder {
            if (serviceName == null) serviceName = ""
            return this
        }
    }
}
