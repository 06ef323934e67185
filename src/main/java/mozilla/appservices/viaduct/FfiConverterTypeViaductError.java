/*
 * Converts the ViaductException family to and from a tagged byte layout inside a RustBuffer. Each
 * subclass is identified by a 4-byte integer tag numbered 1 to 13, and read and write must agree
 * on that numbering. Variants that carry a message follow the tag with one string written by
 * FfiConverterString. The other variants are the tag alone. Sizing, writing and reading all
 * dispatch over the same thirteen subclasses, so adding a variant means extending all three with
 * the same tag.
 */
package mozilla.appservices.viaduct;

import java.nio.ByteBuffer;

import unnamed.Assertions;
import unnamed.LogUtil;
import kotlin.Unit;

public final class FfiConverterTypeViaductError implements FfiConverterRustBuffer<ViaductException> {
    public static final FfiConverterTypeViaductError INSTANCE = new FfiConverterTypeViaductError();
    @Override
    public RustBuffer lowerIntoRustBuffer(ViaductException v) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(v);
    }

    @Override
    public ViaductException lift(RustBuffer buf) {
        return FfiConverterRustBuffer.super.lift(buf);
    }

    @Override
    public RustBuffer lower(ViaductException value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    private FfiConverterTypeViaductError() {
    }
    /**
     * Every variant starts with a 4-byte tag, which accounts for the constant 4. A message-bearing
     * variant adds its string's size, so a NetworkException costs 4 plus the size of its message.
     */
    @Override
    public long allocationSize_I7RO_PI(ViaductException value) {
        // The seven message-bearing variants are RequestHeaderException, BackendException,
        // NetworkException, UrlException and the four Ohttp ones except OhttpNotSupported. Each
        // adds the size of getV1().
        if (value instanceof ViaductException.RequestHeaderException) {
            return (long)4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((ViaductException.RequestHeaderException) value).getV1());
        }
        if (value instanceof ViaductException.BackendException) {
            return (long)4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((ViaductException.BackendException) value).getV1());
        }
        if (value instanceof ViaductException.NetworkException) {
            return (long)4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((ViaductException.NetworkException) value).getV1());
        }
        // BackendAlreadyInitialized, BackendNotInitialized, SetBackendException, NonTlsUrl and
        // OhttpNotSupported have no payload, so only the tag is counted.
        if (value instanceof ViaductException.BackendAlreadyInitialized) {
            return (long) 4;
        }
        if (value instanceof ViaductException.BackendNotInitialized) {
            return (long) 4;
        }
        if (value instanceof ViaductException.SetBackendException) {
            return (long) 4;
        }
        if (value instanceof ViaductException.UrlException) {
            return (long)4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((ViaductException.UrlException) value).getV1());
        }
        if (value instanceof ViaductException.NonTlsUrl) {
            return (long) 4;
        }
        if (value instanceof ViaductException.OhttpChannelNotConfigured) {
            return (long)4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((ViaductException.OhttpChannelNotConfigured) value).getV1());
        }
        if (value instanceof ViaductException.OhttpConfigFetchFailed) {
            return (long)4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((ViaductException.OhttpConfigFetchFailed) value).getV1());
        }
        if (value instanceof ViaductException.OhttpRequestException) {
            return (long)4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((ViaductException.OhttpRequestException) value).getV1());
        }
        if (value instanceof ViaductException.OhttpResponseException) {
            return (long)4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((ViaductException.OhttpResponseException) value).getV1());
        }
        if (value instanceof ViaductException.OhttpNotSupported) {
            return (long) 4;
        }
        Assertions.fail();
        return 0;
    }

    @Override
    public ViaductException liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    /**
     * Reads the 4-byte tag first, then builds the matching subclass. For a message-bearing variant
     * it reads the string that immediately follows the tag.
     */
    @Override
    public ViaductException read(ByteBuffer buf) {
        ByteBuffer byteBuffer = buf;
        int variant = byteBuffer.getInt();
        switch (variant) {
            // Tags start at 1, not 0. For example, a tag of 7 yields a UrlException whose message
            // is the next string in the buffer.
            case (int)1:
                return new ViaductException.RequestHeaderException(FfiConverterString.INSTANCE.read(byteBuffer));
            case (int)2:
                return new ViaductException.BackendException(FfiConverterString.INSTANCE.read(byteBuffer));
            case (int)3:
                return new ViaductException.NetworkException(FfiConverterString.INSTANCE.read(byteBuffer));
            // Tags 4, 5, 6, 8 and 13 consume nothing past the tag, mirroring the payload-free
            // branches in write.
            case (int)4:
                return new ViaductException.BackendAlreadyInitialized();
            case (int)5:
                return new ViaductException.BackendNotInitialized();
            case (int)6:
                return new ViaductException.SetBackendException();
            case (int)7:
                return new ViaductException.UrlException(FfiConverterString.INSTANCE.read(byteBuffer));
            case (int)8:
                return new ViaductException.NonTlsUrl();
            case (int)9:
                return new ViaductException.OhttpChannelNotConfigured(FfiConverterString.INSTANCE.read(byteBuffer));
            case (int)10:
                return new ViaductException.OhttpConfigFetchFailed(FfiConverterString.INSTANCE.read(byteBuffer));
            case (int)11:
                return new ViaductException.OhttpRequestException(FfiConverterString.INSTANCE.read(byteBuffer));
            case (int)12:
                return new ViaductException.OhttpResponseException(FfiConverterString.INSTANCE.read(byteBuffer));
            case (int)13:
                return new ViaductException.OhttpNotSupported();
            default:
                LogUtil.error("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    /**
     * Writes the tag with putInt, then the message string if the variant has one. The byte count
     * matches allocationSize_I7RO_PI for the same value.
     */
    @Override
    public void write(ViaductException value, ByteBuffer buf) {
        ViaductException viaductExceptionargs = value;
        ByteBuffer byteBuffer = buf;
        if (viaductExceptionargs instanceof ViaductException.RequestHeaderException) {
            // Each tag value here must equal the case that read uses for the same subclass. For
            // example, RequestHeaderException writes 1, and read's case 1 rebuilds it.
            byteBuffer.putInt(1);
            FfiConverterString.INSTANCE.write(((ViaductException.RequestHeaderException) viaductExceptionargs).getV1(), byteBuffer);
            Unit unused = Unit.INSTANCE;
        } else if (viaductExceptionargs instanceof ViaductException.BackendException) {
            byteBuffer.putInt(2);
            FfiConverterString.INSTANCE.write(((ViaductException.BackendException) viaductExceptionargs).getV1(), byteBuffer);
            Unit unused2 = Unit.INSTANCE;
        } else if (viaductExceptionargs instanceof ViaductException.NetworkException) {
            byteBuffer.putInt(3);
            FfiConverterString.INSTANCE.write(((ViaductException.NetworkException) viaductExceptionargs).getV1(), byteBuffer);
            Unit unused3 = Unit.INSTANCE;
        } else if (viaductExceptionargs instanceof ViaductException.BackendAlreadyInitialized) {
            // Payload-free variants write only their tag, so the next value in the buffer begins
            // right after these 4 bytes.
            byteBuffer.putInt(4);
            Unit unused4 = Unit.INSTANCE;
        } else if (viaductExceptionargs instanceof ViaductException.BackendNotInitialized) {
            byteBuffer.putInt(5);
            Unit unused5 = Unit.INSTANCE;
        } else if (viaductExceptionargs instanceof ViaductException.SetBackendException) {
            byteBuffer.putInt(6);
            Unit unused6 = Unit.INSTANCE;
        } else if (viaductExceptionargs instanceof ViaductException.UrlException) {
            byteBuffer.putInt(7);
            FfiConverterString.INSTANCE.write(((ViaductException.UrlException) viaductExceptionargs).getV1(), byteBuffer);
            Unit unused7 = Unit.INSTANCE;
        } else if (viaductExceptionargs instanceof ViaductException.NonTlsUrl) {
            byteBuffer.putInt(8);
            Unit unused8 = Unit.INSTANCE;
        } else if (viaductExceptionargs instanceof ViaductException.OhttpChannelNotConfigured) {
            byteBuffer.putInt(9);
            FfiConverterString.INSTANCE.write(((ViaductException.OhttpChannelNotConfigured) viaductExceptionargs).getV1(), byteBuffer);
            Unit unused9 = Unit.INSTANCE;
        } else if (viaductExceptionargs instanceof ViaductException.OhttpConfigFetchFailed) {
            byteBuffer.putInt(10);
            FfiConverterString.INSTANCE.write(((ViaductException.OhttpConfigFetchFailed) viaductExceptionargs).getV1(), byteBuffer);
            Unit unused10 = Unit.INSTANCE;
        } else if (viaductExceptionargs instanceof ViaductException.OhttpRequestException) {
            byteBuffer.putInt(11);
            FfiConverterString.INSTANCE.write(((ViaductException.OhttpRequestException) viaductExceptionargs).getV1(), byteBuffer);
            Unit unused11 = Unit.INSTANCE;
        } else if (viaductExceptionargs instanceof ViaductException.OhttpResponseException) {
            byteBuffer.putInt(12);
            FfiConverterString.INSTANCE.write(((ViaductException.OhttpResponseException) viaductExceptionargs).getV1(), byteBuffer);
            Unit unused12 = Unit.INSTANCE;
        } else if (viaductExceptionargs instanceof ViaductException.OhttpNotSupported) {
            byteBuffer.putInt(13);
            Unit unused13 = Unit.INSTANCE;
        } else {
            Assertions.fail();
            return;
        }
    }
}
