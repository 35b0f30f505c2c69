/*
 * Checks the generated DSQL client in five groups: how error replies become typed exceptions, how
 * requests are checked and encoded, how reply bodies are read, how list calls page, and how
 * waiters end. Some tests call the serde functions directly, with an HttpCall built by call() and
 * the shared context, so no request is sent. The others go through client, createStream,
 * fastRetries and the names FIRST, SECOND and ARN that come from StandInTest. The paging and
 * waiters tests create streams and count results, so they pass only if each test starts with
 * clusters FIRST and SECOND and no streams on FIRST.
 */
package aws.sdk.kotlin.services.dsql

import aws.sdk.kotlin.services.dsql.model.AccessDeniedException
import aws.sdk.kotlin.services.dsql.model.ClusterStatus
import aws.sdk.kotlin.services.dsql.model.ConflictException
import aws.sdk.kotlin.services.dsql.model.CreateStreamRequest
import aws.sdk.kotlin.services.dsql.model.DsqlException
import aws.sdk.kotlin.services.dsql.model.GetClusterPolicyRequest
import aws.sdk.kotlin.services.dsql.model.GetClusterRequest
import aws.sdk.kotlin.services.dsql.model.GetClusterResponse
import aws.sdk.kotlin.services.dsql.model.GetStreamRequest
import aws.sdk.kotlin.services.dsql.model.GetStreamResponse
import aws.sdk.kotlin.services.dsql.model.InternalServerException
import aws.sdk.kotlin.services.dsql.model.ListClustersRequest
import aws.sdk.kotlin.services.dsql.model.ListClustersResponse
import aws.sdk.kotlin.services.dsql.model.ListStreamsRequest
import aws.sdk.kotlin.services.dsql.model.ListTagsForResourceRequest
import aws.sdk.kotlin.services.dsql.model.PutClusterPolicyRequest
import aws.sdk.kotlin.services.dsql.model.ResourceNotFoundException
import aws.sdk.kotlin.services.dsql.model.ServiceQuotaExceededException
import aws.sdk.kotlin.services.dsql.model.TagResourceRequest
import aws.sdk.kotlin.services.dsql.model.ThrottlingException
import aws.sdk.kotlin.services.dsql.model.UntagResourceRequest
import aws.sdk.kotlin.services.dsql.model.UpdateClusterRequest
import aws.sdk.kotlin.services.dsql.model.ValidationException
import aws.sdk.kotlin.services.dsql.serde.GetClusterOperationDeserializer
import aws.sdk.kotlin.services.dsql.serde.TagResourceOperationSerializer
import aws.sdk.kotlin.services.dsql.serde.UntagResourceOperationSerializer
import aws.sdk.kotlin.services.dsql.serde.deserializeGetClusterOperationBody
import aws.sdk.kotlin.services.dsql.serde.deserializeGetStreamOperationBody
import aws.sdk.kotlin.services.dsql.serde.deserializeListClustersOperationBody
import aws.sdk.kotlin.services.dsql.serde.serializeCreateStreamOperationBody
import aws.sdk.kotlin.services.dsql.serde.serializePutClusterPolicyOperationBody
import aws.sdk.kotlin.services.dsql.serde.serializeUpdateClusterOperationBody
import aws.sdk.kotlin.services.dsql.serde.throwCreateStreamError
import aws.sdk.kotlin.services.dsql.waiters.waitUntilClusterActive
import aws.sdk.kotlin.services.dsql.waiters.waitUntilStreamNotExists
import aws.smithy.kotlin.runtime.ErrorMetadata
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.time.Instant
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/**
 * The body is always empty because the deserializers under test take the payload as a separate
 * argument, so only the status and headers matter here. Headers are applied in order with set, so
 * a later pair with the same name, in any case, replaces an earlier one.
 */
private fun call(status: Int, vararg headers: Pair<String, String>) =
    HttpCall(HttpResponse(HttpStatusCode(status), Headers().apply { headers.forEach { (k, v) -> set(k, v) } }, HttpBody.Empty))

/**
 * Parsing with Jackson lets the checks compare field names and values instead of raw bytes, so
 * field order and spacing do not matter.
 */
