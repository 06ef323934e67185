package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Runs [block] in a new coroutine and blocks the current thread until it completes.
 * A pending interrupt is cleared first, and interrupts that arrive while waiting are
 * ignored so that the wait is retried until the result is ready.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
public fun <T> runBlockingUninterruptible(block: suspend CoroutineScope.() -> T): T {
    // Clears a pending interrupt so the wait below does not fail at once.
    Thread.interrupted()
    return runBlocking {
        val dispatcher = coroutineContext[ContinuationInterceptor]!!
        val deferred = CompletableDeferred<T>()
        // UNDISPATCHED runs the block on this thread up to its first suspension; running it in
        // GlobalScope keeps it separate from the waiting coroutine.
        GlobalScope.launch(dispatcher, start = CoroutineStart.UNDISPATCHED) {
            deferred.completeWith(runCatching { block() })
        }
        while (!deferred.isCompleted) {
            try {
                // An interrupt during the wait throws InterruptedException, which is swallowed,
                // and the loop waits again until the block finishes.
                return@runBlocking runBlocking(dispatcher) { deferred.await() }
            } catch (ex: InterruptedException) {
            }
        }
        // Returns the block's result, or rethrows the exception it failed with.
        deferred.getCompleted()
    }
}
