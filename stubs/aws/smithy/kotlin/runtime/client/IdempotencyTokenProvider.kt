// Replacement for the runtime that the library imports, written from the library's own calls:
// only the members that they use (see README, stubs/).
package aws.smithy.kotlin.runtime.client

import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.util.UUID

public object IdempotencyTokenProvider {
    public fun generateToken(): String = UUID.randomUUID().toString()
}

public val ExecutionContext.idempotencyTokenProvider: IdempotencyTokenProvider
    get() = IdempotencyTokenProvider
