// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime

/**
 * Marks the model builders, so that a block for a nested builder cannot set the outer one's
 * members by accident.
 */
@DslMarker
public annotation class SdkDsl
