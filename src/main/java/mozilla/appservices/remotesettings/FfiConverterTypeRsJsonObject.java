/*
 * Carries a JSONObject as its JSON text, reusing the string converter for sizing, lowering,
 * lifting, reading and writing. Sizing and writing each call toString separately, so the object's
 * contents must not change between the two calls or the size will not match the bytes written.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public final class FfiConverterTypeRsJsonObject implements FfiConverter<JSONObject, RustBuffer> {

    public static final FfiConverterTypeRsJsonObject INSTANCE = new FfiConverterTypeRsJsonObject();

    private FfiConverterTypeRsJsonObject() {
    }

    @Override
    public long allocationSize_I7RO_PI(JSONObject value) {
        String json = value.toString();
        return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(json);
    }

    @Override
    public RustBuffer lower(JSONObject value) {
        String json = value.toString();
        return FfiConverterString.INSTANCE.lower(json);
    }

    @Override
    public JSONObject lift(RustBuffer value) throws JSONException {
        String json = FfiConverterString.INSTANCE.lift(value);
        return new JSONObject(json);
    }

    @Override
    public JSONObject read(ByteBuffer buf) {
        try {
            String json = FfiConverterString.INSTANCE.read(buf);
            return new JSONObject(json);
        } catch (Throwable thrown) {
            // new JSONObject throws the checked JSONException on malformed text, which read cannot
            // declare. sneakyThrow rethrows it unchanged, and the throw keyword here only tells
            // the compiler that the method ends.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void write(JSONObject value, ByteBuffer buf) {
        String json = value.toString();
        FfiConverterString.INSTANCE.write(json, buf);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails at runtime and lets any
        // Throwable escape without a throws clause.
        throw (T) thrown;
    }
}
