/*
 * Converter for Glide's ByteArrayLoader that turns a byte array into a ByteArrayInputStream
 * reading that same array, and reports InputStream as its data class.
 */
package unnamed;

import com.bumptech.glide.load.model.ByteArrayLoader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class InputStreamConverter implements ByteArrayLoader.Converter {
    @Override
    public final Object convert(byte[] bArr) {
        return new ByteArrayInputStream(bArr);
    }

    @Override // com.bumptech.glide.load.model.ByteArrayLoader.Converter
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
