/*
 * Exposes native logins functions to Java. Each wrapper lowers its arguments with converters and
 * writes them into one native Memory block through a cursor. It then calls the matching UniffiLib
 * function and reads a call status and a result back from the start of the same block.
 * uniffiCheckCallStatus turns a failed status into an exception, which sneakyThrow rethrows
 * without a checked declaration. Results are lifted back into Java strings, booleans or wrapper
 * objects built from raw long handles. Helpers also pick a cleaner implementation and the native
 * library name, check the native contract version, and force library initialization.
 */
package mozilla.appservices.logins;

import com.sun.jna.Memory;

import unnamed.LogUtil;
import unnamed.ResultProvider;
import kotlin.jvm.functions.Function1;

public final class LoginsKt {
   public static final byte UNIFFI_CALL_ERROR = 1;
   public static final byte UNIFFI_CALL_SUCCESS = 0;
   public static final byte UNIFFI_CALL_UNEXPECTED_ERROR = 2;
   public static final int IDX_CALLBACK_FREE = 0;
   public static final int UNIFFI_CALLBACK_ERROR = 1;
   public static final int UNIFFI_CALLBACK_SUCCESS = 0;
   public static final int UNIFFI_CALLBACK_UNEXPECTED_ERROR = 2;
   private static final long UNIFFI_HANDLEMAP_INITIAL = 1L;
   private static final long UNIFFI_HANDLEMAP_DELTA = 2L;

   /**
    * The prefix is the runtime simple class name, so a store of class LoginStore with suffix "-db"
    * yields "LoginStore-db", while a subclass yields its own name instead.
    */
   public static String prefixWithStoreName(LoginStore loginStore, String suffix) {
      return loginStore.getClass().getSimpleName().concat(suffix);
   }

