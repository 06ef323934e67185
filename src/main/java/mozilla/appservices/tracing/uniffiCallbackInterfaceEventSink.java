/*
 * Exposes Java EventSink objects to native code as a callback vtable. register$tracing_release
 * writes three function pointers into native memory and hands that table to the library. Native
 * code then calls back with a pointer to an argument block whose first slot is a handle into
 * FfiConverterTypeEventSink's handle map. The free and clone callbacks adjust that map's entries,
 * and onEvent lifts a TracingEvent, passes it to the sink, and writes a call status back into the
 * same block.
 */
package mozilla.appservices.tracing;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import unnamed.ExceptionSuppressor;

public final class uniffiCallbackInterfaceEventSink {
   public static final uniffiCallbackInterfaceEventSink INSTANCE = new uniffiCallbackInterfaceEventSink() ;

   private uniffiCallbackInterfaceEventSink() {
   }

   public final void register$tracing_release( UniffiLib lib) {
      lib.getClass() ;
      UniffiFfiSerializerCallback callbackSerializer = UniffiFfiSerializerCallback.INSTANCE;
      // Vtable layout: free, clone, onEvent.
      Memory vtable = new Memory(callbackSerializer.size() * 3L);
      UniffiBufferCursor cursor = new UniffiBufferCursor(vtable, 0L, 2, null);
      // Each write advances the cursor one callback slot, so the slots land in the order of these
      // three calls.
      callbackSerializer.write(cursor, (UniffiCallbackFunction)uniffiFree.INSTANCE);
      callbackSerializer.write(cursor, (UniffiCallbackFunction)uniffiClone.INSTANCE);
      callbackSerializer.write(cursor, (UniffiCallbackFunction)onEvent.INSTANCE);
      lib.uniffi_ptr_tracing_support_fn_init_callback_vtable_eventsink(vtable);
   }

   public static final class uniffiFree implements UniffiCallbackFunction {
      public static final uniffiFree INSTANCE = new uniffiFree() ;

      private uniffiFree() {
      }

      @Override
      public final void callback( Pointer ptr) throws InternalException {
         ptr.getClass() ;
         UniffiBufferCursor cursor = new UniffiBufferCursor(ptr, 0L, 2, null);
         long handle = UniffiFfiSerializerHandle.INSTANCE.read(cursor);
         // Drops the map's entry for the handle, so the map no longer holds that Java sink.
         FfiConverterTypeEventSink.INSTANCE.getHandleMap$tracing_release().remove(handle);
      }
   }

   public static final class uniffiClone implements UniffiCallbackFunction {
      public static final uniffiClone INSTANCE = new uniffiClone() ;

      private uniffiClone() {
      }

      @Override
      public final void callback( Pointer ptr) throws InternalException {
         ptr.getClass() ;
         UniffiBufferCursor cursor = new UniffiBufferCursor(ptr, 0L, 2, null);
         UniffiFfiSerializerHandle handleSerializer = UniffiFfiSerializerHandle.INSTANCE;
         long handle = handleSerializer.read(cursor);
         long clonedHandle = FfiConverterTypeEventSink.INSTANCE.getHandleMap$tracing_release().clone(handle);
         // The cloned handle is written back over the input handle at offset zero, which is where
         // the native caller reads the result.
         cursor = new UniffiBufferCursor(ptr, 0L, 2, null);
         handleSerializer.write(cursor, clonedHandle);
      }
   }

   public static final class onEvent implements UniffiCallbackFunction {
      public static final onEvent INSTANCE = new onEvent() ;

      private onEvent() {
      }

      @Override
      public final void callback( Pointer ptr) throws InternalException {
         ptr.getClass() ;
         UniffiBufferCursor cursor = new UniffiBufferCursor(ptr, 0L, 2, null);
         long handle = UniffiFfiSerializerHandle.INSTANCE.read(cursor);
         // The event arrives as a RustBuffer in the slot right after the handle.
         RustBuffer eventStruct = UniffiFfiSerializerRustBuffer.INSTANCE.read(cursor);
         // Looked up before the try, so a failure here propagates out of the callback instead of
         // becoming an error status.
         EventSink eb = (EventSink)FfiConverterTypeEventSink.INSTANCE.getHandleMap$tracing_release().get(handle);

         try {
            TracingEvent eventStructObj = FfiConverterTypeTracingEvent.INSTANCE.lift(eventStruct);
            eb.onEvent(eventStructObj);
            cursor = new UniffiBufferCursor(ptr, 0L, 2, null);
            // On success, the block is overwritten from offset zero with the default status.
            UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(cursor, UniffiRustCallStatus.Companion.default_());
         } catch (Exception e) {
            // Any exception from lifting the event or from the sink is reported back instead of
            // thrown.
            UniffiBufferCursor errorCursor = new UniffiBufferCursor(ptr, 0L, 2, null);

            try {
               RustBuffer errorBuf = FfiConverterString.INSTANCE.lower(ExceptionSuppressor.describe(e));
               // Status code 2 matches UNIFFI_CALL_UNEXPECTED_ERROR and carries a string
               // description of the exception.
               UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(errorCursor, new UniffiRustCallStatus((byte)2, errorBuf));
            } catch (Throwable e1) {
               // If building that description fails, code 2 is still written, but with a default
               // RustBuffer.
               UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(errorCursor, new UniffiRustCallStatus((byte)2, RustBuffer.Companion.default$tracing_release()));
            }
         }

      }
   }
}
