/*
 * Defines the errors that sync can raise, one subclass per kind, each carrying only a message. The
 * companion ErrorHandler turns the error buffer from a failed native call into the matching
 * subclass through FfiConverterTypeSyncManagerError.
 */
package mozilla.appservices.syncmanager

sealed class SyncManagerException(message: String): Exception(message) {
        
    class AnyhowException(message: String) : SyncManagerException(message)
    
    class JsonException(message: String) : SyncManagerException(message)
    
    class LoginsException(message: String) : SyncManagerException(message)
    
    class PlacesException(message: String) : SyncManagerException(message)
    
    class Sync15Exception(message: String) : SyncManagerException(message)
    
    class InterruptedException(message: String) : SyncManagerException(message)
    
    class UnknownEngine(message: String) : SyncManagerException(message)
    
    class UnsupportedFeature(message: String) : SyncManagerException(message)
    
    class UrlParseException(message: String) : SyncManagerException(message)
    

    /**
     * Because it is the companion object, it is passed as SyncManagerException.ErrorHandler to
     * uniffiCheckCallStatus in SyncManager.sync.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<SyncManagerException> {
        override fun lift(errorBuf: RustBuffer): SyncManagerException = FfiConverterTypeSyncManagerError.INSTANCE.lift(errorBuf)
    }
}
