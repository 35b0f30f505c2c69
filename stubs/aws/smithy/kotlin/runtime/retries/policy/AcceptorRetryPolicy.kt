// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime.retries.policy

import aws.smithy.kotlin.runtime.ServiceException

/**
 * smithy-kotlin also has TerminateAndFail and RetryError; here every result that does not succeed
 * is retried.
 */
public enum class RetryDirective { TerminateAndSucceed, Retry }

/**
 * Tells a retry strategy what to do with an attempt's result.
 */
public fun interface RetryPolicy<in R> {
    public fun evaluate(result: Result<R>): RetryDirective
}

public abstract class Acceptor<in I, in O>(public val state: RetryDirective) {
    public abstract fun matches(request: I, result: Result<O>): Boolean
}

/**
 * Matches a response for which [matcher] holds.
 */
public class OutputAcceptor<in O>(state: RetryDirective, private val matcher: (O) -> Boolean) : Acceptor<Any?, O>(state) {
    override fun matches(request: Any?, result: Result<O>): Boolean = result.fold(matcher) { false }
}

/**
 * Matches a thrown ServiceException whose error code is [errorType].
 */
public class ErrorTypeAcceptor(state: RetryDirective, private val errorType: String) : Acceptor<Any?, Any?>(state) {
    override fun matches(request: Any?, result: Result<Any?>): Boolean =
        (result.exceptionOrNull() as? ServiceException)?.sdkErrorMetadata?.errorCode == errorType
}

/**
 * The first acceptor that matches decides; a result that none matches is tried again.
 */
public class AcceptorRetryPolicy<in I, in O>(private val request: I, private val acceptors: List<Acceptor<I, O>>) : RetryPolicy<O> {
    override fun evaluate(result: Result<O>): RetryDirective =
        acceptors.firstOrNull { it.matches(request, result) }?.state ?: RetryDirective.Retry
}
