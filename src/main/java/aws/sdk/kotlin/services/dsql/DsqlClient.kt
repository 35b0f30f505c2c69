/*
 * Turns each service operation into a single HTTP exchange. Each public method pairs its request
 * type with that operation's serializer and deserializer and passes all three to execute. execute
 * serializes the input, sends it to endpointUrl through the client's one engine, reads the whole
 * reply body and lets the deserializer build the response or throw. Between calls the class keeps
 * only the endpoint and the engine, and it adds no retry, paging or signing steps of its own.
 */
package aws.sdk.kotlin.services.dsql

import aws.sdk.kotlin.services.dsql.model.CreateStreamRequest
import aws.sdk.kotlin.services.dsql.model.CreateStreamResponse
import aws.sdk.kotlin.services.dsql.model.GetClusterPolicyRequest
import aws.sdk.kotlin.services.dsql.model.GetClusterPolicyResponse
import aws.sdk.kotlin.services.dsql.model.GetClusterRequest
import aws.sdk.kotlin.services.dsql.model.GetClusterResponse
import aws.sdk.kotlin.services.dsql.model.GetStreamRequest
import aws.sdk.kotlin.services.dsql.model.GetStreamResponse
import aws.sdk.kotlin.services.dsql.model.ListClustersRequest
import aws.sdk.kotlin.services.dsql.model.ListClustersResponse
import aws.sdk.kotlin.services.dsql.model.ListStreamsRequest
import aws.sdk.kotlin.services.dsql.model.ListStreamsResponse
import aws.sdk.kotlin.services.dsql.model.ListTagsForResourceRequest
import aws.sdk.kotlin.services.dsql.model.ListTagsForResourceResponse
import aws.sdk.kotlin.services.dsql.model.PutClusterPolicyRequest
import aws.sdk.kotlin.services.dsql.model.PutClusterPolicyResponse
import aws.sdk.kotlin.services.dsql.model.TagResourceRequest
import aws.sdk.kotlin.services.dsql.model.TagResourceResponse
import aws.sdk.kotlin.services.dsql.model.UntagResourceRequest
import aws.sdk.kotlin.services.dsql.model.UntagResourceResponse
import aws.sdk.kotlin.services.dsql.model.UpdateClusterRequest
import aws.sdk.kotlin.services.dsql.model.UpdateClusterResponse
import aws.sdk.kotlin.services.dsql.serde.CreateStreamOperationDeserializer
import aws.sdk.kotlin.services.dsql.serde.CreateStreamOperationSerializer
import aws.sdk.kotlin.services.dsql.serde.GetClusterOperationDeserializer
import aws.sdk.kotlin.services.dsql.serde.GetClusterOperationSerializer
import aws.sdk.kotlin.services.dsql.serde.GetClusterPolicyOperationDeserializer
import aws.sdk.kotlin.services.dsql.serde.GetClusterPolicyOperationSerializer
import aws.sdk.kotlin.services.dsql.serde.GetStreamOperationDeserializer
import aws.sdk.kotlin.services.dsql.serde.GetStreamOperationSerializer
import aws.sdk.kotlin.services.dsql.serde.ListClustersOperationDeserializer
import aws.sdk.kotlin.services.dsql.serde.ListClustersOperationSerializer
import aws.sdk.kotlin.services.dsql.serde.ListStreamsOperationDeserializer
import aws.sdk.kotlin.services.dsql.serde.ListStreamsOperationSerializer
import aws.sdk.kotlin.services.dsql.serde.ListTagsForResourceOperationDeserializer
import aws.sdk.kotlin.services.dsql.serde.ListTagsForResourceOperationSerializer
import aws.sdk.kotlin.services.dsql.serde.PutClusterPolicyOperationDeserializer
import aws.sdk.kotlin.services.dsql.serde.PutClusterPolicyOperationSerializer
import aws.sdk.kotlin.services.dsql.serde.TagResourceOperationDeserializer
import aws.sdk.kotlin.services.dsql.serde.TagResourceOperationSerializer
import aws.sdk.kotlin.services.dsql.serde.UntagResourceOperationDeserializer
import aws.sdk.kotlin.services.dsql.serde.UntagResourceOperationSerializer
import aws.sdk.kotlin.services.dsql.serde.UpdateClusterOperationDeserializer
import aws.sdk.kotlin.services.dsql.serde.UpdateClusterOperationSerializer
import aws.smithy.kotlin.runtime.http.engine.HttpClientEngine
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Client for the DSQL cluster-management service at [endpointUrl]. Requests are sent unsigned; an
 * error reply is thrown as the modeled exception for its code, else as a DsqlException.
 */
