/*
 * Installs the Java-side vtable through which native code calls into EncryptorDecryptor
 * implementations, and supplies the four callbacks in that table. register$logins_release writes
 * the free, clone, decrypt and encrypt callbacks into one native block and passes it to UniffiLib.
 * Each callback then receives a Pointer to a call-specific block, reads its inputs from the start
 * of it, and writes its outputs back from the start. Objects are identified by a long handle
 * resolved through FfiConverterTypeEncryptorDecryptor's handle map; free removes entries from it
 * and clone duplicates them.
 */
package mozilla.appservices.logins;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import unnamed.ExceptionSuppressor;

public final class uniffiCallbackInterfaceEncryptorDecryptor {
    public static final uniffiCallbackInterfaceEncryptorDecryptor INSTANCE = new uniffiCallbackInterfaceEncryptorDecryptor();

    private uniffiCallbackInterfaceEncryptorDecryptor() {
    }

    /**
     * Called once, from UniffiLib's static initialiser, after the native methods have been bound.
     */
    public final void register$logins_release(UniffiLib lib) {
        UniffiFfiSerializerCallback uniffiFfiSerializerCallback = UniffiFfiSerializerCallback.INSTANCE;
        // Sized for exactly four callback slots. The count must match the number of writes below,
        // and the write order decides which slot holds which callback, so adding, removing or
        // reordering a callback means changing both.
        Pointer uniffiCallbackStruct = new Memory(uniffiFfiSerializerCallback.size() * 4L);
        // The cursor starts at offset 0, and the same cursor is used for every write, so the slots
        // are laid out back to back.
        UniffiBufferCursor uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
        uniffiFfiSerializerCallback.write(uniffiBufferCursor, uniffiFree.INSTANCE);
        uniffiFfiSerializerCallback.write(uniffiBufferCursor, uniffiClone.INSTANCE);
        uniffiFfiSerializerCallback.write(uniffiBufferCursor, decrypt.INSTANCE);
        uniffiFfiSerializerCallback.write(uniffiBufferCursor, encrypt.INSTANCE);
        lib.uniffi_ptr_logins_fn_init_callback_vtable_encryptordecryptor(uniffiCallbackStruct);
    }

    public static final class uniffiFree implements UniffiCallbackFunction {
        public static final uniffiFree INSTANCE = new uniffiFree();

        private uniffiFree() {
        }

        @Override
        public void callback(Pointer uniffiCallbackStruct) {
            // Reads the handle from offset 0 and drops its map entry; nothing is written back.
            FfiConverterTypeEncryptorDecryptor.INSTANCE.getHandleMap$logins_release().remove(UniffiFfiSerializerHandle.INSTANCE.read(new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null)));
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
            long clonedHandle = FfiConverterTypeEncryptorDecryptor.INSTANCE.getHandleMap$logins_release().clone(uniffiHandle);
            // A fresh cursor at offset 0 makes the cloned handle replace the input handle at the
            // start of the block, rather than landing after it.
            uniffiFfiSerializerHandle.write(new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null), clonedHandle);
        }
    }

    public static final class decrypt implements UniffiCallbackFunction {
        public static final decrypt INSTANCE = new decrypt();

        private decrypt() {
        }

        @Override
        public void callback(Pointer uniffiCallbackStruct) {
            UniffiBufferCursor uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
            // Inputs are read in sequence from one cursor: first the handle, then the ciphertext
            // buffer that follows it.
            long uniffiHandle = UniffiFfiSerializerHandle.INSTANCE.read(uniffiBufferCursor);
            RustBuffer ciphertext = UniffiFfiSerializerRustBuffer.INSTANCE.read(uniffiBufferCursor);
            // The lookup sits outside both try blocks, so a failure here is not turned into a call
            // status.
            EncryptorDecryptor encryptorDecryptor = (EncryptorDecryptor) FfiConverterTypeEncryptorDecryptor.INSTANCE.getHandleMap$logins_release().get(uniffiHandle);
            try {
                byte[] result;
                try {
                    // lets the checked LoginsApiException be caught below
                    if (false) {
                        throw (LoginsApiException) null;
                    }
                    result = encryptorDecryptor.decrypt(FfiConverterByteArray.INSTANCE.lift(ciphertext));
                } catch (LoginsApiException e4) {
                    // An expected error gets status code 1, with the lowered LoginsApiException as
                    // its payload, written from offset 0 over the inputs. The return then skips
                    // the success writes.
                    uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
                    UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(uniffiBufferCursor, new UniffiRustCallStatus((byte) 1, FfiConverterTypeLoginsApiError.INSTANCE.lower(e4)));
                    return;
                }
                // On success, the default status is written from offset 0, followed by the lowered
                // result, so both overwrite the inputs.
                uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
                UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(uniffiBufferCursor, UniffiRustCallStatus.Companion.default_());
                UniffiFfiSerializerRustBuffer.INSTANCE.write(uniffiBufferCursor, FfiConverterByteArray.INSTANCE.lower(result));
            } catch (Exception e3) {
                // Any other Exception, including one thrown while lowering or writing the result
                // above, becomes status code 2 with the exception's description as a string
                // payload.
                uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
                try {
                    RustBuffer errorMessage = FfiConverterString.INSTANCE.lower(ExceptionSuppressor.describe(e3));
                    UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(uniffiBufferCursor, new UniffiRustCallStatus((byte) 2, errorMessage));
                } catch (Throwable e5) {
                    // If building or writing that message also fails, status 2 is written again
                    // with a default RustBuffer, so the block still carries an error status.
                    UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(uniffiBufferCursor, new UniffiRustCallStatus((byte) 2, RustBuffer.Companion.default$logins_release()));
                }
            }
        }
    }

    public static final class encrypt implements UniffiCallbackFunction {
        public static final encrypt INSTANCE = new encrypt();

        private encrypt() {
        }

        @Override
        public void callback(Pointer uniffiCallbackStruct) {
            // Mirrors decrypt step for step, passing the cleartext buffer to encrypt; status codes
            // 1 and 2 have the same meaning here.
            UniffiBufferCursor uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
            long uniffiHandle = UniffiFfiSerializerHandle.INSTANCE.read(uniffiBufferCursor);
            RustBuffer cleartext = UniffiFfiSerializerRustBuffer.INSTANCE.read(uniffiBufferCursor);
            EncryptorDecryptor encryptorDecryptor = (EncryptorDecryptor) FfiConverterTypeEncryptorDecryptor.INSTANCE.getHandleMap$logins_release().get(uniffiHandle);
            try {
                byte[] result;
                try {
                    // lets the checked LoginsApiException be caught below
                    if (false) {
                        throw (LoginsApiException) null;
                    }
                    result = encryptorDecryptor.encrypt(FfiConverterByteArray.INSTANCE.lift(cleartext));
                } catch (LoginsApiException e4) {
                    uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
                    UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(uniffiBufferCursor, new UniffiRustCallStatus((byte) 1, FfiConverterTypeLoginsApiError.INSTANCE.lower(e4)));
                    return;
                }
                uniffiBufferCursor = new UniffiBufferCursor(uniffiCallbackStruct, 0L, 2, null);
                UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.write(uniffiBufferCursor, UniffiRustCallStatus.Companion.default_());
                UniffiFfiSerializerRustBuffer.INSTANCE.write(uniffiBufferCursor, FfiConverterByteArray.INSTANCE.lower(result));
            } catch (Exception e3) {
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
