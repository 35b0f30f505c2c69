package aws.sdk.kotlin.services.dsql.model

/**
 * The target a stream delivers to.
 */
public sealed class TargetDefinition private constructor() {
    /**
     * A target definition of a Kinesis data stream for the streaming configuration.
     */
    public data class Kinesis(val value: aws.sdk.kotlin.services.dsql.model.KinesisTargetDefinition) : aws.sdk.kotlin.services.dsql.model.TargetDefinition()

    public object SdkUnknown : aws.sdk.kotlin.services.dsql.model.TargetDefinition()

    /**
     * Throws ClassCastException for SdkUnknown. asKinesisOrNull returns null instead.
     */
    public fun asKinesis(): aws.sdk.kotlin.services.dsql.model.KinesisTargetDefinition = (this as Kinesis).value
    public fun asKinesisOrNull(): aws.sdk.kotlin.services.dsql.model.KinesisTargetDefinition? = (this as? Kinesis)?.value
}
