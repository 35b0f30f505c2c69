// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime.awsprotocol

import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpResponse

/**
 * The code and message of an error reply.
 */
public class ErrorDetails(public val code: String?, public val message: String?)

/**
 * The same response, carrying [payload] as its body (none when null).
 */
public fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse =
    copy(body = payload?.let { HttpBody.fromBytes(it) } ?: HttpBody.Empty)

/**
 * Puts the error reply's code and message on [exception]'s metadata; with no details, leaves them
 * unset.
 */
public fun setAseErrorMetadata(exception: ServiceException, response: HttpResponse, errorDetails: ErrorDetails?) {
    // This stub ignores response. The runtime also records the response and its request id on the
    // metadata.
    exception.sdkErrorMetadata.errorCode = errorDetails?.code
    exception.sdkErrorMetadata.errorMessage = errorDetails?.message
}
