/*
 * Runs each DsqlClient operation and the four waiters against a DsqlServiceStandIn started with
 * two clusters, and checks the values the service sends back. StandInTest owns the service: it
 * builds a client before every test and stops the service after it. Its createStream helper fixes
 * a request shape that several tests read back, such as the feed tag and the Kinesis ARNs built
 * from the name. Waiter tests pass fastRetries so polling takes only milliseconds.
 */
package aws.sdk.kotlin.services.dsql

import aws.sdk.kotlin.services.dsql.model.ClusterStatus
import aws.sdk.kotlin.services.dsql.model.CreateStreamRequest
import aws.sdk.kotlin.services.dsql.model.CreateStreamResponse
import aws.sdk.kotlin.services.dsql.model.GetClusterPolicyRequest
import aws.sdk.kotlin.services.dsql.model.GetClusterRequest
import aws.sdk.kotlin.services.dsql.model.GetStreamRequest
import aws.sdk.kotlin.services.dsql.model.KinesisTargetDefinition
import aws.sdk.kotlin.services.dsql.model.ListClustersRequest
import aws.sdk.kotlin.services.dsql.model.ListStreamsRequest
import aws.sdk.kotlin.services.dsql.model.ListTagsForResourceRequest
import aws.sdk.kotlin.services.dsql.model.PutClusterPolicyRequest
import aws.sdk.kotlin.services.dsql.model.ResourceNotFoundException
import aws.sdk.kotlin.services.dsql.model.StreamFormat
import aws.sdk.kotlin.services.dsql.model.StreamStatus
import aws.sdk.kotlin.services.dsql.model.TagResourceRequest
import aws.sdk.kotlin.services.dsql.model.TargetDefinition
import aws.sdk.kotlin.services.dsql.model.UntagResourceRequest
import aws.sdk.kotlin.services.dsql.model.UpdateClusterRequest
import aws.sdk.kotlin.services.dsql.waiters.waitUntilClusterActive
import aws.sdk.kotlin.services.dsql.waiters.waitUntilClusterNotExists
import aws.sdk.kotlin.services.dsql.waiters.waitUntilStreamActive
import aws.sdk.kotlin.services.dsql.waiters.waitUntilStreamNotExists
import aws.smithy.kotlin.runtime.retries.StandardRetryStrategy
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import standin.DsqlServiceStandIn
import kotlin.time.Duration.Companion.milliseconds

/**
 * Identifiers of the two clusters the service starts with; listClusters expects them back in this
 * order.
 */
const val FIRST = "abcdefghijklmnopqrstuvwx01"
const val SECOND = "k7n2p4q9r3s8t5v6w1x0y2z3ab"
/**
 * The ARN the tests expect for the FIRST cluster; stream ARNs are expected to extend it with
 * /stream/ and the stream identifier.
 */
const val ARN = "arn:aws:dsql:us-east-1:111122223333:cluster/$FIRST"

/**
 * Retry strategy for the waiters. It allows at most attempts polls, starting 1 ms apart and
 * backing off to no more than 5 ms, so a waiter test with the default 5 attempts finishes quickly.
 */
fun fastRetries(attempts: Int = 5) = StandardRetryStrategy {
    maxAttempts = attempts
    delayProvider {
        initialDelay = 1.milliseconds
        maxBackoff = 5.milliseconds
    }
}

/**
 * Starts the service stand-in with two clusters and a client on it for each test.
 */
open class StandInTest {
    /**
     * JUnit creates a new test instance for each test method by default, so every test gets a
     * fresh service that holds only the two clusters.
     */
    private val service = DsqlServiceStandIn(listOf(FIRST, SECOND))
    lateinit var client: DsqlClient

    @BeforeEach
    fun start() {
        // This must run before any client call: client is lateinit, and reading it earlier throws
        // UninitializedPropertyAccessException.
        client = DsqlClient(service.start())
    }

    @AfterEach
    fun stop() = service.stop()

    /**
     * Creates a stream on cluster, FIRST by default, with Json format, a feed tag set to name, and
     * Kinesis role and stream ARNs that end in name. getStream and listTagsForResource assert
     * these exact values.
     */
    suspend fun createStream(name: String, cluster: String = FIRST): CreateStreamResponse = client.createStream(
        CreateStreamRequest {
            clusterIdentifier = cluster
            format = StreamFormat.Json
            tags = mapOf("feed" to name)
            targetDefinition = TargetDefinition.Kinesis(
                KinesisTargetDefinition {
                    roleArn = "arn:aws:iam::111122223333:role/$name"
                    streamArn = "arn:aws:kinesis:us-east-1:111122223333:stream/$name"
                },
            )
        },
    )
}

