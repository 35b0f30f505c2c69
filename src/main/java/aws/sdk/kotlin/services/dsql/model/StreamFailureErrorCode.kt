/*
 * Maps a stream failure code string to a typed value. Each known code is a singleton object whose
 * value is its wire string, and fromValue turns a received string back into that object. Any
 * string outside the eight known codes becomes a new SdkUnknown holding it. Decoding therefore
 * never fails, and an unrecognized code still round-trips through value.
 */
package aws.sdk.kotlin.services.dsql.model

/**
 * Why a stream failed or is impaired.
 */
public sealed class StreamFailureErrorCode {
    /**
     * The exact wire string. Known objects return the constant each declares; SdkUnknown returns
     * whatever text it was made with.
     */
    public abstract val value: kotlin.String

    public object KinesisThroughputExceeded : aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode() {
        override val value: kotlin.String = "KINESIS_THROUGHPUT_EXCEEDED"
    }

    public object KinesisStreamNotFound : aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode() {
        override val value: kotlin.String = "KINESIS_STREAM_NOT_FOUND"
    }

    public object RoleAccessDenied : aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode() {
        override val value: kotlin.String = "ROLE_ACCESS_DENIED"
    }

    public object KinesisAccessDenied : aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode() {
        override val value: kotlin.String = "KINESIS_ACCESS_DENIED"
    }

    public object KinesisKmsAccessDenied : aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode() {
        override val value: kotlin.String = "KINESIS_KMS_ACCESS_DENIED"
    }

    public object KinesisOversizeRecord : aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode() {
        override val value: kotlin.String = "KINESIS_OVERSIZE_RECORD"
    }

    public object ClusterCmkInaccessible : aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode() {
        override val value: kotlin.String = "CLUSTER_CMK_INACCESSIBLE"
    }

    public object InternalError : aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode() {
        override val value: kotlin.String = "INTERNAL_ERROR"
    }

    /**
     * A value this client does not know, kept as the service sent it.
     */
    public class SdkUnknown(override val value: kotlin.String) : aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode()

    public companion object {
        /**
         * Matching is exact and case-sensitive. "ROLE_ACCESS_DENIED" yields the RoleAccessDenied
         * object, while "role_access_denied" yields SdkUnknown("role_access_denied"). Known codes
         * return the same instance every time, but each unknown call creates a new SdkUnknown, so
         * compare unknown results by their value strings.
         */
        public fun fromValue(value: kotlin.String): aws.sdk.kotlin.services.dsql.model.StreamFailureErrorCode = when (value) {
            "KINESIS_THROUGHPUT_EXCEEDED" -> KinesisThroughputExceeded
            "KINESIS_STREAM_NOT_FOUND" -> KinesisStreamNotFound
            "ROLE_ACCESS_DENIED" -> RoleAccessDenied
            "KINESIS_ACCESS_DENIED" -> KinesisAccessDenied
            "KINESIS_KMS_ACCESS_DENIED" -> KinesisKmsAccessDenied
            "KINESIS_OVERSIZE_RECORD" -> KinesisOversizeRecord
            "CLUSTER_CMK_INACCESSIBLE" -> ClusterCmkInaccessible
            "INTERNAL_ERROR" -> InternalError
            else -> SdkUnknown(value)
        }
    }
}