   /**
    * Returns the native verdict on canary, text and key as a boolean; a declared failure surfaces
    * as LoginsApiException through uniffiCheckCallStatus.
    */
   public static final boolean checkCanary(String canary, String text, String encryptionKey) throws LoginsApiException {
      FfiConverterBoolean booleanConverter = FfiConverterBoolean.INSTANCE;
      UniffiFfiSerializerRustBuffer bufferSerializer = UniffiFfiSerializerRustBuffer.INSTANCE;
      UniffiFfiSerializerByte byteSerializer = UniffiFfiSerializerByte.INSTANCE;
      UniffiFfiSerializerUniffiRustCallStatus statusSerializer = UniffiFfiSerializerUniffiRustCallStatus.INSTANCE;
      // The native call reads its arguments from this buffer and writes the call status and result back into it.
      Memory ptr = new Memory(Math.max(bufferSerializer.size() + bufferSerializer.size() + bufferSerializer.size(),
            byteSerializer.size() + statusSerializer.size()));
      UniffiBufferCursor cursor = new UniffiBufferCursor(ptr, 0L, 2, null);
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      // Arguments are written back to back from offset 0 in parameter order: canary, text, then
      // key.
      bufferSerializer.write(cursor, stringConverter.lower(canary));
      bufferSerializer.write(cursor, stringConverter.lower(text));
      bufferSerializer.write(cursor, stringConverter.lower(encryptionKey));
      UniffiLib.INSTANCE.uniffi_ptr_logins_fn_func_check_canary(ptr);
      // A fresh cursor at offset 0 is needed because status and result are read from the start of
      // the block; reading the status first leaves this cursor at the result.
      UniffiBufferCursor resultCursor = new UniffiBufferCursor(ptr, 0L, 2, null);
      UniffiRustCallStatus status = statusSerializer.read(resultCursor);
      // Runs before the result is lifted, so a failed call throws instead of returning a byte that
      // was never set.
      uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status);
      return booleanConverter.lift(byteSerializer.read(resultCursor).byteValue());
   }

   /**
    * Uses java.lang.ref.Cleaner when that class can be loaded, and otherwise falls back to the
    * JNA-based UniffiJnaCleaner.
    */
   static final UniffiCleaner create(UniffiCleaner.Companion companion) {
      try {
         Class.forName("java.lang.ref.Cleaner");
         return new JavaLangRefCleaner();
      } catch (ClassNotFoundException e) {
         return new UniffiJnaCleaner();
      }
   }

   /**
    * Follows the same buffer protocol as checkCanary with two string arguments; the result comes
    * back as a RustBuffer lifted to a String.
    */
   public static final String createCanary(String text, String encryptionKey) throws LoginsApiException {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      UniffiFfiSerializerRustBuffer bufferSerializer = UniffiFfiSerializerRustBuffer.INSTANCE;
      UniffiFfiSerializerUniffiRustCallStatus statusSerializer = UniffiFfiSerializerUniffiRustCallStatus.INSTANCE;
      // Input and output share this block, so it takes the larger of the two argument buffers and
      // the result buffer plus status.
      Memory ptr = new Memory(Math.max(bufferSerializer.size() + bufferSerializer.size(),
            bufferSerializer.size() + statusSerializer.size()));
      UniffiBufferCursor cursor = new UniffiBufferCursor(ptr, 0L, 2, null);
      bufferSerializer.write(cursor, stringConverter.lower(text));
      bufferSerializer.write(cursor, stringConverter.lower(encryptionKey));
      UniffiLib.INSTANCE.uniffi_ptr_logins_fn_func_create_canary(ptr);
      UniffiBufferCursor resultCursor = new UniffiBufferCursor(ptr, 0L, 2, null);
      UniffiRustCallStatus status = statusSerializer.read(resultCursor);
      uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status);
      return stringConverter.lift(bufferSerializer.read(resultCursor));
   }

   /**
    * Takes no arguments, so the block only needs room for status and result, and the native call
    * runs before any cursor exists.
    */
   public static final String createKey() throws LoginsApiException {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      UniffiFfiSerializerRustBuffer bufferSerializer = UniffiFfiSerializerRustBuffer.INSTANCE;
      UniffiFfiSerializerUniffiRustCallStatus statusSerializer = UniffiFfiSerializerUniffiRustCallStatus.INSTANCE;
      Memory ptr = new Memory(bufferSerializer.size() + statusSerializer.size());
      UniffiLib.INSTANCE.uniffi_ptr_logins_fn_func_create_key(ptr);
      UniffiBufferCursor cursor = new UniffiBufferCursor(ptr, 0L, 2, null);
      UniffiRustCallStatus status = statusSerializer.read(cursor);
      uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status);
      return stringConverter.lift(bufferSerializer.read(cursor));
   }

   /**
    * The native side returns the store as a long handle, which storeConverter lifts into a
    * LoginStore. With the null error handler no checked exception is declared, though a panic
    * still throws InternalException.
    */
   public static final LoginStore createLoginStoreWithStaticKeyManager(String dbPath, String newEncryptionKey) {
      FfiConverterTypeLoginStore storeConverter = FfiConverterTypeLoginStore.INSTANCE;
      UniffiFfiSerializerRustBuffer bufferSerializer = UniffiFfiSerializerRustBuffer.INSTANCE;
      UniffiFfiSerializerLong longSerializer = UniffiFfiSerializerLong.INSTANCE;
      UniffiFfiSerializerUniffiRustCallStatus statusSerializer = UniffiFfiSerializerUniffiRustCallStatus.INSTANCE;
      Memory ptr = new Memory(Math.max(bufferSerializer.size() + bufferSerializer.size(),
            longSerializer.size() + statusSerializer.size()));
      UniffiBufferCursor cursor = new UniffiBufferCursor(ptr, 0L, 2, null);
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      bufferSerializer.write(cursor, stringConverter.lower(dbPath));
      bufferSerializer.write(cursor, stringConverter.lower(newEncryptionKey));
      UniffiLib.INSTANCE.uniffi_ptr_logins_fn_func_create_login_store_with_static_key_manager(ptr);
      UniffiBufferCursor resultCursor = new UniffiBufferCursor(ptr, 0L, 2, null);
      UniffiRustCallStatus status = statusSerializer.read(resultCursor);
      uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler.INSTANCE, status);
      return storeConverter.lift(longSerializer.read(resultCursor).longValue());
   }

   public static final EncryptorDecryptor createManagedEncdec(KeyManager keyManager) {
      FfiConverterTypeEncryptorDecryptor encdecConverter = FfiConverterTypeEncryptorDecryptor.INSTANCE;
      UniffiFfiSerializerLong longSerializer = UniffiFfiSerializerLong.INSTANCE;
      UniffiFfiSerializerUniffiRustCallStatus statusSerializer = UniffiFfiSerializerUniffiRustCallStatus.INSTANCE;
      // With 8-byte longs this is max(8, 8 + status size), so the result side sets the size.
      Memory ptr = new Memory(Math.max(longSerializer.size(), longSerializer.size() + statusSerializer.size()));
      // The key manager is lowered to its native long handle and written at offset 0 before the
      // call.
      longSerializer.write(new UniffiBufferCursor(ptr, 0L, 2, null),
            FfiConverterTypeKeyManager.INSTANCE.lower(keyManager).longValue());
      UniffiLib.INSTANCE.uniffi_ptr_logins_fn_func_create_managed_encdec(ptr);
      UniffiBufferCursor cursor = new UniffiBufferCursor(ptr, 0L, 2, null);
      UniffiRustCallStatus status = statusSerializer.read(cursor);
      uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler.INSTANCE, status);
      return encdecConverter.lift(longSerializer.read(cursor).longValue());
   }

   /**
    * Lowers the key string into a RustBuffer, calls native code, and lifts the returned long
    * handle into a KeyManager, with the same status handling as
    * createLoginStoreWithStaticKeyManager.
    */
   public static final KeyManager createStaticKeyManager(String newEncryptionKey) {
      FfiConverterTypeKeyManager keyManagerConverter = FfiConverterTypeKeyManager.INSTANCE;
      UniffiFfiSerializerRustBuffer bufferSerializer = UniffiFfiSerializerRustBuffer.INSTANCE;
      UniffiFfiSerializerLong longSerializer = UniffiFfiSerializerLong.INSTANCE;
      UniffiFfiSerializerUniffiRustCallStatus statusSerializer = UniffiFfiSerializerUniffiRustCallStatus.INSTANCE;
      Memory ptr = new Memory(Math.max(bufferSerializer.size(), longSerializer.size() + statusSerializer.size()));
      bufferSerializer.write(new UniffiBufferCursor(ptr, 0L, 2, null), FfiConverterString.INSTANCE.lower(newEncryptionKey));
      UniffiLib.INSTANCE.uniffi_ptr_logins_fn_func_create_static_key_manager(ptr);
      UniffiBufferCursor cursor = new UniffiBufferCursor(ptr, 0L, 2, null);
      UniffiRustCallStatus status = statusSerializer.read(cursor);
      uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler.INSTANCE, status);
      return keyManagerConverter.lift(longSerializer.read(cursor).longValue());
   }

   /**
    * A non-null uniffi.component.<name>.libraryOverride property wins, so for component "logins" a
    * property value "x" returns "x"; otherwise the shared default name is returned.
    */
   static final synchronized String findLibraryName(String componentName) {
      String libOverride = System.getProperty("uniffi.component." + componentName + ".libraryOverride");
      return libOverride != null ? libOverride : "megazord";
   }

   /**
    * Does nothing on success. An error status is lifted by the given handler into E. A panic
    * becomes InternalException, carrying the native message when its buffer is non-empty, and any
    * other code also throws InternalException.
    */
   static final <E extends Exception> void uniffiCheckCallStatus(UniffiRustCallStatusErrorHandler<E> errorHandler, UniffiRustCallStatus status) {
      try {
         if (status.isSuccess()) {
         } else if (status.isError()) {
            throw (Throwable) errorHandler.lift(status.getErrorBuf());
         } else if (status.isPanic()) {
            if (status.getErrorBuf().getLen() > 0L) {
               throw new InternalException(FfiConverterString.INSTANCE.lift(status.getErrorBuf()));
            } else {
               throw new InternalException("Rust panic");
            }
         } else {
            throw new InternalException("Unknown rust call status: " + status + ".code");
         }
      } catch (Throwable thrown) {
         // Every throwable, including the InternalExceptions thrown above, leaves through
         // sneakyThrow, so a checked E need not be declared here.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * A version mismatch is logged and then thrown, so initialization stops.
    */
   static final void uniffiCheckContractApiVersion(IntegrityCheckingUniffiLib lib) {
      // The native side writes its contract version into this 8-byte block, which is read back as
      // an int from offset 0.
      Memory ptr = new Memory(8L);
      lib.uniffi_ptr_logins_uniffi_contract_version(ptr);
      UniffiBufferCursor cursor = new UniffiBufferCursor(ptr, 0L, 2, null);
      int contractVersion = UniffiFfiSerializerInt.INSTANCE.read(cursor).intValue();
      // Must equal the version the native library reports; any difference, higher or lower, fails.
      int bindingsContractVersion = 30;
      if (bindingsContractVersion != contractVersion) {
         String err = "UniFFI contract version mismatch: try cleaning and rebuilding your project";
         LogUtil.error(err);
         throw new RuntimeException(err);
      }
   }

   public static final void uniffiEnsureInitialized() {
      // Reading both instances forces the libraries' static initialization.
      IntegrityCheckingUniffiLib integrityLib = IntegrityCheckingUniffiLib.INSTANCE;
      UniffiLib lib = UniffiLib.INSTANCE;
   }

   private static final <T> T uniffiRun(ResultProvider<? extends T> callBlock) {
      return callBlock.invoke();
   }

   /**
    * Runs block on disposable and returns its result, calling destroy in finally even when block
    * throws. An exception from block still propagates, and a null disposable is passed to block
    * but never destroyed.
    */
   public static final <T extends Disposable, R> R use(T disposable, Function1<? super T, ? extends R> block) {
      try {
         return block.invoke(disposable);
      } finally {
         if (disposable != null) {
            // Failures while destroying are ignored.
            try {
               disposable.destroy();
            } catch (Throwable ignored) {
            }
         }
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast never fails at runtime, so the original throwable is rethrown
      // unchanged; the RuntimeException return type only lets callers write throw
      // sneakyThrow(...).
      throw (T) thrown;
   }
}
