// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime.operation

/**
 * The context of one operation call; a new one is made for each call.
 */
public class ExecutionContext
