/*
 * Holds a stream as getStream reports it. Seven fields are required and checked when build runs;
 * statusReason, tags and targetDefinition are optional and stay null when absent, even after
 * correctErrors. It has the same required fields as CreateStreamResponse, plus those three
 * optional ones, and correctErrors fills the required ones the same way.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Output of getStream.
 */
public class GetStreamResponse private constructor(builder: Builder) {
    public val arn: kotlin.String = requireNotNull(builder.arn) { "A non-null value must be provided for arn" }

    public val clusterIdentifier: kotlin.String = requireNotNull(builder.clusterIdentifier) { "A non-null value must be provided for clusterIdentifier" }

    public val creationTime: aws.smithy.kotlin.runtime.time.Instant = requireNotNull(builder.creationTime) { "A non-null value must be provided for creationTime" }

    public val format: aws.sdk.kotlin.services.dsql.model.StreamFormat = requireNotNull(builder.format) { "A non-null value must be provided for format" }

    public val ordering: aws.sdk.kotlin.services.dsql.model.StreamOrdering = requireNotNull(builder.ordering) { "A non-null value must be provided for ordering" }

    public val status: aws.sdk.kotlin.services.dsql.model.StreamStatus = requireNotNull(builder.status) { "A non-null value must be provided for status" }

    /**
     * Optional and left as given, so callers must handle null.
     */
    public val statusReason: aws.sdk.kotlin.services.dsql.model.StatusReason? = builder.statusReason

    public val streamIdentifier: kotlin.String = requireNotNull(builder.streamIdentifier) { "A non-null value must be provided for streamIdentifier" }

    /**
     * Null means the builder had no tags, which is not the same as an empty map. correctErrors
     * leaves it null.
     */
    public val tags: kotlin.collections.Map<kotlin.String, kotlin.String>? = builder.tags

    /**
     * Optional. The example reads it through ?. and asKinesisOrNull, so a missing target gives
     * null instead of an exception.
     */
    public val targetDefinition: aws.sdk.kotlin.services.dsql.model.TargetDefinition? = builder.targetDefinition

    public companion object {
        /**
         * Without correctErrors, building with any required field null throws
         * IllegalArgumentException naming the first such field in declaration order, starting with
         * arn.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.GetStreamResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var arn: kotlin.String? = null
        public var clusterIdentifier: kotlin.String? = null
        public var creationTime: aws.smithy.kotlin.runtime.time.Instant? = null
        public var format: aws.sdk.kotlin.services.dsql.model.StreamFormat? = null
        public var ordering: aws.sdk.kotlin.services.dsql.model.StreamOrdering? = null
        public var status: aws.sdk.kotlin.services.dsql.model.StreamStatus? = null
        public var statusReason: aws.sdk.kotlin.services.dsql.model.StatusReason? = null
        public var streamIdentifier: kotlin.String? = null
        public var tags: kotlin.collections.Map<kotlin.String, kotlin.String>? = null
        public var targetDefinition: aws.sdk.kotlin.services.dsql.model.TargetDefinition? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.GetStreamResponse = aws.sdk.kotlin.services.dsql.model.GetStreamResponse(this)

        /**
         * Only the seven required fields get defaults: empty strings, epoch second 0, and
         * SdkUnknown with the text no value provided for the three enums. For example, a builder
         * with only streamIdentifier set builds after this call, with arn empty and status.value
         * equal to no value provided.
         */
        internal fun correctErrors(): Builder {
            if (arn == null) arn = ""
            if (clusterIdentifier == null) clusterIdentifier = ""
            if (creationTime == null) creationTime = aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(0)
            if (format == null) format = aws.sdk.kotlin.services.dsql.model.StreamFormat.SdkUnknown("no value provided")
            if (ordering == null) ordering = aws.sdk.kotlin.services.dsql.model.StreamOrdering.SdkUnknown("no value provided")
            if (status == null) status = aws.sdk.kotlin.services.dsql.model.StreamStatus.SdkUnknown("no value provided")
            if (streamIdentifier == null) streamIdentifier = ""
            return this
        }
    }
}
