/*
 * Presents an InflaterSource's Inflater as an InputStream. Each read inflates directly into the
 * caller's buffer. A read that produces nothing while compressed input remains is raised as an
 * error instead of looping.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;

public final class InflaterStream extends InputStream {
    public final InflaterSource source;

    public InflaterStream(InflaterSource source) {
        this.source = source;
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        byte[] bArr = new byte[1];
        if (read(bArr, 0, 1) == -1) {
            return -1;
        }
        // Masking to 0..255 makes a byte 0xFF return 255 rather than -1, which would mean end of
        // stream.
        return bArr[0] & 0xFF;
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        InflaterSource inflaterSource = this.source;
        try {
            int inflate = inflaterSource.inflater.inflate(bArr, i, i2);
            if (inflate > 0) {
                return inflate;
            }
            // A zero-length request returns 0, as the InputStream contract requires.
            if (i2 == 0) {
                return 0;
            }
            // No output and no compressed input left is reported as end of stream.
            if (inflaterSource.inflater.getRemaining() == 0) {
                return -1;
            }
            int remaining = inflaterSource.inflater.getRemaining();
            // The buffer size is estimated from the digit counts of both numbers plus the fixed
            // text. The message reports how many bytes were requested and how many input bytes
            // were still pending.
            StringBuilder sb = new StringBuilder(String.valueOf(i2).length() + 70 + String.valueOf(remaining).length());
            sb.append("Read no bytes (requested up to ");
            sb.append(i2);
            sb.append(") but did not reach end of stream, had ");
            sb.append(remaining);
            throw new IOException(sb.toString());
        } catch (DataFormatException e) {
            // Corrupt compressed data reaches callers as an IOException wrapping the
            // DataFormatException.
            throw new IOException(e);
        }
    }
}
