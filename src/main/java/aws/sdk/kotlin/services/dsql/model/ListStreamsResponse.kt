/*
 * Holds one page of listStreams output. Callers fill Builder inside the block given to the
 * companion invoke, which runs the block and calls build. The constructor then copies the
 * builder's fields.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Output of listStreams: one page of streams.
 */
public class ListStreamsResponse private constructor(builder: Builder) {
    /**
     * requireNotNull throws IllegalArgumentException if the builder still holds null here, so a
     * built response always has a non-null list.
     */
    public val streams: kotlin.collections.List<aws.sdk.kotlin.services.dsql.model.StreamSummary> = requireNotNull(builder.streams) { "A non-null value must be provided for streams" }

    /**
     * Null on the last page; otherwise pass it back to get the next one.
     */
    public val nextToken: kotlin.String? = builder.nextToken

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.ListStreamsResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var streams: kotlin.collections.List<aws.sdk.kotlin.services.dsql.model.StreamSummary>? = null
        public var nextToken: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.ListStreamsResponse = aws.sdk.kotlin.services.dsql.model.ListStreamsResponse(this)

        internal fun correctErrors(): Builder {
            // When called before build, this turns a missing streams member into an empty list, so
            // a page without streams builds instead of throwing.
            if (streams == null) streams = emptyList()
            return this
        }
    }
}
