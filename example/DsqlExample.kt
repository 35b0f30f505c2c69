/*
 * Runs one pass through the client's operations against the endpoint that service.start() returns
 * and prints each reply. It lists clusters and reads each one. It then works on the first cluster:
 * an update, a wait for active, a policy put and read, tagging and untagging, and two new streams,
 * the first of which is inspected. It ends with the not-exists waiters and a getCluster call whose
 * DsqlException is caught and printed. Every call runs in order inside one runBlocking block, and
 * service.stop() runs in the finally block whether or not a call throws.
 */
package example

import aws.sdk.kotlin.services.dsql.DsqlClient
import aws.sdk.kotlin.services.dsql.model.CreateStreamRequest
import aws.sdk.kotlin.services.dsql.model.DsqlException
import aws.sdk.kotlin.services.dsql.model.GetClusterPolicyRequest
import aws.sdk.kotlin.services.dsql.model.GetClusterRequest
import aws.sdk.kotlin.services.dsql.model.GetStreamRequest
import aws.sdk.kotlin.services.dsql.model.KinesisTargetDefinition
import aws.sdk.kotlin.services.dsql.model.ListClustersRequest
import aws.sdk.kotlin.services.dsql.model.ListStreamsRequest
import aws.sdk.kotlin.services.dsql.model.ListTagsForResourceRequest
import aws.sdk.kotlin.services.dsql.model.PutClusterPolicyRequest
import aws.sdk.kotlin.services.dsql.model.TagResourceRequest
import aws.sdk.kotlin.services.dsql.model.TargetDefinition
import aws.sdk.kotlin.services.dsql.model.UntagResourceRequest
import aws.sdk.kotlin.services.dsql.model.UpdateClusterRequest
import aws.sdk.kotlin.services.dsql.waiters.waitUntilClusterActive
import aws.sdk.kotlin.services.dsql.waiters.waitUntilClusterNotExists
import aws.sdk.kotlin.services.dsql.waiters.waitUntilStreamActive
import aws.sdk.kotlin.services.dsql.waiters.waitUntilStreamNotExists
import kotlinx.coroutines.runBlocking
import standin.DsqlServiceStandIn

