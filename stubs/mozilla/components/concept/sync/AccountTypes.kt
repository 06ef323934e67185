// Stand-in for Mozilla Android Components' concept.sync account types (not served): the signed-in
// account, its device constellation, the observers and the commands sent to other devices.
package mozilla.components.concept.sync

import androidx.lifecycle.LifecycleOwner

interface OAuthAccount {
    fun deviceConstellation(): DeviceConstellation
}

class ConstellationState(val currentDevice: Device?, val otherDevices: List<Device>)

interface DeviceConstellationObserver {
    fun onDevicesUpdate(constellation: ConstellationState)
}

interface DeviceConstellation {
    fun registerDeviceObserver(observer: DeviceConstellationObserver, owner: LifecycleOwner, autoPause: Boolean)
    fun state(): ConstellationState?
    suspend fun refreshDevices(): Boolean
    suspend fun sendCommandToDevice(targetDeviceId: String, outgoingCommand: DeviceCommandOutgoing): Boolean
    suspend fun setDeviceName(name: String, context: android.content.Context): Boolean
}

sealed class DeviceCommandOutgoing {
    class SendTab(val title: String, val url: String) : DeviceCommandOutgoing()
}

sealed class AuthType {
    object Signin : AuthType()
    object Existing : AuthType()
}

interface AccountObserver {
    fun onLoggedOut() {}
    fun onAuthenticated(account: OAuthAccount, authType: AuthType) {}
    fun onAuthenticationProblems() {}
    fun onProfileUpdated(profile: Profile) {}
    fun onFlowError(error: AuthFlowError) {}
}
