/*
 * Static helpers: argument checks that fail on null map entries, negative counts, negative
 * distances and a remove without a preceding next, plus a parser. The parser scans a byte buffer
 * line by line for the first Content-Disposition header and returns its decoded value.
 */
package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class HttpUtils {
    public static void checkEntry(Object key, Object value) {
        // The key is checked first, so an entry with both sides null reports the key.
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    public static void checkNonNegative(int value, String name) {
        if (value >= 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(" cannot be negative but was: ");
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void checkDistance(long distance) {
        if (distance >= 0) {
            return;
        }
        // A negative distance is reported through WebPushErrorConsumer.fail instead of being
        // thrown here.
        WebPushErrorConsumer.fail("distance cannot be negative but was: " + distance);
    }

    public static void checkCanRemove(boolean canRemove) {
        // Assertions.checkState throws when canRemove is false.
        Assertions.checkState(canRemove, "no calls to next() since the last call to remove()");
    }

    public static String parseContentDispositionName(byte[] data) {
        int start = 0;
        // Only segments ending in '\n' are examined, so trailing bytes after the last newline are
        // never searched.
        for (int i = 0; i < data.length; i++) {
            if (data[i] == '\n') {
                int end = i;
                // 处理可能的 \r\n
                if (end > start && data[end - 1] == '\r') end--;

                // 检查是否为 Content-Disposition 头
                int contentDispLen = "Content-Disposition:".length();
                // A line needs at least one byte beyond the 20-byte prefix: a line holding only
                // "Content-Disposition:" is skipped.
                if (end - start <= contentDispLen) {
                    start = i + 1;
                    continue;
                }

                // Only the prefix bytes are decoded and lowercased, which makes the header name
                // match case-insensitive.
                String header = new String(data, start, contentDispLen, StandardCharsets.ISO_8859_1)
                        .toLowerCase(Locale.ROOT);

                if (header.equals("content-disposition:")) {
                    int valueStart = start + contentDispLen;
                    int valueLen = end - valueStart;
                    // The copied value keeps its leading space; the final trim removes it.
                    byte[] valueBytes = new byte[valueLen];
                    System.arraycopy(data, valueStart, valueBytes, 0, valueLen);

                    // 尝试解码，按优先级尝试多种编码
                    String decoded = null;
                    String[] encodings = {"UTF-8", "GBK"};
                    for (String encoding : encodings) {
                        try {
                            // A strict decoder throws on bad input, which moves on to GBK;
                            // ISO-8859-1 maps every byte, so the fallback always yields a string.
                            CharsetDecoder decoder = Charset.forName(encoding).newDecoder();
                            decoded = decoder
                                    .onMalformedInput(CodingErrorAction.REPORT)
                                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                                    .decode(ByteBuffer.wrap(valueBytes))
                                    .toString();
                            break;
                        } catch (Exception ignored) {
                            // 解码失败尝试下一个编码
                        }
                    }

                    // 所有编码都失败时使用ISO-8859-1
                    if (decoded == null) {
                        decoded = new String(valueBytes, StandardCharsets.ISO_8859_1);
                    }

                    // The whole value after the colon is returned: " form-data; name=\"f\""
                    // becomes "form-data; name=\"f\"". Without a matching line the method returns
                    // null.
                    return decoded.trim();
                }
                start = i + 1;
            }
        }
        return null;
    }
}
