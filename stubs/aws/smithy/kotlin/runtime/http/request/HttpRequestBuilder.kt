// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class HttpRequestBuilder {
    public var method: HttpMethod = HttpMethod.GET
    public val url: UrlBuilder = UrlBuilder()
    public val headers: Headers = Headers()
    public var body: HttpBody = HttpBody.Empty
}

public fun HttpRequestBuilder.url(block: UrlBuilder.() -> Unit) {
    url.apply(block)
}

/**
 * The path and query of a request, both kept encoded; the endpoint supplies scheme and host.
 */
public class UrlBuilder {
    public val path: PathBuilder = PathBuilder()
    public val parameters: QueryParametersBuilder = QueryParametersBuilder()

    public val encodedPathAndQuery: String
        get() = path.encoded + if (parameters.encoded.isEmpty()) "" else "?" + parameters.encoded.joinToString("&")
}

public class PathBuilder {
    public var encoded: String = ""

    /**
     * Appends each added segment, already encoded, as "/segment".
     */
    public fun encodedSegments(block: MutableList<String>.() -> Unit) {
        encoded += mutableListOf<String>().apply(block).joinToString("") { "/$it" }
    }
}

public class QueryParametersBuilder {
    internal val encoded = mutableListOf<String>()

    /**
     * Takes names and values as given and encodes them with [encoding].
     */
    public fun decodedParameters(encoding: PercentEncoding, block: DecodedParameters.() -> Unit) {
        DecodedParameters(encoding).block()
    }

    public inner class DecodedParameters(private val encoding: PercentEncoding) {
        public fun add(name: String, value: String) {
            encoded += encoding.encode(name) + "=" + encoding.encode(value)
        }

        public fun addAll(name: String, values: Iterable<String>) {
            values.forEach { add(name, it) }
        }
    }
}
