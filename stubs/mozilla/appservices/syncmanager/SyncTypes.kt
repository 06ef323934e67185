/*
 * Stands in for the sync manager bindings' types that the first commit lacks (Application Services
 * is not served): the SyncManager interface, the records a sync takes and gives (SyncAuthInfo,
 * SyncEngineSelection, DeviceSettings, ServiceStatus) and the list, map, optional and timestamp
 * converters the package's converters use.
 */
package mozilla.appservices.syncmanager

import java.nio.ByteBuffer
import java.time.Instant
import mozilla.appservices.uniffi.UniffiBooleanConverter
import mozilla.appservices.uniffi.UniffiOptional
import mozilla.appservices.uniffi.UniffiSequence

interface SyncManagerInterface {
    fun disconnect()
    fun getAvailableEngines(): List<String>
    fun sync(params: SyncParams): SyncResult
}

/** How a sync ended as a whole. */
enum class ServiceStatus {
    OK,
    NETWORK_ERROR,
    SERVICE_ERROR,
    AUTH_ERROR,
    BACKED_OFF,
    OTHER_ERROR;
    companion object
}

/** The account credentials a sync runs with. */
data class SyncAuthInfo(var kid: String, var fxaAccessToken: String, var syncKey: String, var tokenserverUrl: String)

/** Which engines to sync: all of them, or the named ones. */
sealed class SyncEngineSelection {
    object All : SyncEngineSelection()
    data class Some(val engines: List<String>) : SyncEngineSelection()
}

/** This device as the sync sees it. */
data class DeviceSettings(var fxaDeviceId: String, var name: String, var kind: String)

object FfiConverterTypeDeviceSettings : FfiConverterRustBuffer<DeviceSettings> {
    override fun read(buf: ByteBuffer): DeviceSettings =
        DeviceSettings(FfiConverterString.read(buf), FfiConverterString.read(buf), FfiConverterString.read(buf))
    override fun allocationSize_I7RO_PI(value: DeviceSettings): Long =
        FfiConverterString.allocationSize_I7RO_PI(value.fxaDeviceId) + FfiConverterString.allocationSize_I7RO_PI(value.name) +
            FfiConverterString.allocationSize_I7RO_PI(value.kind)
    override fun write(value: DeviceSettings, buf: ByteBuffer) {
        FfiConverterString.write(value.fxaDeviceId, buf)
        FfiConverterString.write(value.name, buf)
        FfiConverterString.write(value.kind, buf)
    }
}

/** An optional value: a 0 byte for none, else 1 and the value. */
open class FfiConverterOptional<T>(item: FfiConverter<T, *>) : UniffiOptional<T, RustBuffer>(item), FfiConverterRustBuffer<T?> {
    override fun allocationSize_I7RO_PI(value: T?): Long = optionalSize(value)
}

/** A list: its size as an Int, then each item. */
open class FfiConverterSequence<T>(item: FfiConverter<T, *>) : UniffiSequence<T, RustBuffer>(item), FfiConverterRustBuffer<List<T>> {
    override fun allocationSize_I7RO_PI(value: List<T>): Long = sequenceSize(value)
}

/** A map: its size as an Int, then each key and value. */
open class FfiConverterMap<V>(private val item: FfiConverter<V, *>) : FfiConverterRustBuffer<Map<String, V>> {
    override fun read(buf: ByteBuffer): Map<String, V> {
        val map = LinkedHashMap<String, V>()
        repeat(buf.getInt()) { map[FfiConverterString.read(buf)] = item.read(buf) }
        return map
    }
    override fun allocationSize_I7RO_PI(value: Map<String, V>): Long =
        4L + value.entries.sumOf { FfiConverterString.allocationSize_I7RO_PI(it.key) + item.allocationSize_I7RO_PI(it.value) }
    override fun write(value: Map<String, V>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            item.write(v, buf)
        }
    }
}

object FfiConverterBoolean : UniffiBooleanConverter<RustBuffer>(), FfiConverter<Boolean, Byte> {
    override fun allocationSize_I7RO_PI(value: Boolean): Long = 1L
}

/** A point in time: seconds since the epoch (Long), then the nanoseconds (Int). */
object FfiConverterTimestamp : FfiConverterRustBuffer<Instant> {
    override fun read(buf: ByteBuffer): Instant = Instant.ofEpochSecond(buf.getLong(), buf.getInt().toLong())
    override fun allocationSize_I7RO_PI(value: Instant): Long = 12L
    override fun write(value: Instant, buf: ByteBuffer) {
        buf.putLong(value.epochSecond)
        buf.putInt(value.nano)
    }
}

object FfiConverterOptionalString : FfiConverterOptional<String>(FfiConverterString)
object FfiConverterSequenceString : FfiConverterSequence<String>(FfiConverterString)
object FfiConverterOptionalSequenceString : FfiConverterOptional<@JvmSuppressWildcards List<String>>(FfiConverterSequenceString)
object FfiConverterMapStringString : FfiConverterMap<String>(FfiConverterString)
object FfiConverterMapStringBoolean : FfiConverterMap<Boolean>(FfiConverterBoolean)
object FfiConverterOptionalTimestamp : FfiConverterOptional<Instant>(FfiConverterTimestamp)
