package custom

import app.web.ToastUtil
import kotlinx.coroutines.CoroutineScope

internal class OnAuthenticationProblemsCoroutine(
    private val util: AccountManagerUtil
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        util.log("onAuthenticationProblems")
        // Authentication problems only show a toast; nothing here retries or logs the account out.
        ToastUtil.show(util.context.getString(com.norvanex.modulewebgecko.R.string.firefox_msg_error))
    }
}
