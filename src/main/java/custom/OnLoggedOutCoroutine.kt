package custom

import kotlinx.coroutines.CoroutineScope

internal class OnLoggedOutCoroutine(
    private val util: AccountManagerUtil
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Logged out only records an event; no local state is cleared here.
        util.logEvent("onLoggedOut")
    }
}
