// A stand-in for the DSQL cluster-management service, for the tests and the example: the real
// service manages other machines and can't be had here. It answers the client's REST-JSON routes
// from state held in memory, and sends errors as the service does.
package standin

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant

class DsqlServiceStandIn(private val clusterIdentifiers: List<String>) {
    private val mapper = ObjectMapper()
    private val clusters = LinkedHashMap<String, Cluster>()
    private val tags = HashMap<String, MutableMap<String, String>>()
    private var server: HttpServer? = null

    fun start(): String {
        synchronized(this) {
            for (id in clusterIdentifiers) clusters.getOrPut(id) { Cluster(id).also { tags[it.arn] = LinkedHashMap() } }
        }
        // Requests are taken on a random loopback port and answered without checking any signature
        // or credentials, which the real service requires.
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) = try {
        val (status, reply) = try {
            200 to answer(ex)
        } catch (e: Exception) {
            val fail = e as? Fail ?: if (e is JsonProcessingException || e is IllegalArgumentException) {
                invalid("Malformed request: ${e.message}")
            } else {
                Fail(500, "InternalServerException", e.toString())
            }
            ex.responseHeaders.add("x-amzn-ErrorType", fail.code)
            fail.status to mapper.writeValueAsBytes(mapOf("message" to fail.message))
        }
        if (reply == null) {
            ex.sendResponseHeaders(status, -1)
        } else {
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(status, reply.size.toLong())
            ex.responseBody.write(reply)
        }
    } finally {
        ex.close()
    }

    private fun answer(ex: HttpExchange): ByteArray? {
        val bytes = ex.requestBody.readAllBytes()
        val path = ex.requestURI.rawPath.split('/').drop(1).map(::decode)
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .groupBy({ decode(it.substringBefore('=')) }, { decode(it.substringAfter('=', "")) })
        val body = if (bytes.isEmpty()) mapper.createObjectNode() else mapper.readTree(bytes)
        return synchronized(this) { route(ex.requestMethod, path, query, body)?.let(mapper::writeValueAsBytes) }
    }

    private fun route(method: String, p: List<String>, q: Map<String, List<String>>, body: JsonNode): Any? {
        val route = "$method " + p.mapIndexed { i, s -> if (i == 0 || (i == 2 && s == "policy")) s else "{}" }.joinToString("/")
        // Cluster reads always report ACTIVE, and updates always report UPDATING. A stream turns
        // ACTIVE once it has been fetched. In the real service, statuses follow the actual work on
        // the resources.
        return when (route) {
            "POST stream/{}" -> createStream(cluster(p[1]), body)
            "GET stream/{}/{}" -> stream(p[1], p[2]).let { s ->
                (s.view(true) + obj("tags" to tags[s.arn], "targetDefinition" to s.targetDefinition)).also { s.status = "ACTIVE" }
            }
            "GET stream/{}" -> page(q, "streams", cluster(p[1]).streams.values.map { it.view(false) })
            "GET cluster" -> page(q, "clusters", clusters.values.map { obj("arn" to it.arn, "identifier" to it.identifier) })
            "GET cluster/{}" -> cluster(p[1]).let { c ->
                obj(
                    "arn" to c.arn, "creationTime" to c.creationTime, "deletionProtectionEnabled" to c.deletionProtectionEnabled,
                    "identifier" to c.identifier, "status" to "ACTIVE", "multiRegionProperties" to c.multiRegionProperties,
                )
            }
            "POST cluster/{}" -> updateCluster(cluster(p[1]), body)
            "GET cluster/{}/policy" -> cluster(p[1]).let { c ->
                obj("policy" to (c.policy ?: throw notFound("No policy on cluster ${c.identifier}")), "policyVersion" to c.policyVersion.toString())
            }
            "POST cluster/{}/policy" -> cluster(p[1]).let { c ->
                c.policy = body.str("policy") ?: throw invalid("policy is required")
                obj("policyVersion" to (++c.policyVersion).toString())
            }
            "GET tags/{}", "POST tags/{}", "DELETE tags/{}" -> {
                val t = tags[p[1]] ?: throw notFound("No resource with ARN ${p[1]}")
                when (method) {
                    "GET" -> return obj("tags" to t)
                    "POST" -> t.putAll(body.path("tags").strings())
                    else -> q["tagKeys"].orEmpty().forEach { t.remove(it) }
                }
                null
            }
            else -> throw Fail(404, "UnknownOperationException", "No route for $method /${p.joinToString("/")}")
        }
    }

