package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class InputStreamConverter implements ByteArrayModelLoader.ByteArrayConverter {
    @Override
    public final Object convert(byte[] bArr) {
        // Reads the array without copying. Each call gets its own stream position.
        return new ByteArrayInputStream(bArr);
    }

    @Override // unnamed.ByteArrayModelLoader.ByteArrayConverter
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