fun main() {
    // The service is created outside try so that finally can reach it. start() is called inside
    // try, so stop() still runs when start() or the DsqlClient constructor throws.
    val service = DsqlServiceStandIn(listOf("abcdefghijklmnopqrstuvwx01", "k7i4w6z1n5l0o1s8j8e4g6c9qh"))
    try {
        // DsqlClient takes the String that start() returns as its endpoint URL, and every request
        // below is sent there.
        val client = DsqlClient(service.start())
        // runBlocking holds the main thread until the block's last suspend call returns, so the
        // calls below run strictly one after another.
        runBlocking {
            // The request is empty. Only this one reply is used: its nextToken is printed but
            // never sent back in a further call.
            val clusters = client.listClusters(ListClustersRequest {})
            println("listClusters: ${clusters.clusters.joinToString { it.identifier }} nextToken=${clusters.nextToken}")
            for (summary in clusters.clusters) {
                val c = client.getCluster(GetClusterRequest { identifier = summary.identifier })
                // status.value prints the wire string, so a status this client does not know shows
                // as the service sent it.
                println("getCluster ${c.identifier}: status=${c.status.value} deletionProtection=${c.deletionProtectionEnabled} created=${c.creationTime}")
                println("  arn=${c.arn}")
            }
            // first() throws NoSuchElementException on an empty list. That is not a DsqlException,
            // so it skips the inner catch and leaves main after the finally block.
            val id = clusters.clusters.first().identifier
            val arn = clusters.clusters.first().arn

            // Turns deletion protection off. The status printed here comes from the update reply,
            // before the waiter below runs.
            val updated = client.updateCluster(UpdateClusterRequest { identifier = id; deletionProtectionEnabled = false })
            println("updateCluster ${updated.identifier}: status=${updated.status.value}")
            val active = client.waitUntilClusterActive { identifier = id }
            // deletionProtection is read from the waiter's response through ?., so it prints null
            // when the waiter holds no response.
            println("waitUntilClusterActive: succeeded=${active.succeeded} attempts=${active.attempts} deletionProtection=${active.response?.deletionProtectionEnabled}")

            val policyDocument = """{"Version":"2012-10-17","Statement":[{"Effect":"Allow","Principal":{"AWS":"111122223333"},"Action":"dsql:GetCluster","Resource":"*"}]}"""
            // The JSON text is sent unchanged as the policy member. getClusterPolicy is called
            // next so its version can be set beside the one this call returned.
            val put = client.putClusterPolicy(PutClusterPolicyRequest { identifier = id; policy = policyDocument })
            println("putClusterPolicy: policyVersion=${put.policyVersion}")
            val policy = client.getClusterPolicy(GetClusterPolicyRequest { identifier = id })
            println("getClusterPolicy: policyVersion=${policy.policyVersion} policy=${policy.policy}")

            // Tagging calls take the cluster ARN, not the identifier.
            client.tagResource(TagResourceRequest { resourceArn = arn; tags = mapOf("team" to "storage", "env" to "test") })
            println("tagResource: team, env on $arn")
            // listTagsForResource runs between tagResource and untagResource, so it shows the tags
            // as they stand before env is removed.
            println("listTagsForResource: ${client.listTagsForResource(ListTagsForResourceRequest { resourceArn = arn }).tags}")
            client.untagResource(UntagResourceRequest { resourceArn = arn; tagKeys = listOf("env") })
            println("untagResource: env")

            // map calls createStream once per name in list order, so streams[0] is the orders
            // stream. Each name also goes into the feed tag and into both ARNs of the Kinesis
            // target.
            val streams = listOf("orders", "audit").map { name ->
                client.createStream(
                    CreateStreamRequest {
                        clusterIdentifier = id
                        tags = mapOf("feed" to name)
                        targetDefinition = TargetDefinition.Kinesis(
                            KinesisTargetDefinition {
                                roleArn = "arn:aws:iam::111122223333:role/dsql-$name"
                                streamArn = "arn:aws:kinesis:us-east-1:111122223333:stream/$name"
                            },
                        )
                    },
                ).also {
                    // also prints each reply as it arrives and passes it on unchanged into the
                    // list.
                    println("createStream ${it.streamIdentifier}: status=${it.status.value} format=${it.format.value} ordering=${it.ordering.value} created=${it.creationTime}")
                }
            }
            // Only the first stream is waited on and read in full. The second one appears only in
            // the listStreams output.
            val streamId = streams.first().streamIdentifier
            val streamActive = client.waitUntilStreamActive { clusterIdentifier = id; streamIdentifier = streamId }
            println("waitUntilStreamActive: succeeded=${streamActive.succeeded} attempts=${streamActive.attempts}")
            val stream = client.getStream(GetStreamRequest { clusterIdentifier = id; streamIdentifier = streamId })
            println("getStream ${stream.streamIdentifier}: status=${stream.status.value} tags=${stream.tags}")
            // Both ?. steps give null when the stream has no target or asKinesisOrNull returns
            // null, so this line prints null instead of throwing.
            println("  target=${stream.targetDefinition?.asKinesisOrNull()?.streamArn} arn=${stream.arn}")
            val listed = client.listStreams(ListStreamsRequest { clusterIdentifier = id })
            for (s in listed.streams) println("listStreams: ${s.streamIdentifier} status=${s.status.value}")
            // As with listClusters, only the first reply is read and nextToken is just printed.
            println("listStreams: nextToken=${listed.nextToken}")

            val goneCluster = client.waitUntilClusterNotExists { identifier = "zz9y8x7w6v5u4t3s2r1q0ponml" }
            // exception is read through ?., so the line prints null when the waiter holds no
            // exception.
            println("waitUntilClusterNotExists: succeeded=${goneCluster.succeeded} exception=${goneCluster.exception?.javaClass?.simpleName}")
            val goneStream = client.waitUntilStreamNotExists { clusterIdentifier = id; streamIdentifier = "0000000000aaaaaaaaaa000000" }
            println("waitUntilStreamNotExists: succeeded=${goneStream.succeeded} exception=${goneStream.exception?.javaClass?.simpleName}")

            // Only DsqlException and its subclasses are caught here. Any other failure leaves
            // runBlocking and reaches the outer finally.
            try {
                client.getCluster(GetClusterRequest { identifier = "zz9y8x7w6v5u4t3s2r1q0ponml" })
                println("getCluster on an unknown identifier: found")
            } catch (e: DsqlException) {
                // The error code comes from the exception's sdkErrorMetadata, not from its
                // message.
                println("getCluster on an unknown identifier: ${e.javaClass.simpleName}: ${e.message} (errorCode=${e.sdkErrorMetadata.errorCode})")
            }
        }
    } finally {
        // Runs on success and on any exception, after start() or anything later in try has failed.
        service.stop()
    }
}