    private fun createStream(c: Cluster, body: JsonNode): Any {
        val kinesis = body.path("targetDefinition").path("kinesis")
        if (!kinesis.isObject) throw invalid("targetDefinition must hold a kinesis target")
        val s = Stream(c, body.str("format") ?: "JSON", body.str("ordering") ?: "UNORDERED", mapOf("kinesis" to kinesis))
        c.streams[s.identifier] = s
        tags[s.arn] = body.path("tags").strings().toMutableMap()
        return s.view(true)
    }

    private fun updateCluster(c: Cluster, body: JsonNode): Any {
        body.get("deletionProtectionEnabled")?.takeIf { it.isBoolean }?.let { c.deletionProtectionEnabled = it.booleanValue() }
        body.str("kmsEncryptionKey")?.let { c.kmsEncryptionKey = it }
        body.get("multiRegionProperties")?.takeIf { it.isObject }?.let { c.multiRegionProperties = it }
        return obj("arn" to c.arn, "creationTime" to c.creationTime, "identifier" to c.identifier, "status" to "UPDATING")
    }

    private fun page(q: Map<String, List<String>>, member: String, items: List<Any>): Any {
        // Page tokens here are plain offsets into the current list, unlike the service's opaque
        // tokens. Items added or removed between calls shift what the next page returns.
        val start = q.number("next-token") ?: 0
        val max = q.number("max-results") ?: Int.MAX_VALUE
        if (start !in 0..items.size || max < 1) throw invalid("Invalid max-results or next-token")
        val end = start + minOf(max, items.size - start)
        return obj(member to items.subList(start, end), "nextToken" to end.takeIf { it < items.size }?.toString())
    }

    private fun cluster(id: String) = clusters[id] ?: throw notFound("Cluster $id not found")

    private fun stream(clusterId: String, id: String) =
        cluster(clusterId).streams[id] ?: throw notFound("Stream $id not found on cluster $clusterId")
}

private class Fail(val status: Int, val code: String, message: String) : Exception(message)

private class Cluster(val identifier: String) {
    /**
     * Every ARN carries one fixed region and account, whatever the client is configured with,
     * while the service's ARNs carry the caller's own.
     */
    val arn = "arn:aws:dsql:us-east-1:111122223333:cluster/$identifier"
    val creationTime = now()
    var deletionProtectionEnabled = true
    var kmsEncryptionKey: String? = null
    var multiRegionProperties: JsonNode? = null
    var policy: String? = null
    var policyVersion = 0
    val streams = LinkedHashMap<String, Stream>()
}

private class Stream(val cluster: Cluster, val format: String, val ordering: String, val targetDefinition: Any) {
    val identifier = (1..26).map { "abcdefghijklmnopqrstuvwxyz0123456789".random() }.joinToString("")
    val arn = "${cluster.arn}/stream/$identifier"
    val creationTime = now()
    var status = "CREATING"

    fun view(full: Boolean): Map<String, Any?> = obj(
        "arn" to arn, "clusterIdentifier" to cluster.identifier, "creationTime" to creationTime,
        "status" to status, "streamIdentifier" to identifier,
    ) + if (full) mapOf("format" to format, "ordering" to ordering) else emptyMap()
}

/** Epoch seconds with a millisecond fraction, written as a plain JSON number. */
private fun now(): BigDecimal = BigDecimal.valueOf(Instant.now().toEpochMilli(), 3)

private fun obj(vararg members: Pair<String, Any?>): Map<String, Any?> = members.filter { it.second != null }.toMap()

private fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)

private fun notFound(message: String) = Fail(404, "ResourceNotFoundException", message)

private fun invalid(message: String) = Fail(400, "ValidationException", message)

private fun JsonNode.str(name: String): String? = get(name)?.takeIf { it.isTextual }?.textValue()

private fun JsonNode.strings(): Map<String, String> =
    properties().filter { it.value.isTextual }.associate { it.key to it.value.textValue() }

private fun Map<String, List<String>>.number(name: String): Int? =
    this[name]?.firstOrNull()?.let { it.toIntOrNull() ?: throw invalid("$name must be a number") }
