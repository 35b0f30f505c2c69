/*
 * Carries the optional paging inputs of a cluster listing call: a limit on results and a
 * continuation token. Both are nullable and unchecked, so any Builder state builds without error,
 * and correctErrors has nothing to repair. The companion invoke runs a lambda on a fresh Builder.
 * copy starts from this request's values, so a later-page request can keep maxResults and change
 * only nextToken.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

public class ListClustersRequest private constructor(builder: Builder) {
    /**
     * The maximum number of cluster ARNs to return in this call.
     */
    public val maxResults: kotlin.Int? = builder.maxResults

    /**
     * The token for the next set of results.
     */
    public val nextToken: kotlin.String? = builder.nextToken

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.ListClustersRequest = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("ListClustersRequest(")
        append("maxResults=$maxResults,")
        append("nextToken=$nextToken")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        // An absent value hashes as 0, so a request with neither field set hashes to 31*0 + 0 = 0
        // and equals any other empty request.
        var result = maxResults?.hashCode() ?: 0
        result = 31 * result + (nextToken?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as aws.sdk.kotlin.services.dsql.model.ListClustersRequest

        // maxResults is compared as an Int? with ==, so equal numbers match and null matches only
        // null.
        if (maxResults != other.maxResults) return false
        if (nextToken != other.nextToken) return false

        return true
    }

    public fun copy(block: Builder.() -> kotlin.Unit = {}): aws.sdk.kotlin.services.dsql.model.ListClustersRequest = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * The maximum number of cluster ARNs to return in this call.
         */
        public var maxResults: kotlin.Int? = null

        /**
         * The token for the next set of results.
         */
        public var nextToken: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.dsql.model.ListClustersRequest) : this() {
            this.maxResults = x.maxResults
            this.nextToken = x.nextToken
        }

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.ListClustersRequest = aws.sdk.kotlin.services.dsql.model.ListClustersRequest(this)

        // Returns the builder unchanged because neither field is required for build to succeed.
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
