// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime

public open class ErrorMetadata {
    public val attributes: MutableMap<String, Any> = mutableMapOf()

    public companion object {
        public const val Retryable: String = "Retryable"
        public const val ThrottlingError: String = "ThrottlingError"
    }
}

/**
 * errorCode and errorMessage are what the service's error reply named, set when the reply is read.
 */
public class ServiceErrorMetadata : ErrorMetadata() {
    public var errorCode: String? = null
    public var errorMessage: String? = null

    public companion object {
        public const val ErrorType: String = "ErrorType"
    }
}

public open class ServiceException(message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    public constructor(message: String?) : this(message, null)

    public enum class ErrorType { Client, Server }

    public val sdkErrorMetadata: ServiceErrorMetadata = ServiceErrorMetadata()
}