private fun json(bytes: ByteArray) = ObjectMapper().readTree(bytes)

class RulesTest : StandInTest() {
    private val context = ExecutionContext()

    @Test
    fun errors(): Unit = runBlocking {
        // Every case uses status 400 and the CreateStream error path. assertThrows fails unless
        // the thrown exception is a DsqlException or a subclass of it, and returns that exception
        // for further checks.
        fun thrown(payload: String, vararg headers: Pair<String, String>): DsqlException =
            assertThrows<DsqlException> { throwCreateStreamError(context, call(400, *headers), payload.encodeToByteArray()) }

        val modeled = listOf(
            AccessDeniedException::class, ConflictException::class, InternalServerException::class, ResourceNotFoundException::class,
            ServiceQuotaExceededException::class, ThrottlingException::class, ValidationException::class,
        )
        for (type in modeled) {
            // The class's simple name serves as the wire error code, so this loop passes only
            // while each modeled class is named exactly after its code, for example
            // "ThrottlingException".
            val code = type.simpleName!!
            // The header value has the form "Code:uri", and only the text before ':' is kept, so
            // the expected code is the bare class name. The message comes from the lowercase
            // "message" field.
            val e = thrown("{\"message\":\"no $code\"}", "x-amzn-errortype" to "$code:http://internal.example/")
            assertEquals(type, e::class)
            assertEquals("no $code", e.message)
            assertEquals(code, e.sdkErrorMetadata.errorCode)
        }
        // With no header, the code falls back to __type: "dsql#ThrottlingException" loses
        // everything up to '#' and becomes "ThrottlingException". The capitalised "Message" field
        // is read as the message. The exception must also carry the throttling attribute set to
        // true.
        val throttled = thrown("{\"__type\":\"dsql#ThrottlingException\",\"Message\":\"slow down\"}")
        assertInstanceOf(ThrottlingException::class.java, throttled)
        assertEquals(true, throttled.sdkErrorMetadata.attributes[ErrorMetadata.ThrottlingError])

        // An unmodeled code still gives a DsqlException, but only the base class, and it keeps the
        // code and message that the reply named.
        val unknown = thrown("{\"code\":\"TeapotException\",\"message\":\"short and stout\"}")
        assertEquals(DsqlException::class, unknown::class)
        assertEquals("short and stout", unknown.message)
        assertEquals("TeapotException", unknown.sdkErrorMetadata.errorCode)

        // A body that is not JSON makes the error parser throw. The test expects that failure to
        // be wrapped as the cause of a plain DsqlException rather than to escape as is.
        val unparsed = thrown("<html>502 Bad Gateway</html>")
        assertEquals(DsqlException::class, unparsed::class)
        assertInstanceOf(DeserializationException::class.java, unparsed.cause)

        // The mixed-case header name still matches because header names are compared in any case.
        // The Retry-After text "7" must end up as 7 seconds on the exception.
        val internal = thrown("{\"message\":\"oops\"}", "X-Amzn-ErrorType" to "InternalServerException", "Retry-After" to "7")
        assertEquals(7, (internal as InternalServerException).retryAfterSeconds)

        // The ARN is built from the known prefix with a stream id that was never created, so all
        // three tag operations address a resource that is not there.
        val unknownArn = "$ARN/stream/nostream"
        // Each call names something absent: a stream that was never created on FIRST, the cluster
        // "nocluster", or a policy on FIRST, which must have none when the test starts.
        val notFound = listOf<suspend () -> Any>(
            { client.getStream(GetStreamRequest { clusterIdentifier = FIRST; streamIdentifier = "nostream" }) },
            { client.listStreams(ListStreamsRequest { clusterIdentifier = "nocluster" }) },
            { createStream("orders", "nocluster") },
            { client.getCluster(GetClusterRequest { identifier = "nocluster" }) },
            { client.updateCluster(UpdateClusterRequest { identifier = "nocluster" }) },
            { client.getClusterPolicy(GetClusterPolicyRequest { identifier = FIRST }) },
            { client.putClusterPolicy(PutClusterPolicyRequest { identifier = "nocluster"; policy = "{}" }) },
            { client.tagResource(TagResourceRequest { resourceArn = unknownArn; tags = mapOf("a" to "b") }) },
            { client.untagResource(UntagResourceRequest { resourceArn = unknownArn; tagKeys = listOf("a") }) },
            { client.listTagsForResource(ListTagsForResourceRequest { resourceArn = unknownArn }) },
        )
        for (send in notFound) {
            // The inner runBlocking is needed because assertThrows takes a plain lambda, while
            // send is a suspend function.
            val missing = assertThrows<ResourceNotFoundException> { runBlocking { send() } }
            assertEquals("ResourceNotFoundException", missing.sdkErrorMetadata.errorCode)
            assertTrue(missing.message!!.isNotBlank())
        }
        // In requests(), a missing identifier fails locally with IllegalArgumentException. These
        // two requests do carry their identifier and lack other members, so they are expected to
        // reach the service and come back as ValidationException.
        assertThrows<ValidationException> { runBlocking { client.putClusterPolicy(PutClusterPolicyRequest { identifier = FIRST }) } }
        assertThrows<ValidationException> { runBlocking { client.createStream(CreateStreamRequest { clusterIdentifier = FIRST }) } }
    }

