// Stand-in for Mozilla Android Components' service.fxa.sync.SyncStatusObserver (not served).
package mozilla.components.service.fxa.sync

interface SyncStatusObserver {
    fun onStarted()
    fun onIdle()
    fun onError(error: Exception?)
}
