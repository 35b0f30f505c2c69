package aws.sdk.kotlin.services.dsql.model

/**
 * The ordering guarantee of a stream's records.
 */
public sealed class StreamOrdering {
    public abstract val value: kotlin.String

    public object Unordered : aws.sdk.kotlin.services.dsql.model.StreamOrdering() {
        override val value: kotlin.String = "UNORDERED"
    }

    /**
     * A value this client does not know, kept as the service sent it.
     */
    public class SdkUnknown(override val value: kotlin.String) : aws.sdk.kotlin.services.dsql.model.StreamOrdering()

    public companion object {
        /**
         * Only "UNORDERED" is known, matched case-sensitively. Any other value is kept as
         * SdkUnknown rather than rejected.
         */
        public fun fromValue(value: kotlin.String): aws.sdk.kotlin.services.dsql.model.StreamOrdering = when (value) {
            "UNORDERED" -> Unordered
            else -> SdkUnknown(value)
        }
    }
}
