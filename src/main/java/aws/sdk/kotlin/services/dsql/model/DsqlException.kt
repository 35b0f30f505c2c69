package aws.sdk.kotlin.services.dsql.model

import aws.smithy.kotlin.runtime.ServiceException

/**
 * The base of every error this client throws for the service. An error reply whose code has no
 * modeled exception is thrown as a plain DsqlException.
 */
public open class DsqlException : ServiceException {
    /**
     * The message may be null. The second constructor keeps the underlying throwable as the cause.
     */
    public constructor(message: kotlin.String?) : super(message)

    public constructor(message: kotlin.String?, cause: kotlin.Throwable?) : super(message, cause)
}
