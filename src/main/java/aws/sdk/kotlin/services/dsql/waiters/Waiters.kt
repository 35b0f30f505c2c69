package aws.sdk.kotlin.services.dsql.waiters

import aws.sdk.kotlin.services.dsql.DsqlClient
import aws.sdk.kotlin.services.dsql.model.GetClusterRequest
import aws.sdk.kotlin.services.dsql.model.GetClusterResponse
import aws.sdk.kotlin.services.dsql.model.GetStreamRequest
import aws.sdk.kotlin.services.dsql.model.GetStreamResponse
import aws.smithy.kotlin.runtime.retries.Outcome
import aws.smithy.kotlin.runtime.retries.RetryStrategy
import aws.smithy.kotlin.runtime.retries.StandardRetryStrategy
import aws.smithy.kotlin.runtime.retries.delay.InfiniteTokenBucket
import aws.smithy.kotlin.runtime.retries.policy.AcceptorRetryPolicy
import aws.smithy.kotlin.runtime.retries.policy.ErrorTypeAcceptor
import aws.smithy.kotlin.runtime.retries.policy.OutputAcceptor
import aws.smithy.kotlin.runtime.retries.policy.RetryDirective
import kotlin.time.Duration.Companion.milliseconds

/**
 * Waiter resource for ClusterActive
 * @param block Builder for [GetClusterRequest]
 */
suspend fun DsqlClient.waitUntilClusterActive(block: GetClusterRequest.Builder.() -> kotlin.Unit): Outcome<GetClusterResponse> =
    waitUntilClusterActive(GetClusterRequest.Builder().apply(block).build())

/**
 * Waiter resource for ClusterActive
 * @param request A request to obtain information about a specified cluster.
 * @param retryStrategy is optional parameter. If it is not defined, a standard retry strategy configured for this waiter will be used.
 */
suspend fun DsqlClient.waitUntilClusterActive(
    request: GetClusterRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetClusterResponse> {
    // A caller-supplied strategy replaces this whole default, including the attempt limit and
    // backoff.
    val strategy = retryStrategy ?: StandardRetryStrategy {
        // With at most 20 attempts the waiter gives up and returns a failed outcome instead of
        // polling forever.
        maxAttempts = 20
        // The infinite token bucket means polls never wait on or drain retry capacity, so only the
        // delay provider paces them.
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            // Delays grow by 1.5 per attempt from 2 s: 2 s, 3 s, 4.5 s, 6.75 s and so on, capped
            // at 120 s; full jitter can pick any value up to that bound.
            initialDelay = 2000.milliseconds
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120000.milliseconds
        }
    }
    // Success needs status exactly "ACTIVE"; a null status or any other value matches no acceptor,
    // so the policy keeps polling until maxAttempts is spent.
    val acceptors = listOf(OutputAcceptor<GetClusterResponse>(RetryDirective.TerminateAndSucceed) { output -> (output.status?.value == "ACTIVE") })
    val policy = AcceptorRetryPolicy(request, acceptors)
    // The same request object is sent on every attempt, so its fields stay fixed for the whole
    // wait.
    return strategy.retry(policy) { getCluster(request) }
}

/**
 * Waiter resource for ClusterNotExists
 * @param block Builder for [GetClusterRequest]
 */
suspend fun DsqlClient.waitUntilClusterNotExists(block: GetClusterRequest.Builder.() -> kotlin.Unit): Outcome<GetClusterResponse> =
    waitUntilClusterNotExists(GetClusterRequest.Builder().apply(block).build())

/**
 * Waiter resource for ClusterNotExists
 * @param request A request to obtain information about a specified cluster.
 * @param retryStrategy is optional parameter. If it is not defined, a standard retry strategy configured for this waiter will be used.
 */
suspend fun DsqlClient.waitUntilClusterNotExists(
    request: GetClusterRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetClusterResponse> {
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 2000.milliseconds
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120000.milliseconds
        }
    }
    // Only a ResourceNotFoundException ends the wait as success; a normal response or any other
    // error matches nothing, so polling continues while the cluster still exists.
    val acceptors = listOf(ErrorTypeAcceptor(RetryDirective.TerminateAndSucceed, "ResourceNotFoundException"))
    val policy = AcceptorRetryPolicy(request, acceptors)
    return strategy.retry(policy) { getCluster(request) }
}

/**
 * Waiter resource for StreamActive
 * @param block Builder for [GetStreamRequest]
 */
suspend fun DsqlClient.waitUntilStreamActive(block: GetStreamRequest.Builder.() -> kotlin.Unit): Outcome<GetStreamResponse> =
    waitUntilStreamActive(GetStreamRequest.Builder().apply(block).build())

/**
 * Waiter resource for StreamActive
 * @param request Gets metadata for an event stream.
 * @param retryStrategy is optional parameter. If it is not defined, a standard retry strategy configured for this waiter will be used.
 */
suspend fun DsqlClient.waitUntilStreamActive(
    request: GetStreamRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetStreamResponse> {
    // Same default schedule as the cluster waiters: up to 20 polls, 2 s start, 1.5 growth, 120 s
    // cap.
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 2000.milliseconds
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120000.milliseconds
        }
    }
    // Matched only on an exact "ACTIVE" status; a null status is treated as not yet active and
    // polled again.
    val acceptors = listOf(OutputAcceptor<GetStreamResponse>(RetryDirective.TerminateAndSucceed) { output -> (output.status?.value == "ACTIVE") })
    val policy = AcceptorRetryPolicy(request, acceptors)
    return strategy.retry(policy) { getStream(request) }
}

/**
 * Waiter resource for StreamNotExists
 * @param block Builder for [GetStreamRequest]
 */
suspend fun DsqlClient.waitUntilStreamNotExists(block: GetStreamRequest.Builder.() -> kotlin.Unit): Outcome<GetStreamResponse> =
    waitUntilStreamNotExists(GetStreamRequest.Builder().apply(block).build())

/**
 * Waiter resource for StreamNotExists
 * @param request Gets metadata for an event stream.
 * @param retryStrategy is optional parameter. If it is not defined, a standard retry strategy configured for this waiter will be used.
 */
suspend fun DsqlClient.waitUntilStreamNotExists(
    request: GetStreamRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetStreamResponse> {
    // Same default schedule as the other waiters; a passed strategy overrides it completely.
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 2000.milliseconds
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120000.milliseconds
        }
    }
    // Only a ResourceNotFoundException ends the wait as success; while the stream still returns
    // data, polling goes on until attempts run out.
    val acceptors = listOf(ErrorTypeAcceptor(RetryDirective.TerminateAndSucceed, "ResourceNotFoundException"))
    val policy = AcceptorRetryPolicy(request, acceptors)
    return strategy.retry(policy) { getStream(request) }
}
