/*
 * Encodes the server choice Prod, Stage, Dev or Custom as a 4-byte int tag from 1 to 4, and only
 * Custom is followed by its URL string. The three fixed variants are singletons, so read returns
 * their shared INSTANCE, while Custom is rebuilt from the string read after the tag.
 * allocationSize_I7RO_PI mirrors write: 4 bytes for a fixed variant, and 4 plus the URL's size for
 * Custom.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;

import unnamed.LogUtil;
import unnamed.Unreachable;

public final class FfiConverterTypeRemoteSettingsServer implements FfiConverterRustBuffer<RemoteSettingsServer> {
    public static final FfiConverterTypeRemoteSettingsServer INSTANCE = new FfiConverterTypeRemoteSettingsServer();

    private FfiConverterTypeRemoteSettingsServer() {
    }

    @Override
    public long allocationSize_I7RO_PI(RemoteSettingsServer value) {
        if(value instanceof RemoteSettingsServer.Prod) {
            return 4;
        }
        if(value instanceof RemoteSettingsServer.Stage) {
            return 4;
        }
        if(value instanceof RemoteSettingsServer.Dev) {
            return 4;
        }
        if(value instanceof RemoteSettingsServer.Custom) {
            // Example: a Custom server whose URL the string converter sizes at N bytes needs 4 +
            // N, matching the putInt(4) and the string that write emits.
            return 4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((RemoteSettingsServer.Custom) value).getUrl());
        }
        Unreachable.fail();
        return 0L;
    }

    @Override
    public void write(RemoteSettingsServer value, ByteBuffer buf) {
        if(value instanceof RemoteSettingsServer.Prod) {
            buf.putInt(1); return;
        }
        if(value instanceof RemoteSettingsServer.Stage) {
            buf.putInt(2); return;
        }
        if(value instanceof RemoteSettingsServer.Dev) {
            buf.putInt(3); return;
        }
        if(value instanceof RemoteSettingsServer.Custom) {
            buf.putInt(4); FfiConverterString.INSTANCE.write(((RemoteSettingsServer.Custom) value).getUrl(), buf); return;
        }
        Unreachable.fail();
    }

    @Override
    public RemoteSettingsServer read(ByteBuffer buf) {
        // Tags must follow write's mapping, and a value outside 1 to 4 falls to the default branch
        // after it is logged.
        switch(buf.getInt()) {
            case 1: return RemoteSettingsServer.Prod.INSTANCE;
            case 2: return RemoteSettingsServer.Stage.INSTANCE;
            case 3: return RemoteSettingsServer.Dev.INSTANCE;
            case 4: return new RemoteSettingsServer.Custom(
                FfiConverterString.INSTANCE.read(buf)
            );
            default: 
                LogUtil.error("invalid enum value, something is very wrong!!");
                return null;
        }
        
    }
}
