// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime.time

public class Instant private constructor(private val value: java.time.Instant) {
    override fun equals(other: Any?): Boolean = other is Instant && other.value == value

    override fun hashCode(): Int = value.hashCode()

    /**
     * ISO-8601, e.g. 2023-11-14T22:13:20.500Z.
     */
    override fun toString(): String = value.toString()

    public companion object {
        public fun fromEpochSeconds(seconds: Long, ns: Int = 0): Instant =
            Instant(java.time.Instant.ofEpochSecond(seconds, ns.toLong()))
    }
}

public enum class TimestampFormat {
    /**
     * A JSON number of seconds since the epoch, with an optional fraction.
     */
    EPOCH_SECONDS,
}