    @Test
    fun requests(): Unit = runBlocking {
        // Each request leaves out the identifier or ARN that addresses its resource. Each call
        // must fail with IllegalArgumentException before any reply is read.
        val unbound = listOf<suspend () -> Any>(
            { client.getCluster(GetClusterRequest {}) },
            { client.updateCluster(UpdateClusterRequest {}) },
            { client.putClusterPolicy(PutClusterPolicyRequest { policy = "{}" }) },
            { client.getStream(GetStreamRequest { clusterIdentifier = FIRST }) },
            { client.listStreams(ListStreamsRequest {}) },
            { client.createStream(CreateStreamRequest {}) },
            { client.tagResource(TagResourceRequest { tags = mapOf("a" to "b") }) },
            { client.untagResource(UntagResourceRequest { tagKeys = listOf("a") }) },
            { client.listTagsForResource(ListTagsForResourceRequest {}) },
        )
        for (send in unbound) assertThrows<IllegalArgumentException> { runBlocking { send() } }

        // The whole ARN becomes one path segment, so ':', '/' and the space are all
        // percent-encoded: "arn:x:c/one two" becomes "arn%3Ax%3Ac%2Fone%20two".
        val tagged = TagResourceOperationSerializer().serialize(context, TagResourceRequest { resourceArn = "arn:x:c/one two" })
        assertEquals("/tags/arn%3Ax%3Ac%2Fone%20two", tagged.url.encodedPathAndQuery)
        // Each tag key becomes its own tagKeys parameter, in list order. '&' is encoded as %26 and
        // '=' as %3D, so neither can split the query.
        val untagged = UntagResourceOperationSerializer().serialize(context, UntagResourceRequest { resourceArn = "a"; tagKeys = listOf("k&1", "k=2") })
        assertEquals("/tags/a?tagKeys=k%261&tagKeys=k%3D2", untagged.url.encodedPathAndQuery)

        val bodies = listOf<(String?) -> ByteArray>(
            { token -> serializeCreateStreamOperationBody(context, CreateStreamRequest { clientToken = token }) },
            { token -> serializeUpdateClusterOperationBody(context, UpdateClusterRequest { clientToken = token }) },
            { token -> serializePutClusterPolicyOperationBody(context, PutClusterPolicyRequest { clientToken = token }) },
        )
        for (body in bodies) {
            // Given a null token, each body must hold only a clientToken field with a generated,
            // non-blank value. Two calls must give different values, and a token the caller
            // supplies is sent unchanged.
            val generated = json(body(null))
            assertEquals(listOf("clientToken"), generated.fieldNames().asSequence().toList())
            assertTrue(generated["clientToken"].textValue().isNotBlank())
            assertNotEquals(generated["clientToken"], json(body(null))["clientToken"])
            assertEquals("mine", json(body("mine"))["clientToken"].textValue())
        }
    }

