package aws.sdk.kotlin.services.dsql.model

/**
 * The record format a stream writes.
 */
public sealed class StreamFormat {
    public abstract val value: kotlin.String

    public object Json : aws.sdk.kotlin.services.dsql.model.StreamFormat() {
        override val value: kotlin.String = "JSON"
    }

    /**
     * A value this client does not know, kept as the service sent it.
     */
    public class SdkUnknown(override val value: kotlin.String) : aws.sdk.kotlin.services.dsql.model.StreamFormat()

    public companion object {
        /**
         * Only "JSON" maps to Json, matched case-sensitively. Anything else, even "json", is kept
         * as SdkUnknown.
         */
        public fun fromValue(value: kotlin.String): aws.sdk.kotlin.services.dsql.model.StreamFormat = when (value) {
            "JSON" -> Json
            else -> SdkUnknown(value)
        }
    }
}
