/*
 * Provides top-level entry points that register and unregister an event sink with the native
 * tracing library, plus shared helpers. Each call lowers its arguments into one native Memory
 * block through a cursor and invokes the native function on that block. It then rereads the same
 * block from offset zero to get the call status and any return value. uniffiCheckCallStatus turns
 * any non-success status into an exception before a result is lifted.
 */
package mozilla.appservices.tracing;

import com.sun.jna.Memory;

import unnamed.LogUtil;
import unnamed.ResultProvider;
import kotlin.jvm.functions.Function1;

public final class TracingKt {
   public static final byte UNIFFI_CALL_SUCCESS = 0;
   public static final byte UNIFFI_CALL_ERROR = 1;
   public static final byte UNIFFI_CALL_UNEXPECTED_ERROR = 2;
   public static final int UNIFFI_CALLBACK_SUCCESS = 0;
   public static final int UNIFFI_CALLBACK_ERROR = 1;
   public static final int UNIFFI_CALLBACK_UNEXPECTED_ERROR = 2;
   private static final long UNIFFI_HANDLEMAP_INITIAL = 1L;
   private static final long UNIFFI_HANDLEMAP_DELTA = 2L;
   public static final int IDX_CALLBACK_FREE = 0;

   /**
    * Returns the int that the native call leaves after the status, lifted unchanged; null spec or
    * sink fails at once on getClass.
    */
   public static final int registerEventSink(EventSinkSpecification spec,  EventSink sink) throws Throwable {
      spec.getClass() ;
      sink.getClass() ;
      FfiConverterUInt uintConverter = FfiConverterUInt.INSTANCE;
      UniffiFfiSerializerRustBuffer bufferSerializer = UniffiFfiSerializerRustBuffer.INSTANCE;
      UniffiFfiSerializerLong longSerializer = UniffiFfiSerializerLong.INSTANCE;
      UniffiFfiSerializerInt intSerializer = UniffiFfiSerializerInt.INSTANCE;
      UniffiFfiSerializerUniffiRustCallStatus statusSerializer = UniffiFfiSerializerUniffiRustCallStatus.INSTANCE;
      // The same memory holds the arguments on the way in and the call status and result on the way out.
      Memory memory = new Memory((bufferSerializer.size() + longSerializer.size() >= intSerializer.size() + statusSerializer.size() ? bufferSerializer.size() + longSerializer.size() : intSerializer.size() + statusSerializer.size()));
      UniffiBufferCursor cursor = new UniffiBufferCursor(memory, 0L, 2, null);
      FfiConverterRustBuffer specConverter = (FfiConverterRustBuffer)FfiConverterTypeEventSinkSpecification.INSTANCE;
      bufferSerializer.write(cursor, specConverter.lower((Object) spec));
      longSerializer.write(cursor, FfiConverterTypeEventSink.INSTANCE.lower(sink).longValue());
      UniffiLib.INSTANCE.uniffi_ptr_tracing_support_fn_func_register_event_sink(memory);
      // A fresh cursor restarts at offset zero, because the native call wrote its outputs over the
      // argument area.
      cursor = new UniffiBufferCursor(memory, 0L, 2, null);

      UniffiRustCallStatus status = statusSerializer.read(cursor);
      uniffiCheckCallStatus((UniffiRustCallStatusErrorHandler)UniffiNullRustCallStatusErrorHandler.INSTANCE, status);

      // Read only after the status check, so an error or panic throws before the result slot is
      // used.
      return uintConverter.lift_OGnWXxg(intSerializer.read(cursor));
   }

   /**
    * A success status returns quietly. An error status lifts its buffer through the handler and
    * throws the result. A panic throws InternalException with the buffer's string when the buffer
    * is non-empty, otherwise with a fixed message; any other code also throws.
    */
   private static final  <E extends Exception>  void uniffiCheckCallStatus( UniffiRustCallStatusErrorHandler<E> errorHandler,  UniffiRustCallStatus status) throws Throwable {
      if (status.isSuccess()) {
      } else if (status.isError()) {
         throw (Throwable)errorHandler.lift(status.getErrorBuf());
      } else if (status.isPanic()) {
         if (status.getErrorBuf().getLen() > 0L) {
            throw new InternalException(FfiConverterString.INSTANCE.lift(status.getErrorBuf()));
         } else {
            throw new InternalException("Rust panic");
         }
      } else {
         throw new InternalException("Unknown rust call status: " + status + ".code");
      }
   }

   /**
    * Reads the contract version that the native library writes into an eight-byte block, and
    * requires it to equal 30.
    */
   static final void uniffiCheckContractApiVersion( IntegrityCheckingUniffiLib lib) {
      Memory memory = new Memory(8L);
      lib.uniffi_ptr_tracing_support_uniffi_contract_version(memory);
      UniffiBufferCursor cursor = new UniffiBufferCursor(memory, 0L, 2, null);
      // A mismatch stops loading with an exception.
      if (30 != UniffiFfiSerializerInt.INSTANCE.read(cursor).intValue()) {
         throw new RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project");
      }

   }

   /**
    * Only reads both library singletons, which forces their class initialization to run before any
    * native call.
    */
   public static final void uniffiEnsureInitialized() {
      IntegrityCheckingUniffiLib checkingLib = IntegrityCheckingUniffiLib.INSTANCE;
      UniffiLib lib = UniffiLib.INSTANCE;
   }

   public static final void unregisterEventSink_WZ4Q5Ns( int id) throws Throwable {
      UniffiFfiSerializerInt intSerializer = UniffiFfiSerializerInt.INSTANCE;
      UniffiFfiSerializerUniffiRustCallStatus statusSerializer = UniffiFfiSerializerUniffiRustCallStatus.INSTANCE;
      // Unlike registration, this block only needs room for the larger of the int argument and the
      // status result.
      Memory memory = new Memory(intSerializer.size() >= statusSerializer.size() ? intSerializer.size() : statusSerializer.size());
      UniffiBufferCursor cursor = new UniffiBufferCursor(memory, 0L, 2, null);
      intSerializer.write(cursor, FfiConverterUInt.INSTANCE.lower_WZ4Q5Ns(id).intValue());
      UniffiLib.INSTANCE.uniffi_ptr_tracing_support_fn_func_unregister_event_sink(memory);
      cursor = new UniffiBufferCursor(memory, 0L, 2, null);

      UniffiRustCallStatus status = statusSerializer.read(cursor);
      uniffiCheckCallStatus((UniffiRustCallStatusErrorHandler)UniffiNullRustCallStatusErrorHandler.INSTANCE, status);

   }

   /**
    * Uses the system property uniffi.component.<name>.libraryOverride when it is set, and megazord
    * otherwise.
    */
   static final synchronized String findLibraryName( String componentName) {
      String libOverride = System.getProperty("uniffi.component." + componentName + ".libraryOverride");

      return libOverride != null ? libOverride : "megazord";
   }

   private static final  <T>  T uniffiRun(ResultProvider<? extends T> result) {
      return result.invoke();
   }

   /**
    * Runs block on disposable, then calls destroy in a finally when disposable is non-null, even
    * if block throws. Any throwable from destroy is swallowed, so it cannot replace the block's
    * result or exception.
    */
   public static final  <T extends Disposable, R> R use( T disposable,  Function1<? super T, ? extends R> block) {
      block.getClass() ;

      Object result;
      try {
         result = block.invoke(disposable);
      } finally {
         if (((Disposable)disposable)  == null) {
         } else {
            try {
               ((Disposable)disposable) .destroy();
            } catch (Throwable e) {
            }

         }
      }

      return (R) result;
   }



}
