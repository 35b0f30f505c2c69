// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime.http.engine

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import kotlinx.coroutines.future.await
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest

/**
 * Sends requests through the JDK's HttpClient.
 */
public class HttpClientEngine {
    private val client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()

    public suspend fun roundTrip(endpointUrl: String, request: HttpRequestBuilder): HttpCall {
        val body = request.body.readAll()?.let { HttpRequest.BodyPublishers.ofByteArray(it) }
            ?: HttpRequest.BodyPublishers.noBody()
        val jdkRequest = HttpRequest.newBuilder(URI.create(endpointUrl.trimEnd('/') + request.url.encodedPathAndQuery))
            .method(request.method.name, body)
        request.headers.forEach { name, value -> jdkRequest.header(name, value) }
        val reply = client.sendAsync(jdkRequest.build(), java.net.http.HttpResponse.BodyHandlers.ofByteArray()).await()
        val headers = Headers()
        // Repeated values of one header are joined with commas into a single value, because this
        // stub's Headers keeps one value per name, unlike the runtime's Headers, which keeps a
        // list of values for each name.
        reply.headers().map().forEach { (name, values) -> headers[name] = values.joinToString(",") }
        return HttpCall(HttpResponse(HttpStatusCode(reply.statusCode()), headers, HttpBody.fromBytes(reply.body())))
    }
}
