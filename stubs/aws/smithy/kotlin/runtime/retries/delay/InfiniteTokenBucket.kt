// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime.retries.delay

/**
 * Capacity that a retry strategy takes before each attempt.
 */
public interface RetryTokenBucket {
    public suspend fun acquireToken()
}

/**
 * Never runs out, so it never holds an attempt back.
 */
public object InfiniteTokenBucket : RetryTokenBucket {
    override suspend fun acquireToken() {}
}
