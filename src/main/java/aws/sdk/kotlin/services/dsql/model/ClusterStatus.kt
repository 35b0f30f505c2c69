/*
 * Maps cluster state strings to fixed objects. Each known wire string has one singleton, and
 * fromValue picks it by exact match. Any other string becomes an SdkUnknown that keeps that
 * string, so value on a fromValue result always returns the text it was given.
 */
package aws.sdk.kotlin.services.dsql.model

/**
 * The lifecycle state of a cluster.
 */
public sealed class ClusterStatus {
    /**
     * The wire string. For each singleton it equals the constant in the matching fromValue branch;
     * for SdkUnknown it is the stored text.
     */
    public abstract val value: kotlin.String

    public object Creating : aws.sdk.kotlin.services.dsql.model.ClusterStatus() {
        override val value: kotlin.String = "CREATING"
    }

    public object Active : aws.sdk.kotlin.services.dsql.model.ClusterStatus() {
        override val value: kotlin.String = "ACTIVE"
    }

    public object Idle : aws.sdk.kotlin.services.dsql.model.ClusterStatus() {
        override val value: kotlin.String = "IDLE"
    }

    public object Inactive : aws.sdk.kotlin.services.dsql.model.ClusterStatus() {
        override val value: kotlin.String = "INACTIVE"
    }

    public object Updating : aws.sdk.kotlin.services.dsql.model.ClusterStatus() {
        override val value: kotlin.String = "UPDATING"
    }

    public object Deleting : aws.sdk.kotlin.services.dsql.model.ClusterStatus() {
        override val value: kotlin.String = "DELETING"
    }

    public object Deleted : aws.sdk.kotlin.services.dsql.model.ClusterStatus() {
        override val value: kotlin.String = "DELETED"
    }

    public object Failed : aws.sdk.kotlin.services.dsql.model.ClusterStatus() {
        override val value: kotlin.String = "FAILED"
    }

    public object PendingSetup : aws.sdk.kotlin.services.dsql.model.ClusterStatus() {
        override val value: kotlin.String = "PENDING_SETUP"
    }

    public object PendingDelete : aws.sdk.kotlin.services.dsql.model.ClusterStatus() {
        override val value: kotlin.String = "PENDING_DELETE"
    }

    /**
     * A value this client does not know, kept as the service sent it.
     */
    public class SdkUnknown(override val value: kotlin.String) : aws.sdk.kotlin.services.dsql.model.ClusterStatus()

    public companion object {
        /**
         * The match is case-sensitive: ACTIVE gives Active, while active gives SdkUnknown with
         * value active. SdkUnknown is a plain class, so two results for the same unknown string
         * are separate instances and == between them is false. Compare value in that case.
         */
        public fun fromValue(value: kotlin.String): aws.sdk.kotlin.services.dsql.model.ClusterStatus = when (value) {
            "CREATING" -> Creating
            "ACTIVE" -> Active
            "IDLE" -> Idle
            "INACTIVE" -> Inactive
            "UPDATING" -> Updating
            "DELETING" -> Deleting
            "DELETED" -> Deleted
            "FAILED" -> Failed
            "PENDING_SETUP" -> PendingSetup
            "PENDING_DELETE" -> PendingDelete
            else -> SdkUnknown(value)
        }
    }
}
