package custom

import kotlinx.coroutines.CoroutineScope
import mozilla.components.concept.storage.LoginEntry

internal class AddPasswordCoroutine(
    private val entries: ArrayList<LoginEntry>,
    private val util: AccountManagerUtil
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception stops the remaining entries and is swallowed, so earlier entries stay
        // added.
        try {
            entries.forEach {
                util.loginsStorage.value.add(it)
            }

        } catch (e: Exception) {
        }
    }
}
