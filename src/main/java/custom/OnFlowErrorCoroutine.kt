package custom

import kotlinx.coroutines.CoroutineScope
import mozilla.components.concept.sync.AuthFlowError

internal class OnFlowErrorCoroutine(
    private val error: AuthFlowError,
    private val util: AccountManagerUtil
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each flow error is only logged; the caller is not notified.
        when (error) {
            AuthFlowError.FailedToBeginAuth ->
                util.log("Failed to begin authentication")

            AuthFlowError.FailedToCompleteAuth ->
                util.log("Failed to complete authentication")
        }
    }
}
