package custom

import kotlinx.coroutines.CoroutineScope

internal class InitObserverCoroutine(
    private val util: AccountManagerUtil
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Starting the account manager is this coroutine's only step.
        util.accountManager.start()
    }
}
