/*
 * Maps a stream lifecycle state string to a typed value. Six known states are singleton objects
 * carrying their wire string, and fromValue converts a received string back. Anything else is
 * wrapped in SdkUnknown, so an unrecognized state still decodes.
 */
package aws.sdk.kotlin.services.dsql.model

/**
 * The lifecycle state of a stream.
 */
public sealed class StreamStatus {
    /**
     * The wire string. Known objects return their constant; SdkUnknown returns the text it was
     * created with.
     */
    public abstract val value: kotlin.String

    public object Creating : aws.sdk.kotlin.services.dsql.model.StreamStatus() {
        override val value: kotlin.String = "CREATING"
    }

    public object Active : aws.sdk.kotlin.services.dsql.model.StreamStatus() {
        override val value: kotlin.String = "ACTIVE"
    }

    public object Deleting : aws.sdk.kotlin.services.dsql.model.StreamStatus() {
        override val value: kotlin.String = "DELETING"
    }

    public object Deleted : aws.sdk.kotlin.services.dsql.model.StreamStatus() {
        override val value: kotlin.String = "DELETED"
    }

    public object Failed : aws.sdk.kotlin.services.dsql.model.StreamStatus() {
        override val value: kotlin.String = "FAILED"
    }

    public object Impaired : aws.sdk.kotlin.services.dsql.model.StreamStatus() {
        override val value: kotlin.String = "IMPAIRED"
    }

    /**
     * A value this client does not know, kept as the service sent it.
     */
    public class SdkUnknown(override val value: kotlin.String) : aws.sdk.kotlin.services.dsql.model.StreamStatus()

    public companion object {
        /**
         * Matching is exact: "ACTIVE" returns the Active object, while "Active" returns a new
         * SdkUnknown holding "Active".
         */
        public fun fromValue(value: kotlin.String): aws.sdk.kotlin.services.dsql.model.StreamStatus = when (value) {
            "CREATING" -> Creating
            "ACTIVE" -> Active
            "DELETING" -> Deleting
            "DELETED" -> Deleted
            "FAILED" -> Failed
            "IMPAIRED" -> Impaired
            else -> SdkUnknown(value)
        }
    }
}
