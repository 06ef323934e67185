/*
 * Converts a Request between its Java object and the bytes carried in a RustBuffer. The lift,
 * lower and RustBuffer entry points defer to the interface defaults, so this class only supplies
 * the field layout. That layout is method, URL, header map, then optional body, and each field is
 * handled by its own converter singleton. The methods allocationSize_I7RO_PI, read and write all
 * walk the fields in that same order.
 */
package mozilla.appservices.viaduct;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRequest implements FfiConverterRustBuffer<Request> {
    public static final FfiConverterTypeRequest INSTANCE = new FfiConverterTypeRequest();
    @Override
    public RustBuffer lowerIntoRustBuffer(Request v) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(v);
    }

    @Override
    public Request lift(RustBuffer buf) {
        return FfiConverterRustBuffer.super.lift(buf);
    }

    @Override
    public RustBuffer lower(Request value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    private FfiConverterTypeRequest() {
    }
    /**
     * Sums the sizes of the same four fields that write emits, so a buffer sized from this result
     * fits one full write.
     */
    @Override
    public long allocationSize_I7RO_PI(Request value) {
        Request requestargs = value;
        return (((FfiConverterTypeMethod.INSTANCE.allocationSize_I7RO_PI(requestargs.getMethod()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(requestargs.getUrl())) + FfiConverterMapStringString.INSTANCE.allocationSize_I7RO_PI(requestargs.getHeaders())) + FfiConverterOptionalByteArray.INSTANCE.allocationSize_I7RO_PI(requestargs.getBody()));
    }

    @Override
    public Request liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public Request read(ByteBuffer buf) {
        ByteBuffer byteBuffer = buf;
        // Java evaluates constructor arguments left to right, so the four reads consume the buffer
        // in the order write produced them. Reordering these arguments, or the write calls below,
        // would misalign every later field.
        return new Request(FfiConverterTypeMethod.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterMapStringString.INSTANCE.read(byteBuffer), FfiConverterOptionalByteArray.INSTANCE.read(byteBuffer));
    }

    @Override
    public void write(Request value, ByteBuffer buf) {
        Request requestargs = value;
        ByteBuffer byteBuffer = buf;
        // The write order must stay identical to the read order above, because the bytes carry no
        // field names or tags.
        FfiConverterTypeMethod.INSTANCE.write(requestargs.getMethod(), byteBuffer);
        FfiConverterString.INSTANCE.write(requestargs.getUrl(), byteBuffer);
        FfiConverterMapStringString.INSTANCE.write(requestargs.getHeaders(), byteBuffer);
        FfiConverterOptionalByteArray.INSTANCE.write(requestargs.getBody(), byteBuffer);
    }
}
