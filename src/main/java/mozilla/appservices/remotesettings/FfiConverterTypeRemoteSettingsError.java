/*
 * Converts the three error variants Network, Backoff and Other to and from a ByteBuffer as a
 * 4-byte int tag followed by that variant's payload. Network and Other carry a reason string, and
 * Backoff carries an unsigned long seconds value. write picks the tag with instanceof checks, read
 * switches on it, and allocationSize_I7RO_PI adds 4 bytes for the tag to the payload size.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;

import unnamed.LogUtil;
import unnamed.Unreachable;

public final class FfiConverterTypeRemoteSettingsError implements FfiConverterRustBuffer<RemoteSettingsException> {
    public static final FfiConverterTypeRemoteSettingsError INSTANCE = new FfiConverterTypeRemoteSettingsError();

    private FfiConverterTypeRemoteSettingsError() {
    }

    @Override
    public long allocationSize_I7RO_PI(RemoteSettingsException value) {
        if(value instanceof RemoteSettingsException.Network) {
            // Example: a Network error whose reason the string converter sizes at N bytes takes 4
            // + N, where the 4 is the int that write puts before the reason.
            return 4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((RemoteSettingsException.Network) value).getReason());
        }
        if(value instanceof RemoteSettingsException.Backoff) {
            return 4 + FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(((RemoteSettingsException.Backoff) value).getSeconds_s_VKNKU());
        }
        if(value instanceof RemoteSettingsException.Other) {
            return 4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((RemoteSettingsException.Other) value).getReason());
        }
        // Reached only by a subclass that matches none of the tests above; the return below gives
        // the method its long result should Unreachable.fail return.
        Unreachable.fail();
        return 0L;
    }

    @Override
    public void write(RemoteSettingsException value, ByteBuffer buf) {
        if(value instanceof RemoteSettingsException.Network) {
            // The tag goes first so that read can choose the variant before it consumes any
            // payload.
            buf.putInt(1); FfiConverterString.INSTANCE.write(((RemoteSettingsException.Network) value).getReason(), buf); return;
        }
        if(value instanceof RemoteSettingsException.Backoff) {
            buf.putInt(2); FfiConverterULong.INSTANCE.write_4PLdz1A(((RemoteSettingsException.Backoff) value).getSeconds_s_VKNKU(), buf); return;
        }
        if(value instanceof RemoteSettingsException.Other) {
            buf.putInt(3); FfiConverterString.INSTANCE.write(((RemoteSettingsException.Other) value).getReason(), buf); return;
        }
        Unreachable.fail();
    }

    @Override
    public RemoteSettingsException read(ByteBuffer buf) {
        // The tag must follow write's mapping: 1 is Network, 2 is Backoff and 3 is Other. Any
        // other value falls to the default branch.
        switch(buf.getInt()) {
            case 1: return new RemoteSettingsException.Network(
                FfiConverterString.INSTANCE.read(buf)
            );
            case 2: return new RemoteSettingsException.Backoff(
                FfiConverterULong.INSTANCE.read_I7RO_PI(buf), null
            );
            case 3: return new RemoteSettingsException.Other(
                FfiConverterString.INSTANCE.read(buf)
            );
            default: 
                LogUtil.error("invalid error enum value, something is very wrong!!");
                return null;
        }
        
    }
}
