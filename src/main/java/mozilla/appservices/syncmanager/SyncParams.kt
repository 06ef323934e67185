/*
 * Holds the inputs of one SyncManager.sync call, which lowers the whole record into a buffer; all
 * fields are mutable.
 */
package mozilla.appservices.syncmanager

data class SyncParams (
    var `reason`: SyncReason, 
    var `engines`: SyncEngineSelection, 
    var `enabledChanges`: Map<String, Boolean>, 
    var `localEncryptionKeys`: Map<String, String>, 
    var `authInfo`: SyncAuthInfo, 
    var `persistedState`: String?, 
    var `deviceSettings`: DeviceSettings
) {
    companion object
}
