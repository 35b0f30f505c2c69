// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime.http

import java.util.TreeMap

public enum class HttpMethod { GET, POST, DELETE }

public data class HttpStatusCode(val value: Int)

public fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

/**
 * Header names are matched in any case.
 */
public class Headers {
    private val values = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)

    public operator fun get(name: String): String? = values[name]

    public operator fun set(name: String, value: String) {
        values[name] = value
    }

    public fun setMissing(name: String, value: String) {
        values.putIfAbsent(name, value)
    }

    public fun forEach(action: (String, String) -> Unit) {
        values.forEach(action)
    }
}

public sealed class HttpBody {
    /**
     * The whole body, or null when there is none.
     */
    public abstract fun readAll(): ByteArray?

    public object Empty : HttpBody() {
        override fun readAll(): ByteArray? = null
    }

    private class Bytes(private val bytes: ByteArray) : HttpBody() {
        override fun readAll(): ByteArray = bytes
    }

    public companion object {
        public fun fromBytes(bytes: ByteArray): HttpBody = if (bytes.isEmpty()) Empty else Bytes(bytes)
    }
}

public data class HttpResponse(val status: HttpStatusCode, val headers: Headers, val body: HttpBody)

public data class HttpCall(val response: HttpResponse)