public class DsqlClient(private val endpointUrl: String) {
    /**
     * Created together with the client and reused by every operation through execute. Nothing in
     * this class closes it.
     */
    private val engine = HttpClientEngine()

    /**
     * Each operation method creates a fresh serializer and deserializer for every call and returns
     * whatever execute yields. The other operation methods follow the same pattern with their own
     * types.
     */
    public suspend fun createStream(input: CreateStreamRequest): CreateStreamResponse =
        execute(input, CreateStreamOperationSerializer(), CreateStreamOperationDeserializer())

    public suspend fun getStream(input: GetStreamRequest): GetStreamResponse =
        execute(input, GetStreamOperationSerializer(), GetStreamOperationDeserializer())

    public suspend fun listStreams(input: ListStreamsRequest): ListStreamsResponse =
        execute(input, ListStreamsOperationSerializer(), ListStreamsOperationDeserializer())

    /**
     * A failed lookup reaches the caller as an exception thrown out of execute, never as a null
     * response.
     */
    public suspend fun getCluster(input: GetClusterRequest): GetClusterResponse =
        execute(input, GetClusterOperationSerializer(), GetClusterOperationDeserializer())

    public suspend fun listClusters(input: ListClustersRequest): ListClustersResponse =
        execute(input, ListClustersOperationSerializer(), ListClustersOperationDeserializer())

    public suspend fun updateCluster(input: UpdateClusterRequest): UpdateClusterResponse =
        execute(input, UpdateClusterOperationSerializer(), UpdateClusterOperationDeserializer())

    public suspend fun getClusterPolicy(input: GetClusterPolicyRequest): GetClusterPolicyResponse =
        execute(input, GetClusterPolicyOperationSerializer(), GetClusterPolicyOperationDeserializer())

    public suspend fun putClusterPolicy(input: PutClusterPolicyRequest): PutClusterPolicyResponse =
        execute(input, PutClusterPolicyOperationSerializer(), PutClusterPolicyOperationDeserializer())

    public suspend fun tagResource(input: TagResourceRequest): TagResourceResponse =
        execute(input, TagResourceOperationSerializer(), TagResourceOperationDeserializer())

    public suspend fun untagResource(input: UntagResourceRequest): UntagResourceResponse =
        execute(input, UntagResourceOperationSerializer(), UntagResourceOperationDeserializer())

    public suspend fun listTagsForResource(input: ListTagsForResourceRequest): ListTagsForResourceResponse =
        execute(input, ListTagsForResourceOperationSerializer(), ListTagsForResourceOperationDeserializer())

    private suspend fun <I, O> execute(
        input: I,
        serializer: HttpSerializer.NonStreaming<I>,
        deserializer: HttpDeserializer.NonStreaming<O>,
    ): O {
        // A new context for each call. The same instance goes to both serialize and deserialize,
        // so anything set on it lasts for this call only.
        val context = ExecutionContext()
        val request = serializer.serialize(context, input)
        // The endpoint is passed separately from the serialized request. The returned call holds
        // the response whose body is read next.
        val call = engine.roundTrip(endpointUrl, request)
        // The body is read in full before deserialize runs, so the whole reply sits in memory at
        // once and the deserializer gets the call together with all its bytes.
        return deserializer.deserialize(context, call, call.response.body.readAll())
    }
}
