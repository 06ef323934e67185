/*
 * Stands in for the tabs bindings' types that the first commit lacks (Application Services is not
 * served): the store interfaces, TabsApiException, the records the stores take and give (TabGroup,
 * ClientRemoteTabs, LocalTabsInfo, RemoteCommand, PendingCommand) and their converters.
 */
package mozilla.appservices.remotetabs

import java.nio.ByteBuffer

interface TabsStoreInterface {
    fun bridgedEngine(): TabsBridgedEngine
    fun closeConnection()
    fun getAll(): List<ClientRemoteTabs>
    fun newRemoteCommandStore(): RemoteCommandStore
    fun registerWithSyncManager()
    fun setLocalTabs(remoteTabs: List<RemoteTabRecord>)
    fun setLocalTabsInfo(info: LocalTabsInfo)
}

interface TabsBridgedEngineInterface {
    fun apply(): List<String>
    fun ensureCurrentSyncId(newSyncId: String): String
    fun lastSync(): Long
    fun prepareForSync(clientData: String)
    fun reset()
    fun resetSyncId(): String
    fun setLastSync(lastSync: Long)
    fun setUploaded(newTimestamp: Long, uploaded: List<String>)
    fun storeIncoming(incoming: List<String>)
    fun syncFinished()
    fun syncId(): String?
    fun syncStarted()
    fun wipe()
}

interface RemoteCommandStoreInterface {
    fun addRemoteCommand(name: String, command: RemoteCommand): Boolean
    fun addRemoteCommandAt(name: String, command: RemoteCommand, index: Long): Boolean
    fun getUnsentCommands(): List<PendingCommand>
    fun removeRemoteCommand(name: String, command: RemoteCommand): Boolean
    fun setPendingCommandSent(command: PendingCommand): Boolean
}

sealed class TabsApiException(message: String) : Exception(message) {
    class SyncException(val reason: String) : TabsApiException("reason=$reason")
    class SqlException(val reason: String) : TabsApiException("reason=$reason")
    class UnexpectedTabsException(val reason: String) : TabsApiException("reason=$reason")

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<TabsApiException> {
        override fun lift(errorBuf: RustBuffer): TabsApiException = FfiConverterTypeTabsApiError.lift(errorBuf)
    }
}

data class TabGroup(var id: String, var name: String, var color: String, var collapsed: Boolean)

/** The tabs one other device has open. */
data class ClientRemoteTabs(var clientId: String, var clientName: String, var lastModified: Long, var remoteTabs: List<RemoteTabRecord>)

/** This device's tabs, with their windows and tab groups. */
data class LocalTabsInfo(var tabs: List<RemoteTabRecord>, var windows: List<Window>, var tabGroups: List<TabGroup>)

/** A command for another device's tabs. */
sealed class RemoteCommand {
    data class CloseTab(val url: String) : RemoteCommand()
}

/** A command queued for a device, with when it was asked for and when (if yet) it was sent. */
data class PendingCommand(var deviceId: String, var command: RemoteCommand, var timeRequested: Long, var timeSent: Long?)

