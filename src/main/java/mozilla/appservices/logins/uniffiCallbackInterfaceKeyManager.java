/*
 * Installs the vtable through which native code calls KeyManager implementations held on the Java
 * side. It follows the same handle and status conventions as the EncryptorDecryptor callbacks but
 * has only three slots. Handles are resolved through FfiConverterTypeKeyManager's handle map; free
 * and clone maintain that map, and getKey fetches the key from the mapped object.
 */
package mozilla.appservices.logins;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import unnamed.ExceptionSuppressor;

public final class uniffiCallbackInterfaceKeyManager {
    public static final uniffiCallbackInterfaceKeyManager INSTANCE = new uniffiCallbackInterfaceKeyManager();

    private uniffiCallbackInterfaceKeyManager() {
    }

    public final void register$logins_release(UniffiLib lib) {
        UniffiFfiSerializerCallback uniffiFfiSerializerCallback = UniffiFfiSerializerCallback.INSTANCE;
        // Three slots, written in the order free, clone, getKey; the multiplier and the sequence
        // of writes must change together.
        Pointer uniffiCallbackStruct = new Memory(uniffiFfiSerializerCallback.size() * 3L);
        UniffiBufferCursor uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
        uniffiFfiSerializerCallback.write(uniffiBufferCursor, uniffiFree.INSTANCE);
        uniffiFfiSerializerCallback.write(uniffiBufferCursor, uniffiClone.INSTANCE);
        uniffiFfiSerializerCallback.write(uniffiBufferCursor, getKey.INSTANCE);
        // Hands the filled block to native code through the library instance that UniffiLib passes
        // in.
        lib.uniffi_ptr_logins_fn_init_callback_vtable_keymanager(uniffiCallbackStruct);
    }

    public static final class uniffiFree implements UniffiCallbackFunction {
        public static final uniffiFree INSTANCE = new uniffiFree();

        private uniffiFree() {
        }

        @Override
        public void callback(Pointer uniffiCallbackStruct) {
            // Removes the map entry for the handle read from offset 0; no result is written.
            FfiConverterTypeKeyManager.INSTANCE.getHandleMap$logins_release().remove(UniffiFfiSerializerHandle.INSTANCE.read(new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null)));
        }
    }

    public static final class uniffiClone implements UniffiCallbackFunction {
        public static final uniffiClone INSTANCE = new uniffiClone();

        private uniffiClone() {
        }

        @Override
        public void callback(Pointer uniffiCallbackStruct) throws InternalException {
            UniffiFfiSerializerHandle uniffiFfiSerializerHandle = UniffiFfiSerializerHandle.INSTANCE;
            long uniffiHandle = uniffiFfiSerializerHandle.read(new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null));
            long clonedHandle = FfiConverterTypeKeyManager.INSTANCE.getHandleMap$logins_release().clone(uniffiHandle);
            // Writes the cloned handle back over the input handle at offset 0.
            uniffiFfiSerializerHandle.write(new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null), clonedHandle);
        }
    }

    public static final class getKey implements UniffiCallbackFunction {
        public static final getKey INSTANCE = new getKey();

        private getKey() {
        }

        @Override
        public void callback(Pointer uniffiCallbackStruct) {
            UniffiBufferCursor uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
            // Only a handle is read, since getKey takes no other input.
            long uniffiHandle = UniffiFfiSerializerHandle.INSTANCE.read(uniffiBufferCursor);
            // Looked up before the try blocks, so a lookup failure is not turned into a status.
            KeyManager keyManager = (KeyManager) FfiConverterTypeKeyManager.INSTANCE.getHandleMap$logins_release().get(uniffiHandle);
            try {
                byte[] key;
                try {
                    // lets the checked LoginsApiException be caught below
                    if (false) {
                        throw (LoginsApiException) null;
                    }
                    key = keyManager.getKey();
                } catch (LoginsApiException e4) {
                    // A LoginsApiException from getKey yields status 1 with the lowered error,
                    // written from offset 0 over the handle.
                    uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
                    UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(uniffiBufferCursor, new UniffiRustCallStatus((byte) 1, FfiConverterTypeLoginsApiError.INSTANCE.lower(e4)));
                    return;
                }
                // On success, the default status is followed by the key bytes lowered into a
                // RustBuffer.
                uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
                UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(uniffiBufferCursor, UniffiRustCallStatus.Companion.default_());
                UniffiFfiSerializerRustBuffer.INSTANCE.write(uniffiBufferCursor, FfiConverterByteArray.INSTANCE.lower(key));
            } catch (Exception e3) {
                // Other exceptions, including failures while lowering the key, become status 2
                // with a described message. If that fails too, status 2 is written with a default
                // RustBuffer.
                uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
                try {
                    RustBuffer errorMessage = FfiConverterString.INSTANCE.lower(ExceptionSuppressor.describe(e3));
                    UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(uniffiBufferCursor, new UniffiRustCallStatus((byte) 2, errorMessage));
                } catch (Throwable e5) {
                    UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(uniffiBufferCursor, new UniffiRustCallStatus((byte) 2, RustBuffer.Companion.default$logins_release()));
                }
            }
        }
    }
}
