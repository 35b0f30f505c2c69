// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime.text.encoding

/**
 * Percent-encodes every UTF-8 byte of a string but the characters it keeps.
 */
public class PercentEncoding private constructor(private val kept: String) {
    public fun encode(decoded: String): String = buildString {
        for (byte in decoded.encodeToByteArray()) {
            val char = (byte.toInt() and 0xff).toChar()
            if (char in kept) append(char) else append("%%%02X".format(byte.toInt() and 0xff))
        }
    }

    public companion object {
        private const val UNRESERVED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~"

        /**
         * For a path segment: keeps sub-delimiters, ':' and '@' too.
         */
        public val path: PercentEncoding = PercentEncoding(UNRESERVED + "!$&'()*+,;=:@")

        /**
         * For a label (and a query name or value): keeps only the unreserved characters, so an
         * ARN with ':' and '/' stays one segment.
         */
        public val smithyLabel: PercentEncoding = PercentEncoding(UNRESERVED)
    }
}
