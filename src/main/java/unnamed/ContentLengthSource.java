/*
 * Reads a stored content length from the metadata value under the key exo_len, decoding its bytes
 * as a big-endian long via ByteBuffer; -1 means no value was stored.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface ContentLengthSource {
    /**
     * The argument must be a MetadataStore, or the cast throws.
     */
    public static long getContentLength(ContentLengthSource contentLengthSource) {
        byte[] bArr = ((MetadataStore) contentLengthSource).values.get("exo_len");
        if (bArr != null) {
            return ByteBuffer.wrap(bArr).getLong();
        }
        return -1L;
    }
}