object FfiConverterTypeWindowType : FfiConverterRustBuffer<WindowType> {
    override fun read(buf: ByteBuffer): WindowType = WindowType.values()[buf.getInt() - 1]
    override fun allocationSize(value: WindowType): ULong = 4UL
    override fun write(value: WindowType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

object FfiConverterTypeRemoteTabRecord : FfiConverterRustBuffer<RemoteTabRecord> {
    override fun read(buf: ByteBuffer): RemoteTabRecord = RemoteTabRecord(
        FfiConverterString.read(buf),
        FfiConverterSequenceString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterUInt.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
    )

    override fun allocationSize(value: RemoteTabRecord): ULong =
        FfiConverterString.allocationSize(value.title) +
            FfiConverterSequenceString.allocationSize(value.urlHistory) +
            FfiConverterOptionalString.allocationSize(value.icon) +
            FfiConverterLong.allocationSize(value.lastUsed) +
            FfiConverterBoolean.allocationSize(value.inactive) +
            FfiConverterBoolean.allocationSize(value.pinned) +
            FfiConverterUInt.allocationSize(value.index) +
            FfiConverterString.allocationSize(value.windowId) +
            FfiConverterString.allocationSize(value.tabGroupId)

    override fun write(value: RemoteTabRecord, buf: ByteBuffer) {
        FfiConverterString.write(value.title, buf)
        FfiConverterSequenceString.write(value.urlHistory, buf)
        FfiConverterOptionalString.write(value.icon, buf)
        FfiConverterLong.write(value.lastUsed, buf)
        FfiConverterBoolean.write(value.inactive, buf)
        FfiConverterBoolean.write(value.pinned, buf)
        FfiConverterUInt.write(value.index, buf)
        FfiConverterString.write(value.windowId, buf)
        FfiConverterString.write(value.tabGroupId, buf)
    }
}

object FfiConverterSequenceTypeRemoteTabRecord : FfiConverterSequence<RemoteTabRecord>(FfiConverterTypeRemoteTabRecord)

object FfiConverterTypeClientRemoteTabs : FfiConverterRustBuffer<ClientRemoteTabs> {
    override fun read(buf: ByteBuffer): ClientRemoteTabs = ClientRemoteTabs(
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterSequenceTypeRemoteTabRecord.read(buf),
    )

    override fun allocationSize(value: ClientRemoteTabs): ULong =
        FfiConverterString.allocationSize(value.clientId) +
            FfiConverterString.allocationSize(value.clientName) +
            FfiConverterLong.allocationSize(value.lastModified) +
            FfiConverterSequenceTypeRemoteTabRecord.allocationSize(value.remoteTabs)

    override fun write(value: ClientRemoteTabs, buf: ByteBuffer) {
        FfiConverterString.write(value.clientId, buf)
        FfiConverterString.write(value.clientName, buf)
        FfiConverterLong.write(value.lastModified, buf)
        FfiConverterSequenceTypeRemoteTabRecord.write(value.remoteTabs, buf)
    }
}

object FfiConverterSequenceTypeClientRemoteTabs : FfiConverterSequence<ClientRemoteTabs>(FfiConverterTypeClientRemoteTabs)

object FfiConverterTypeLocalTabsInfo : FfiConverterRustBuffer<LocalTabsInfo> {
    private val windows = FfiConverterSequence(FfiConverterTypeWindow)
    private val groups = FfiConverterSequence(FfiConverterTypeTabGroup)

    override fun read(buf: ByteBuffer): LocalTabsInfo =
        LocalTabsInfo(FfiConverterSequenceTypeRemoteTabRecord.read(buf), windows.read(buf), groups.read(buf))

    override fun allocationSize(value: LocalTabsInfo): ULong =
        FfiConverterSequenceTypeRemoteTabRecord.allocationSize(value.tabs) +
            windows.allocationSize(value.windows) + groups.allocationSize(value.tabGroups)

    override fun write(value: LocalTabsInfo, buf: ByteBuffer) {
        FfiConverterSequenceTypeRemoteTabRecord.write(value.tabs, buf)
        windows.write(value.windows, buf)
        groups.write(value.tabGroups, buf)
    }
}

object FfiConverterTypeRemoteCommand : FfiConverterRustBuffer<RemoteCommand> {
    override fun read(buf: ByteBuffer): RemoteCommand = when (buf.getInt()) {
        1 -> RemoteCommand.CloseTab(FfiConverterString.read(buf))
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    override fun allocationSize(value: RemoteCommand): ULong = when (value) {
        is RemoteCommand.CloseTab -> 4UL + FfiConverterString.allocationSize(value.url)
    }

    override fun write(value: RemoteCommand, buf: ByteBuffer) {
        when (value) {
            is RemoteCommand.CloseTab -> {
                buf.putInt(1)
                FfiConverterString.write(value.url, buf)
            }
        }
    }
}

object FfiConverterTypePendingCommand : FfiConverterRustBuffer<PendingCommand> {
    override fun read(buf: ByteBuffer): PendingCommand {
        val deviceId = FfiConverterString.read(buf)
        val command = FfiConverterTypeRemoteCommand.read(buf)
        val timeRequested = FfiConverterLong.read(buf)
        val timeSent = if (buf.get().toInt() == 0) null else FfiConverterLong.read(buf)
        return PendingCommand(deviceId, command, timeRequested, timeSent)
    }

    override fun allocationSize(value: PendingCommand): ULong =
        FfiConverterString.allocationSize(value.deviceId) + FfiConverterTypeRemoteCommand.allocationSize(value.command) +
            8UL + (if (value.timeSent == null) 1UL else 9UL)

    override fun write(value: PendingCommand, buf: ByteBuffer) {
        FfiConverterString.write(value.deviceId, buf)
        FfiConverterTypeRemoteCommand.write(value.command, buf)
        FfiConverterLong.write(value.timeRequested, buf)
        val sent = value.timeSent
        if (sent == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterLong.write(sent, buf)
        }
    }
}

object FfiConverterSequenceTypePendingCommand : FfiConverterSequence<PendingCommand>(FfiConverterTypePendingCommand)

/** Store objects cross the boundary as their native handle. */
object FfiConverterTypeTabsStore : FfiConverter<TabsStore, Long> {
    override fun lift(value: Long): TabsStore = TabsStore(UniffiWithHandle, value)
    override fun lower(value: TabsStore): Long = value.uniffiCloneHandle()
    override fun read(buf: ByteBuffer): TabsStore = lift(buf.getLong())
    override fun allocationSize(value: TabsStore): ULong = 8UL
    override fun write(value: TabsStore, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

object FfiConverterTypeTabsBridgedEngine : FfiConverter<TabsBridgedEngine, Long> {
    override fun lift(value: Long): TabsBridgedEngine = TabsBridgedEngine(UniffiWithHandle, value)
    override fun lower(value: TabsBridgedEngine): Long = value.uniffiCloneHandle()
    override fun read(buf: ByteBuffer): TabsBridgedEngine = lift(buf.getLong())
    override fun allocationSize(value: TabsBridgedEngine): ULong = 8UL
    override fun write(value: TabsBridgedEngine, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

object FfiConverterTypeRemoteCommandStore : FfiConverter<RemoteCommandStore, Long> {
    override fun lift(value: Long): RemoteCommandStore = RemoteCommandStore(UniffiWithHandle, value)
    override fun lower(value: RemoteCommandStore): Long = value.uniffiCloneHandle()
    override fun read(buf: ByteBuffer): RemoteCommandStore = lift(buf.getLong())
    override fun allocationSize(value: RemoteCommandStore): ULong = 8UL
    override fun write(value: RemoteCommandStore, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
