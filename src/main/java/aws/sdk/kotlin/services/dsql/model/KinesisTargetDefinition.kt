/*
 * Describes a Kinesis delivery target as an immutable pair of a role ARN and a stream ARN, and
 * both values are required. Values are gathered in a mutable Builder through the companion invoke
 * or through copy. build passes the Builder to the private constructor, which throws if either ARN
 * is still null. correctErrors can swap those nulls for empty strings beforehand, so construction
 * succeeds even when data is missing.
 */
package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.SdkDsl

public class KinesisTargetDefinition private constructor(builder: Builder) {
    /**
     * The role ARN that allows access to the Kinesis stream.
     */
    public val roleArn: kotlin.String = requireNotNull(builder.roleArn) { "A non-null value must be provided for roleArn" }

    /**
     * The stream ARN of the Kinesis Data Stream.
     */
    public val streamArn: kotlin.String = requireNotNull(builder.streamArn) { "A non-null value must be provided for streamArn" }

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.dsql.model.KinesisTargetDefinition = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("KinesisTargetDefinition(")
        append("roleArn=$roleArn,")
        append("streamArn=$streamArn")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        // Both fields are non-null here, so no null fallback is needed. roleArn comes first and
        // streamArn is multiplied in with 31, so swapping the two strings usually changes the
        // hash.
        var result = roleArn.hashCode()
        result = 31 * result + (streamArn.hashCode())
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as aws.sdk.kotlin.services.dsql.model.KinesisTargetDefinition

        if (roleArn != other.roleArn) return false
        if (streamArn != other.streamArn) return false

        return true
    }

    /**
     * Both ARNs are copied in first, so a block that sets only streamArn keeps the existing
     * roleArn. An empty block yields an equal but separate object.
     */
    public fun copy(block: Builder.() -> kotlin.Unit = {}): aws.sdk.kotlin.services.dsql.model.KinesisTargetDefinition = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * The role ARN that allows access to the Kinesis stream.
         */
        public var roleArn: kotlin.String? = null

        /**
         * The stream ARN of the Kinesis Data Stream.
         */
        public var streamArn: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.dsql.model.KinesisTargetDefinition) : this() {
            this.roleArn = x.roleArn
            this.streamArn = x.streamArn
        }

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.dsql.model.KinesisTargetDefinition = aws.sdk.kotlin.services.dsql.model.KinesisTargetDefinition(this)

        // Each missing ARN becomes an empty string, which satisfies requireNotNull; values already
        // set are left as they are.
        internal fun correctErrors(): Builder {
            if (roleArn == null) roleArn = ""
            if (streamArn == null) streamArn = ""
            return this
        }
    }
}
