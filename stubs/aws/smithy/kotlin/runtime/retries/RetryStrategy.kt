// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime.retries

import aws.smithy.kotlin.runtime.retries.delay.InfiniteTokenBucket
import aws.smithy.kotlin.runtime.retries.delay.RetryTokenBucket
import aws.smithy.kotlin.runtime.retries.policy.RetryDirective
import aws.smithy.kotlin.runtime.retries.policy.RetryPolicy
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.pow
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * How a wait ended: whether it succeeded, after how many attempts, and the last attempt's response
 * or exception.
 */
public class Outcome<out T>(
    public val succeeded: Boolean,
    public val attempts: Int,
    public val response: T?,
    public val exception: Throwable?,
)

public interface RetryStrategy {
    public suspend fun <R> retry(policy: RetryPolicy<R>, block: suspend () -> R): Outcome<R>
}

/**
 * Tries at once, then again after exponential backoff, until the policy says stop or maxAttempts
 * attempts are spent; then the outcome is a failure.
 */
public class StandardRetryStrategy(configure: Config.() -> Unit = {}) : RetryStrategy {
    private val config = Config().apply(configure)

    public class Config {
        public var maxAttempts: Int = 3
        // This never holds an attempt back, unlike smithy-kotlin's default
        // StandardRetryTokenBucket, which can run out of capacity.
        public var tokenBucket: RetryTokenBucket = InfiniteTokenBucket
        internal val delay = DelayConfig()

        public fun delayProvider(block: DelayConfig.() -> Unit) {
            delay.apply(block)
        }
    }

    /**
     * The n-th retry waits initialDelay * scaleFactor^(n-1), capped at maxBackoff; a jitter of 1.0
     * draws the wait anywhere from zero up to that bound, 0.0 waits the bound itself.
     */
    public class DelayConfig {
        public var initialDelay: Duration = 10.milliseconds
        public var scaleFactor: Double = 1.5
        public var jitter: Double = 1.0
        public var maxBackoff: Duration = 20.seconds
    }

    override suspend fun <R> retry(policy: RetryPolicy<R>, block: suspend () -> R): Outcome<R> {
        var attempt = 0
        while (true) {
            attempt++
            config.tokenBucket.acquireToken()
            val result = try {
                Result.success(block())
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                Result.failure(ex)
            }
            val succeeded = policy.evaluate(result) == RetryDirective.TerminateAndSucceed
            if (succeeded || attempt >= config.maxAttempts) {
                return Outcome(succeeded, attempt, result.getOrNull(), result.exceptionOrNull())
            }
            delay(backoff(attempt))
        }
    }

    private fun backoff(retry: Int): Duration = with(config.delay) {
        val bound = minOf(initialDelay * scaleFactor.pow(retry - 1), maxBackoff)
        bound * (1 - jitter * Random.nextDouble())
    }
}
