// Stand-in for Mozilla Android Components' service.sync.logins.SyncableLoginsStorage (not served):
// the logins store sits on Application Services' native library, which is not available. It
// answers as an empty store and keeps nothing.
package mozilla.components.service.sync.logins

import android.content.Context
import mozilla.components.concept.storage.Login
import mozilla.components.concept.storage.LoginEntry

class SyncableLoginsStorage(val context: Context) {
    suspend fun list(): List<Login> = emptyList()

    suspend fun add(entry: LoginEntry) {}

    suspend fun delete(guid: String): Boolean = false
}
