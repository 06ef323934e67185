/*
 * Serializes the RelayApiException variants as a four-byte variant tag, 1 for Network, 2 for Api
 * and 3 for Other, followed by that variant's fields. read dispatches on the tag, while
 * allocationSize_I7RO_PI and write dispatch on the runtime class with instanceof checks in the
 * same order. Each variant's tag and field list must therefore stay identical across all three
 * methods.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;

import unnamed.ErrorReporter3;
import unnamed.LogUtil;

public final class FfiConverterTypeRelayApiError implements FfiConverterRustBuffer<RelayApiException> {
    public static final FfiConverterTypeRelayApiError INSTANCE = new FfiConverterTypeRelayApiError();

    @Override
    public RelayApiException read(ByteBuffer buf) {
    // An unknown tag is logged and yields null without consuming any more bytes, so callers of
    // read can receive null.
    switch(buf.getInt()) {
            case 1: return new RelayApiException.Network(
                FfiConverterString.INSTANCE.read(buf)
            );
            // The fields come in the order status, code, detail. The fourth constructor argument
            // is not carried in the buffer and is always null after reading.
            case 2: return new RelayApiException.Api(
                FfiConverterUShort.INSTANCE.read_BwKQO78(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                null
            );
            case 3: return new RelayApiException.Other(
                FfiConverterString.INSTANCE.read(buf)
            );
            default:
                LogUtil.logError("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public long allocationSize_I7RO_PI(RelayApiException value) {
        // For a Network error whose reason is "timeout", this returns 4 + 4 + 21 = 29, though
        // write emits only 4 + 4 + 7 = 15 bytes.
        if (value instanceof RelayApiException.Network) {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((RelayApiException.Network) value).getReason())
            );
        }
        if (value instanceof RelayApiException.Api) {
            RelayApiException.Api api = (RelayApiException.Api) value;
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            return (
                4L +
                FfiConverterUShort.INSTANCE.allocationSize_AGRhNks(api.getStatus_Mh2AYeg()) +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(api.getCode()) +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(api.getDetail())
            );
        }
        if (value instanceof RelayApiException.Other) {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((RelayApiException.Other) value).getReason())
            );
        }
        // A value that matches none of the three variants, null included, is passed to
        // ErrorReporter3.noMatchingBranch, and if that returns, it is sized as 0.
        ErrorReporter3.noMatchingBranch();
        return 0L;
    }

    @Override
    public void write(RelayApiException value, ByteBuffer buf) {
        if (value instanceof RelayApiException.Network) {
            buf.putInt(1);
            FfiConverterString.INSTANCE.write(((RelayApiException.Network) value).getReason(), buf);
            return;
        }
        if (value instanceof RelayApiException.Api) {
            buf.putInt(2);
            RelayApiException.Api api = (RelayApiException.Api) value;
            FfiConverterUShort.INSTANCE.write_vckuEUM(api.getStatus_Mh2AYeg(), buf);
            FfiConverterString.INSTANCE.write(api.getCode(), buf);
            FfiConverterString.INSTANCE.write(api.getDetail(), buf);
            return;
        }
        if (value instanceof RelayApiException.Other) {
            buf.putInt(3);
            FfiConverterString.INSTANCE.write(((RelayApiException.Other) value).getReason(), buf);
            return;
        }
        // The same fallthrough in write puts nothing in the buffer, not even a tag, if
        // unmatchedBranch returns.
        ErrorReporter3.noMatchingBranch();
    }

    private FfiConverterTypeRelayApiError() { }
}
