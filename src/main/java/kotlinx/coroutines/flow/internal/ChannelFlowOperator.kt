package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

// ChannelFlowOperator은 여러 가지 특별한 측면을 추가로 지원하는 ChannelFlow 구현까지 구현합니다.
//  - 연산자의 업스트림 플로우({a} 참조)에 대한 기본 참조와 콘텍스트 보존 기능을 유지합니다.
//  - Flow의 일반 컨텍스트 보존 'collect'를 구현합니다.

internal abstract class ChannelFlowOperator<S, T>(// 업스트림 플로우에 대한 참조.
@JvmField public val a: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    // 하위 클래스가 구현하는 수집 로직입니다. b는 이를 {SendingCollector}로 래핑한 컬렉터로 호출합니다.
    abstract suspend fun d(collector: FlowCollector<T>)

    /**
     * The channel-producing path runs d with a collector that sends each value into scope.
     */
    final override suspend fun b(scope: ProducerScope<T>) {
        d(SendingCollector(scope))
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        // No buffer was requested, so values can go straight from upstream to the collector
        // without a channel.
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            // 버퍼 없이 업스트림에서 직접 컨텍스트를 보존하는 수집
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context)
            // The operator's context adds nothing new, so upstream runs in the caller's own
            // context.
            if (newContext == collectContext) { // 새로운 컨텍스트를 생성할 필요 없음
                return d(collector)
            }
            // The dispatcher is the same, so switching context without a dispatch avoids a
            // needless thread hop and keeps emission order.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // 컨텍스트는 변경되었지만 디스패처는 그대로입니다. 디스패치 없이 새 컨텍스트에서 수집합니다.
                return collectWithContextUndispatched(collector, newContext)
            }
        }
        // 디스패처가 바뀌었거나 버퍼가 필요한 경우 상위 collect에 위임
        super.collect(collector)
    }

    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) {
        // Emissions are switched back to the collector's original context, so downstream still
        // sees its own context.
        val originalContextCollector = withUndispatchedContextCollector(collector, coroutineContext)
        return withContextUndispatched(newContext, originalContextCollector) { d(it) }
    }

    override fun toString(): String = "$a -> ${super.toString()}"
}
