package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Input of listStreams: one page of a cluster's streams.
 */
public class ListStreamsRequest private constructor(builder: Builder) {
    /**
     * Goes in the request path; the serializer rejects a null value.
     */
    public val clusterIdentifier: kotlin.String? = builder.clusterIdentifier

    /**
     * Sent as the max-results query parameter when set.
     */
    public val maxResults: kotlin.Int? = builder.maxResults

    /**
     * The nextToken of the previous page, sent as the next-token query parameter.
     */
    public val nextToken: kotlin.String? = builder.nextToken

    public companion object {
        /**
         * build() checks nothing. Requests have no correctErrors, so a missing member only
         * surfaces once the request is serialized.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.ListStreamsRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var clusterIdentifier: kotlin.String? = null
        /**
         * No range check is made here; zero or negative values are passed on as set.
         */
        public var maxResults: kotlin.Int? = null
        public var nextToken: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.ListStreamsRequest = aws.sdk.kotlin.services.dsql.model.ListStreamsRequest(this)
    }
}
