/*
 * Sends the given URL as a normal-privacy tab to each other device in the signed-in account that
 * supports send-tab. It then shows a toast with the number of targeted devices.
 */
package unnamed

import custom.AccountManagerUtil

import mozilla.components.concept.sync.Device
import mozilla.components.concept.sync.DeviceCapability
import mozilla.components.concept.sync.DeviceCommandOutgoing
import mozilla.components.concept.sync.TabPrivacy

internal suspend fun AccountManagerUtil.sendTabToDevices(currenturl: String) {
    var target: List<Device>? = null
    try {
        // With no account or constellation, it returns without a toast.
        val account = getAccountManager().authenticatedAccount() ?: return
        val constellation = account.deviceConstellation() ?: return

        target = constellation.state()?.otherDevices?.filter {
            it.capabilities.contains(DeviceCapability.SEND_TAB)
        }
        target?.forEach {
            constellation.sendCommandToDevice(
                it.id,
                DeviceCommandOutgoing.SendTab(
                    "fromVellanex",
                    currenturl,
                    TabPrivacy.Normal
                )
            )
        }
    } catch (ex: Exception) {
        // Any failure while sending skips the toast.
        return
    }
    try {
        // The count is 0 when the constellation state was null.
        ToastUtils.postToast(
            context.getString(com.norvanex.modulewebgecko.R.string.device_count) + (target?.size ?: 0)
        )
    } catch (ex: Exception) {

    }
}
