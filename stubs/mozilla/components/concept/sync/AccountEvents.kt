// Stand-in for Mozilla Android Components' concept.sync account events (not served): what the
// account's other devices and the account server tell this device (tabs sent to it, profile and
// device changes), and the observer they are handed to.
package mozilla.components.concept.sync

sealed class AccountEvent {
    data class DeviceCommandIncoming(val command: mozilla.components.concept.sync.DeviceCommandIncoming) : AccountEvent()
    object ProfileUpdated : AccountEvent()
    object AccountAuthStateChanged : AccountEvent()
    object AccountDestroyed : AccountEvent()
    data class DeviceConnected(val deviceName: String) : AccountEvent()
    data class DeviceDisconnected(val deviceId: String, val isLocalDevice: Boolean) : AccountEvent()
    object Unknown : AccountEvent()
}

sealed class DeviceCommandIncoming {
    class TabReceived(val from: Device?, val entries: List<TabData>) : DeviceCommandIncoming()
}

data class TabData(val title: String, val url: String)

interface AccountEventsObserver {
    fun onEvents(events: List<AccountEvent>)
}
