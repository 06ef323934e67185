package custom

import kotlinx.coroutines.CoroutineScope
import mozilla.components.concept.sync.Profile

internal class OnProfileUpdatedCoroutine(
    private val util: AccountManagerUtil,
    private val profile: Profile
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Passes the profile's uid, email and display name; other profile fields are dropped.
        util.updateProfile(
            profile.uid,
            profile.email,
            profile.displayName)
    }
}
