/*
 * Stands in for the sync manager bindings' types that the first commit lacks (Application Services
 * is not served): the SyncManager interface, the records a sync takes and gives (SyncAuthInfo,
 * SyncEngineSelection, DeviceSettings, ServiceStatus) and the list, map, optional and timestamp
 * converters the package's converters use.
 */
package mozilla.appservices.syncmanager

import java.nio.ByteBuffer
import java.time.Instant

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
open class FfiConverterOptional<T>(private val item: FfiConverter<T, *>) : FfiConverterRustBuffer<T?> {
    override fun read(buf: ByteBuffer): T? = if (buf.get().toInt() == 0) null else item.read(buf)
    override fun allocationSize_I7RO_PI(value: T?): Long = if (value == null) 1L else 1L + item.allocationSize_I7RO_PI(value)
    override fun write(value: T?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            item.write(value, buf)
        }
    }
}

/** A list: its size as an Int, then each item. */
open class FfiConverterSequence<T>(private val item: FfiConverter<T, *>) : FfiConverterRustBuffer<List<T>> {
    override fun read(buf: ByteBuffer): List<T> = List(buf.getInt()) { item.read(buf) }
    override fun allocationSize_I7RO_PI(value: List<T>): Long = 4L + value.sumOf { item.allocationSize_I7RO_PI(it) }
    override fun write(value: List<T>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { item.write(it, buf) }
    }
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

object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    override fun lift(value: Byte): Boolean = value.toInt() != 0
    override fun read(buf: ByteBuffer): Boolean = lift(buf.get())
    override fun lower(value: Boolean): Byte = if (value) 1.toByte() else 0.toByte()
    override fun allocationSize_I7RO_PI(value: Boolean): Long = 1L
    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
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