class DsqlClientTest : StandInTest() {
    @Test
    fun createStream(): Unit = runBlocking {
        // Two creates on the same cluster must yield distinct stream identifiers, so the set has
        // size 2.
        val streams = listOf(createStream("orders"), createStream("audit"))
        assertEquals(2, streams.map { it.streamIdentifier }.toSet().size)
        for (stream in streams) {
            assertEquals(FIRST, stream.clusterIdentifier)
            // For example, a stream id s on FIRST is expected at ARN + "/stream/s".
            assertEquals("$ARN/stream/${stream.streamIdentifier}", stream.arn)
            assertEquals(StreamStatus.Creating, stream.status)
            assertEquals(StreamFormat.Json, stream.format)
            // The request does not set ordering, so this checks the value the service fills in.
            assertEquals("UNORDERED", stream.ordering.value)
        }
    }

    @Test
    fun getStream(): Unit = runBlocking {
        val created = createStream("orders")
        // A second stream makes getStream pick the right one by identifier.
        createStream("audit")
        val stream = client.getStream(GetStreamRequest { clusterIdentifier = FIRST; streamIdentifier = created.streamIdentifier })
        assertEquals(created.arn, stream.arn)
        assertEquals(created.creationTime, stream.creationTime)
        assertEquals(StreamStatus.Creating, stream.status)
        assertEquals(mapOf("feed" to "orders"), stream.tags)
        // !! fails the test if the target definition is missing.
        val target = stream.targetDefinition!!.asKinesis()
        assertEquals("arn:aws:iam::111122223333:role/orders", target.roleArn)
        assertEquals("arn:aws:kinesis:us-east-1:111122223333:stream/orders", target.streamArn)
    }

    @Test
    fun listStreams(): Unit = runBlocking {
        val created = listOf(createStream("orders"), createStream("audit"))
        val listed = client.listStreams(ListStreamsRequest { clusterIdentifier = FIRST })
        // Streams are expected in creation order, not sorted.
        assertEquals(created.map { it.streamIdentifier }, listed.streams.map { it.streamIdentifier })
        assertEquals(created.map { it.arn }, listed.streams.map { it.arn })
        assertNull(listed.nextToken)
        // SECOND has no streams, so its listing is empty.
        assertTrue(client.listStreams(ListStreamsRequest { clusterIdentifier = SECOND }).streams.isEmpty())
    }

    @Test
    fun getCluster(): Unit = runBlocking {
        val cluster = client.getCluster(GetClusterRequest { identifier = SECOND })
        assertEquals(SECOND, cluster.identifier)
        assertEquals("arn:aws:dsql:us-east-1:111122223333:cluster/$SECOND", cluster.arn)
        assertEquals(ClusterStatus.Active, cluster.status)
        // SECOND starts with deletion protection on and no multi-Region properties.
        assertTrue(cluster.deletionProtectionEnabled)
        assertNull(cluster.multiRegionProperties)
    }

    @Test
    fun listClusters(): Unit = runBlocking {
        val listed = client.listClusters(ListClustersRequest {})
        assertEquals(listOf(FIRST, SECOND), listed.clusters.map { it.identifier })
        assertEquals(ARN, listed.clusters.first().arn)
        assertNull(listed.nextToken)
    }

    @Test
    fun updateCluster(): Unit = runBlocking {
        val updated = client.updateCluster(UpdateClusterRequest { identifier = FIRST; deletionProtectionEnabled = false })
        // The update reply reports Updating, while the getCluster right after it already reports
        // Active with the new setting.
        assertEquals(ClusterStatus.Updating, updated.status)
        assertEquals(ARN, updated.arn)
        val cluster = client.getCluster(GetClusterRequest { identifier = FIRST })
        assertEquals(false, cluster.deletionProtectionEnabled)
        assertEquals(ClusterStatus.Active, cluster.status)
        // The update must leave the other cluster untouched.
        assertEquals(true, client.getCluster(GetClusterRequest { identifier = SECOND }).deletionProtectionEnabled)
    }

