/*
 * Encodes a PingRequest as seven fields written back to back with no tags: document id, path, body
 * bytes, header map, a boolean flag, ping name and uploader capabilities. Each field is delegated
 * to the converter for its type. read, write and allocationSize list the fields in that same
 * order.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypePingRequest implements FfiConverterRustBuffer<PingRequest> {
  public static final FfiConverterTypePingRequest INSTANCE = new FfiConverterTypePingRequest();

  private FfiConverterTypePingRequest() {}

  @Override
  public PingRequest read(ByteBuffer buf) {
    // Arguments are read in the exact order write emits them. Swapping two adjacent string fields
    // would still parse but silently exchange their values.
    return new PingRequest(
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterSequenceUByte.INSTANCE.read(buf),
        FfiConverterMapStringString.INSTANCE.read(buf),
        FfiConverterBoolean.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterSequenceString.INSTANCE.read(buf)
    );
  }

  @Override
  public void write(PingRequest value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getDocumentId(), buf);
        FfiConverterString.INSTANCE.write(value.getPath(), buf);
        FfiConverterSequenceUByte.INSTANCE.write(value.getBody(), buf);
        FfiConverterMapStringString.INSTANCE.write(value.getHeaders(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getBodyHasInfoSections(), buf);
        FfiConverterString.INSTANCE.write(value.getPingName(), buf);
        FfiConverterSequenceString.INSTANCE.write(value.getUploaderCapabilities(), buf);
  }

  @Override
  public long allocationSize_I7RO_PI(PingRequest value) {
        // The total is the sum of the per-field sizes, so it matches what write emits only while
        // both walk the same fields.
        long sum = 0;
        sum += FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getDocumentId());
        sum += FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getPath());
        sum += FfiConverterSequenceUByte.INSTANCE.allocationSize_I7RO_PI(value.getBody());
        sum += FfiConverterMapStringString.INSTANCE.allocationSize_I7RO_PI(value.getHeaders());
        sum += FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getBodyHasInfoSections());
        sum += FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getPingName());
        sum += FfiConverterSequenceString.INSTANCE.allocationSize_I7RO_PI(value.getUploaderCapabilities());
        return sum;
  }
}
