/*
 * Converts a Response between its Java object and the bytes carried in a RustBuffer, deferring the
 * generic lift and lower paths to the interface defaults. The fields are laid out as request
 * method, URL, status, header map and body. Unlike Request, the body is a plain byte array with no
 * optional marker. The status goes through the unsigned-short converter's typed methods, so it is
 * handled as a raw short rather than a boxed holder.
 */
package mozilla.appservices.viaduct;

import java.nio.ByteBuffer;

public final class FfiConverterTypeResponse implements FfiConverterRustBuffer<Response> {
    public static final FfiConverterTypeResponse INSTANCE = new FfiConverterTypeResponse();
    @Override
    public RustBuffer lowerIntoRustBuffer(Response v) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(v);
    }

    @Override
    public Response lift(RustBuffer buf) {
        return FfiConverterRustBuffer.super.lift(buf);
    }

    @Override
    public RustBuffer lower(Response value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    private FfiConverterTypeResponse() {
    }
    /**
     * The status always adds 2 bytes whatever its value, because allocationSize_AGRhNks returns a
     * constant. The other four terms depend on the field contents.
     */
    @Override
    public long allocationSize_I7RO_PI(Response value) {
        Response responseargs = value;
        return ((((FfiConverterTypeMethod.INSTANCE.allocationSize_I7RO_PI(responseargs.getRequestMethod()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(responseargs.getUrl())) + FfiConverterUShort.INSTANCE.allocationSize_AGRhNks(responseargs.getStatus_Mh2AYeg())) + FfiConverterMapStringString.INSTANCE.allocationSize_I7RO_PI(responseargs.getHeaders())) + FfiConverterByteArray.INSTANCE.allocationSize_I7RO_PI(responseargs.getBody()));
    }

    @Override
    public Response liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public Response read(ByteBuffer buf) {
        ByteBuffer byteBuffer = buf;
        // The trailing null fills the constructor marker of the unsigned-status constructor.
        return new Response(FfiConverterTypeMethod.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterUShort.INSTANCE.read_BwKQO78(byteBuffer), FfiConverterMapStringString.INSTANCE.read(byteBuffer), FfiConverterByteArray.INSTANCE.read(byteBuffer), null);
    }

    @Override
    public void write(Response value, ByteBuffer buf) {
        Response responseargs = value;
        ByteBuffer byteBuffer = buf;
        // The field order here must match the argument order in read, since the fields are written
        // back to back with nothing to separate them.
        FfiConverterTypeMethod.INSTANCE.write(responseargs.getRequestMethod(), byteBuffer);
        FfiConverterString.INSTANCE.write(responseargs.getUrl(), byteBuffer);
        // A status such as 404 is written as a single two-byte short. Any value that needs the
        // unsigned range is carried by the same 16 bits.
        FfiConverterUShort.INSTANCE.write_vckuEUM(responseargs.getStatus_Mh2AYeg(), byteBuffer);
        FfiConverterMapStringString.INSTANCE.write(responseargs.getHeaders(), byteBuffer);
        FfiConverterByteArray.INSTANCE.write(responseargs.getBody(), byteBuffer);
    }
}
