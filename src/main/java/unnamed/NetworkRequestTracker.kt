/*
 * Reports whether a NetworkConstraints request can be met, by sending ConstraintsState values into
 * a producer channel until that channel closes. On Android R and above, requests share one
 * default-network callback held in NetworkCallbackRegistry, and each new request gets an initial
 * state at once from cached or freshly read capabilities. Older versions register a separate
 * NetworkCallbackAdapter for each request. A timeout coroutine sends Unsatisfied after one second
 * unless some state arrives first and cancels it. When the channel closes, a remover object
 * unregisters what was set up.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NetworkRequestTracker(
    private val constraints: NetworkConstraints,
    private val controller: NetworkRequestConstraintController
) {
    /**
     * Suspends in awaitClose until the producer's channel is closed or cancelled.
     */
    suspend fun track(scope: ProducerScope<ConstraintsState>) {
        val request = constraints.networkRequest

        // With no request there is nothing to watch, so the consumer receives no state.
        if (request == null) {
            scope.channel.close()
            return
        }

        // Reports the constraint as unmet if no network state arrives in time
        val timeoutJob = scope.launch {
            TimeoutJob(controller, scope).run()
        }

        // Every delivery path (registry, adapter or the TooManyRequests fallback) calls this, so
        // the first real state cancels the pending timeout.
        var launchedJob = CoroutineCallback@{ state: ConstraintsState ->
            timeoutJob.cancel()
            scope.trySend(state)
            Unit
        }

        val connectivityManager = controller.connectivityManager
        var remover: Any

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // One default-network callback is shared by every tracked request
            val sharedLock = NetworkCallbackRegistry.lock
            synchronized(sharedLock) {
                val callbacksMap = NetworkCallbackRegistry.callbacks
                // This is checked before the insert, so only the first tracked request registers
                // the default-network callback; later requests reuse it.
                val isFirstEntry = callbacksMap.isEmpty()

                callbacksMap[launchedJob] = request

                if (isFirstEntry) {
                    Logger5.getInstance()
                    val registerTag = NetworkConstraintLog.tagId
                    connectivityManager.registerDefaultNetworkCallback(NetworkCallbackRegistry)
                }

                Logger5.getInstance()
                val logTag = NetworkConstraintLog.tagId

                // Cached capabilities are used when present; otherwise the active network's
                // capabilities are read once and stored for the requests that follow.
                val capabilities = if (NetworkCallbackRegistry.hasCapabilities) {
                    NetworkCallbackRegistry.capabilities
                } else {
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork).also {
                        NetworkCallbackRegistry.capabilities = it
                        NetworkCallbackRegistry.hasCapabilities = true
                    }
                }

                // When forceOffline is set, the request is reported as Unsatisfied whatever the
                // capabilities are.
                val runningInTest = NetworkCallbackRegistry.forceOffline
                launchedJob.invoke(
                    if (runningInTest || !request.canBeSatisfiedBy(capabilities)) {
                        ConstraintsState.Unsatisfied(7)
                    } else {
                        ConstraintsState.Satisfied
                    }
                )
            }

            remover = CallbackUnregisterer(launchedJob, connectivityManager)
        } else {
            val adapterTag = NetworkCallbackAdapter.tagId
            var callbackAdapter = NetworkCallbackAdapter(launchedJob)
            // Set only after registration succeeds, and handed to the unregisterer.
            val gotCallbackHolder = BooleanHolder()

            try {
                Logger5.getInstance()
                val logTag = NetworkConstraintLog.tagId
                connectivityManager.registerNetworkCallback(request, callbackAdapter)
                gotCallbackHolder.element = true
            } catch (maybeTooManyRequestsE: RuntimeException) {
                val errorClassName = maybeTooManyRequestsE::class.java.name
                // The exception is matched by class name; any other RuntimeException is rethrown
                // out of track.
                val isTooMantRequest = errorClassName.contains("TooManyRequestsException")

                if (isTooMantRequest) {
                    Logger5.getInstance()
                    val logTag = NetworkConstraintLog.tagId
                    launchedJob.invoke(ConstraintsState.Unsatisfied(7))
                } else {
                    throw maybeTooManyRequestsE
                }
            }

            remover = LegacyUnregisterer(gotCallbackHolder, connectivityManager, callbackAdapter, 0)
        }

        var delegatingSupplier = DelegatingSupplier(remover, 0)
        // Runs the remover once the channel closes, so that the callback set up above is undone.
        scope.awaitClose {
            delegatingSupplier()
        }
    }

    private class TimeoutJob(
        private val controller: NetworkRequestConstraintController,
        private val scope: ProducerScope<ConstraintsState>
    ) {
        suspend fun run() {
            // If no state arrives within one second, Unsatisfied is sent, unless a state arrived
            // first and cancelled this job.
            delay(1_000)
            Logger5.getInstance()
            val logTag = NetworkConstraintLog.tagId
            scope.trySend(ConstraintsState.Unsatisfied(7))
        }
    }
}
