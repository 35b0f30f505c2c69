/*
 * Holds an immutable summary of one stream: its ARN, owning cluster, creation time, status and
 * stream identifier. Instances come only from the nested Builder, either through the companion
 * invoke with a configuration block or through copy, which seeds a Builder from an existing
 * instance before applying changes. build hands the Builder to the private constructor, where
 * requireNotNull checks each field, so any unset field throws IllegalArgumentException.
 * correctErrors can run on a Builder before build to fill unset fields so construction succeeds.
 * equals, hashCode and toString all cover the same five fields.
 */
package aws.sdk.kotlin.services.dsql.model

/**
 * A streaming configuration for a specified cluster.
 */
public class StreamSummary private constructor(builder: Builder) {
    /**
     * The Amazon Resource Name (ARN) of the stream.
     */
    public val arn: kotlin.String = requireNotNull(builder.arn) { "A non-null value must be provided for arn" }

    /**
     * The identifier of the cluster the stream belongs to.
     */
    public val clusterIdentifier: kotlin.String = requireNotNull(builder.clusterIdentifier) { "A non-null value must be provided for clusterIdentifier" }

    /**
     * The creation time of the stream.
     */
    public val creationTime: aws.smithy.kotlin.runtime.time.Instant = requireNotNull(builder.creationTime) { "A non-null value must be provided for creationTime" }

    /**
     * The current status of streaming configuration.
     */
    public val status: aws.sdk.kotlin.services.dsql.model.StreamStatus = requireNotNull(builder.status) { "A non-null value must be provided for status" }

    /**
     * The unique identifier for the stream for a specified cluster.
     */
    public val streamIdentifier: kotlin.String = requireNotNull(builder.streamIdentifier) { "A non-null value must be provided for streamIdentifier" }

    /**
     * The block runs on a fresh Builder and build then validates it, so leaving out any of the
     * five properties throws instead of returning an object.
     */
    public companion object {
        public inline operator fun invoke(block: aws.sdk.kotlin.services.dsql.model.StreamSummary.Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.StreamSummary = aws.sdk.kotlin.services.dsql.model.StreamSummary.Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("StreamSummary(")
        append("arn=$arn,")
        append("clusterIdentifier=$clusterIdentifier,")
        append("creationTime=$creationTime,")
        append("status=$status,")
        append("streamIdentifier=$streamIdentifier")
        append(")")
    }

    /**
     * Folds the five field hashes together with multiplier 31 in declaration order, using the same
     * fields equals compares, so equal instances hash equal; no null handling is needed because
     * the constructor rejects nulls.
     */
    override fun hashCode(): kotlin.Int {
        var result = arn.hashCode()
        result = 31 * result + (clusterIdentifier.hashCode())
        result = 31 * result + (creationTime.hashCode())
        result = 31 * result + (status.hashCode())
        result = 31 * result + (streamIdentifier.hashCode())
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // Rejects null and any other runtime class before the unchecked cast below.
        if (javaClass != other?.javaClass) return false

        other as StreamSummary

        if (arn != other.arn) return false
        if (clusterIdentifier != other.clusterIdentifier) return false
        if (creationTime != other.creationTime) return false
        if (status != other.status) return false
        if (streamIdentifier != other.streamIdentifier) return false

        return true
    }

    /**
     * With the default empty block the result equals this instance; build can only fail here if
     * the block sets a property back to null.
     */
    public inline fun copy(block: aws.sdk.kotlin.services.dsql.model.StreamSummary.Builder.() -> kotlin.Unit = {}): aws.sdk.kotlin.services.dsql.model.StreamSummary = Builder(this).apply(block).build()

    @aws.smithy.kotlin.runtime.SdkDsl
    public class Builder {
        /**
         * The Amazon Resource Name (ARN) of the stream.
         */
        public var arn: kotlin.String? = null

        /**
         * The identifier of the cluster the stream belongs to.
         */
        public var clusterIdentifier: kotlin.String? = null

        /**
         * The creation time of the stream.
         */
        public var creationTime: aws.smithy.kotlin.runtime.time.Instant? = null

        /**
         * The current status of streaming configuration.
         */
        public var status: aws.sdk.kotlin.services.dsql.model.StreamStatus? = null

        /**
         * The unique identifier for the stream for a specified cluster.
         */
        public var streamIdentifier: kotlin.String? = null

        @PublishedApi
        internal constructor()

        // Copies all five properties so that copy changes only what its block assigns.
        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.dsql.model.StreamSummary) : this() {
            this.arn = x.arn
            this.clusterIdentifier = x.clusterIdentifier
            this.creationTime = x.creationTime
            this.status = x.status
            this.streamIdentifier = x.streamIdentifier
        }

        // The constructor reads each property once, so changing the Builder after build does not
        // affect the returned object.
        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.StreamSummary = StreamSummary(this)

        // Replaces each null property with a fixed default, and uses an SdkUnknown status carrying
        // a message for status. Values already set are left untouched. Returns the same Builder so
        // build can be chained and will then pass every requireNotNull check.
        internal fun correctErrors(): Builder {
            if (arn == null) arn = ""
            if (clusterIdentifier == null) clusterIdentifier = ""
            if (creationTime == null) creationTime = aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(0)
            if (status == null) status = aws.sdk.kotlin.services.dsql.model.StreamStatus.SdkUnknown("no value provided")
            if (streamIdentifier == null) streamIdentifier = ""
            return this
        }
    }
}