    @Test
    fun putClusterPolicy(): Unit = runBlocking {
        val first = client.putClusterPolicy(PutClusterPolicyRequest { identifier = FIRST; policy = "{\"v\":1}" })
        val second = client.putClusterPolicy(PutClusterPolicyRequest { identifier = FIRST; policy = "{\"v\":2}" })
        // Each put on the same cluster raises the version by one, and versions come back as
        // strings.
        assertEquals(listOf("1", "2"), listOf(first.policyVersion, second.policyVersion))
    }

    @Test
    fun getClusterPolicy(): Unit = runBlocking {
        client.putClusterPolicy(PutClusterPolicyRequest { identifier = FIRST; policy = "{\"Statement\":[]}" })
        val policy = client.getClusterPolicy(GetClusterPolicyRequest { identifier = FIRST })
        // The policy text comes back exactly as it was put, with version 1 after a single put.
        assertEquals("{\"Statement\":[]}", policy.policy)
        assertEquals("1", policy.policyVersion)
    }

    @Test
    fun tagResource(): Unit = runBlocking {
        client.tagResource(TagResourceRequest { resourceArn = ARN; tags = mapOf("team" to "storage", "env" to "test") })
        assertEquals(mapOf("team" to "storage", "env" to "test"), client.listTagsForResource(ListTagsForResourceRequest { resourceArn = ARN }).tags)
    }

    @Test
    fun untagResource(): Unit = runBlocking {
        client.tagResource(TagResourceRequest { resourceArn = ARN; tags = mapOf("team" to "storage", "env" to "test", "owner" to "me") })
        // Only the listed keys are removed, so team stays.
        client.untagResource(UntagResourceRequest { resourceArn = ARN; tagKeys = listOf("env", "owner") })
        assertEquals(mapOf("team" to "storage"), client.listTagsForResource(ListTagsForResourceRequest { resourceArn = ARN }).tags)
    }

    @Test
    fun listTagsForResource(): Unit = runBlocking {
        val stream = createStream("orders")
        client.tagResource(TagResourceRequest { resourceArn = stream.arn; tags = mapOf("env" to "test") })
        // Tags set at creation and by tagResource merge on the stream, and none of them appear on
        // the cluster ARN.
        assertEquals(mapOf("feed" to "orders", "env" to "test"), client.listTagsForResource(ListTagsForResourceRequest { resourceArn = stream.arn }).tags)
        assertEquals(emptyMap<String, String>(), client.listTagsForResource(ListTagsForResourceRequest { resourceArn = ARN }).tags)
    }

    @Test
    fun waitUntilClusterActive(): Unit = runBlocking {
        client.updateCluster(UpdateClusterRequest { identifier = FIRST })
        // The waiter polls getCluster until it sees Active, and fastRetries keeps the wait short.
        val outcome = client.waitUntilClusterActive(GetClusterRequest { identifier = FIRST }, fastRetries())
        assertTrue(outcome.succeeded)
        assertEquals(ClusterStatus.Active, outcome.response!!.status)
    }

    @Test
    fun waitUntilClusterNotExists(): Unit = runBlocking {
        // The service holds no cluster with this identifier, so the first poll fails with
        // ResourceNotFoundException. This waiter counts that as success, hence one attempt.
        val outcome = client.waitUntilClusterNotExists(GetClusterRequest { identifier = "zz9y8x7w6v5u4t3s2r1q0ponml" }, fastRetries())
        assertTrue(outcome.succeeded)
        assertEquals(1, outcome.attempts)
        assertTrue(outcome.exception is ResourceNotFoundException)
    }

    @Test
    fun waitUntilStreamActive(): Unit = runBlocking {
        val stream = createStream("orders")
        val request = GetStreamRequest { clusterIdentifier = FIRST; streamIdentifier = stream.streamIdentifier }
        val outcome = client.waitUntilStreamActive(request, fastRetries())
        assertTrue(outcome.succeeded)
        // The first poll is expected to see Creating and the second Active, so two of the five
        // allowed attempts are used.
        assertEquals(2, outcome.attempts)
        assertEquals(StreamStatus.Active, outcome.response!!.status)
    }

    @Test
    fun waitUntilStreamNotExists(): Unit = runBlocking {
        // This stream identifier was never created on FIRST, so the waiter succeeds on the
        // not-found error.
        val request = GetStreamRequest { clusterIdentifier = FIRST; streamIdentifier = "0000000000aaaaaaaaaa000000" }
        val outcome = client.waitUntilStreamNotExists(request, fastRetries())
        assertTrue(outcome.succeeded)
        assertTrue(outcome.exception is ResourceNotFoundException)
    }
}