    @Test
    fun replies() {
        val cluster = GetClusterResponse.Builder()
        // The unknown "extra" field is skipped whole, nested nulls included. The null arn leaves
        // the member null. The unknown status is kept as SdkUnknown with its raw text. The
        // fractional time 1700000000.5 splits into 1700000000 seconds and 500_000_000 nanoseconds.
        deserializeGetClusterOperationBody(
            cluster,
            """{"extra":{"a":[1,{"b":null}]},"identifier":"c1","arn":null,"status":"HIBERNATING","creationTime":1700000000.5}""".encodeToByteArray(),
        )
        assertEquals("c1", cluster.identifier)
        assertNull(cluster.arn)
        assertEquals("HIBERNATING", (cluster.status as ClusterStatus.SdkUnknown).value)
        assertEquals(Instant.fromEpochSeconds(1700000000, 500_000_000), cluster.creationTime)

        // A null element in a list of structures, and a null value in a string map, must both fail
        // instead of being dropped.
        assertThrows<DeserializationException> {
            deserializeListClustersOperationBody(ListClustersResponse.Builder(), """{"clusters":[{"arn":"a","identifier":"b"},null]}""".encodeToByteArray())
        }
        assertThrows<DeserializationException> {
            deserializeGetStreamOperationBody(GetStreamResponse.Builder(), """{"tags":{"a":"b","c":null}}""".encodeToByteArray())
        }

        // Through the full operation deserializer, an empty object must give defaults for members
        // it does not contain: an empty arn, epoch 0, false and an unknown status.
        val placeholders = GetClusterOperationDeserializer().deserialize(context, call(200), "{}".encodeToByteArray())
        assertEquals("", placeholders.arn)
        assertEquals(Instant.fromEpochSeconds(0), placeholders.creationTime)
        assertEquals(false, placeholders.deletionProtectionEnabled)
        assertInstanceOf(ClusterStatus.SdkUnknown::class.java, placeholders.status)
    }

    @Test
    fun paging(): Unit = runBlocking {
        // With one cluster per page, the first page must return FIRST and a token. The second must
        // return SECOND and no token, so exactly these two clusters must exist, in this order.
        val first = client.listClusters(ListClustersRequest { maxResults = 1 })
        val second = client.listClusters(ListClustersRequest { maxResults = 1; nextToken = first.nextToken })
        assertEquals(listOf(FIRST, SECOND), (first.clusters + second.clusters).map { it.identifier })
        assertNull(second.nextToken)

        // Streams are created as "orders" then "audit". The two one-item pages must list them in
        // creation order and then end, so no other stream may be on FIRST.
        val created = listOf(createStream("orders"), createStream("audit")).map { it.streamIdentifier }
        val page = client.listStreams(ListStreamsRequest { clusterIdentifier = FIRST; maxResults = 1 })
        val next = client.listStreams(ListStreamsRequest { clusterIdentifier = FIRST; maxResults = 1; nextToken = page.nextToken })
        assertEquals(created, (page.streams + next.streams).map { it.streamIdentifier })
        assertNull(next.nextToken)
    }

    @Test
    fun waiters(): Unit = runBlocking {
        val stream = createStream("orders")
        // The stream still exists on every try, so the waiter must give up after the 3 allowed
        // attempts. Its result must not be a success and must carry the last GetStream reply.
        val present = client.waitUntilStreamNotExists(GetStreamRequest { clusterIdentifier = FIRST; streamIdentifier = stream.streamIdentifier }, fastRetries(3))
        assertEquals(false, present.succeeded)
        assertEquals(3, present.attempts)
        assertEquals(stream.arn, present.response!!.arn)

        // The cluster never exists, so every try throws ResourceNotFoundException, which does not
        // count as success. After 2 attempts the result must carry that exception.
        val absent = client.waitUntilClusterActive(GetClusterRequest { identifier = "nocluster" }, fastRetries(2))
        assertEquals(false, absent.succeeded)
        assertEquals(2, absent.attempts)
        assertInstanceOf(ResourceNotFoundException::class.java, absent.exception)
    }
}
