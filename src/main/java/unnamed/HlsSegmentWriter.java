/*
 * Copies a downloaded HLS segment file or its init section into an output stream. Segments are
 * decrypted on the way when they use AES-128 and name a key. writeSegment and writeInitSegment
 * both open a local file and wrap it in decryptStream when needed, then pump bytes through the
 * caller's temp buffer. decryptStream loads a 16-byte key from the path in keyUri and stores it in
 * the caller's map, so segments that share a key read it once. buildIv derives the CBC IV.
 * LimitedInputStream bounds how much of the init file is read.
 */
package unnamed;


import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class HlsSegmentWriter {
    /**
     * Returns true once the stream reaches its end, and false only when alignment is requested and
     * no sync pattern is found. tempBuffer must be non-empty: reading into a zero-length array
     * returns 0, which ends the copy at once.
     */
    public static boolean writeSegment(MediaSegment segment, File file, FileOutputStream output, HashMap keyCache, byte[] tempBuffer, boolean ensureTsAlignment) throws IOException {
        try (InputStream fileInputStream = new BufferedInputStream(new FileInputStream(file))) {
            InputStream inputStream = fileInputStream;
            if ((segment.encrypted && "AES-128".equals(segment.keyMethod) && segment.keyUri != null ? 1 : 0) != 0) {
                inputStream = decryptStream(fileInputStream, segment, keyCache);
            }
            if (!ensureTsAlignment) {
                while (true) {
                    int read = inputStream.read(tempBuffer);
                    if (read <= 0) {
                        return true;
                    }
                    output.write(tempBuffer, 0, read);
                }
            } else {
                // Reads in a loop because one read may return fewer bytes than asked. It stops
                // early at end of stream, so filled can be below 65536.
                byte[] head = new byte[65536];
                int filled = 0;
                while (filled < 65536) {
                    int read = inputStream.read(head, filled, 65536 - filled);
                    if (read < 0) {
                        break;
                    }
                    filled += read;
                }
                // find the first offset where the MPEG-TS sync byte (0x47) repeats every 188 bytes
                int syncOffset = 0;
                while (true) {
                    // A candidate needs both it and the byte 188 later inside the data. For
                    // example, with filled=400 and 0x47 at 0 and 188, the byte at 376 must also be
                    // 0x47; with filled=300 the third check lies past the data and two matches
                    // suffice.
                    if (syncOffset < filled && syncOffset < filled - 188) {
                        if (head[syncOffset] == 71 && head[syncOffset + 188] == 71) {
                            int thirdPacket = syncOffset + 376;
                            if (thirdPacket >= filled || head[thirdPacket] == 71) {
                                break;
                            }
                        }
                        syncOffset++;
                        continue;
                    }
                    // a single short packet is accepted when it starts with a sync byte
                    if (filled > 0 && filled <= 188 && head[0] == 71) {
                        syncOffset = 0;
                    } else {
                        syncOffset = -1;
                    }
                    break;
                }
                if (syncOffset < 0) {
                    return false;
                }
                // Bytes before the sync point are dropped. Everything after the buffered head is
                // copied unchanged.
                output.write(head, syncOffset, filled - syncOffset);
                while (true) {
                    int read = inputStream.read(tempBuffer);
                    if (read <= 0) {
                        return true;
                    }
                    output.write(tempBuffer, 0, read);
                }
            }
        }
    }

    public static CipherInputStream decryptStream(InputStream inputStream, MediaSegment segment, HashMap keyCache) throws IOException {
        // The cache key is keyUri, which is opened as a local file path. Only files of exactly 16
        // bytes are accepted as keys.
        byte[] key = (byte[]) keyCache.get(segment.keyUri);
        if (key == null) {
            File file = new File(segment.keyUri);
            if (file.isFile() && file.length() == 16) {
                byte[] keyBytes = new byte[16];
                try (FileInputStream keyStream = new FileInputStream(file)) {
                    int filled = 0;
                    // Loops over short reads. If fewer than 16 bytes arrive, the IOException below
                    // is thrown instead of using a partly filled key.
                    while (filled < 16) {
                        int read = keyStream.read(keyBytes, filled, 16 - filled);
                        if (read < 0) {
                            break;
                        }
                        filled += read;
                    }
                    if (filled != 16) {
                        throw new IOException("short key file " + file);
                    }
                }
                // The key is cached only after a full read, so a failed read leaves no entry
                // behind.
                keyCache.put(segment.keyUri, keyBytes);
                key = keyBytes;
            } else {
                StringBuilder sb = new StringBuilder("invalid key file ");
                sb.append(file);
                sb.append(" size=");
                sb.append(file.length());
                throw new IOException(sb.toString());
            }
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE. Any failure from getInstance or init is rethrown as
            // IOException, so callers handle a single exception type.
            cipher.init(2, new SecretKeySpec(key, "AES"), new IvParameterSpec(buildIv(segment)));
            return new CipherInputStream(inputStream, cipher);
        } catch (Exception e) {
            throw new IOException("cipher init failed: " + e.getMessage(), e);
        }
    }

    /**
     * Parses keyIv as up to 32 hex digits, right-aligned in 16 bytes. For example, "0x1A" gives
     * padding 30: nibble 30 is the high half of byte 15 and nibble 31 the low half, so the IV is
     * fifteen zero bytes then 0x1A. With more than 32 digits, only the last 32 are kept.
     */
    public static byte[] buildIv(MediaSegment segment) {
        byte[] iv = new byte[16];
        String ivHex = segment.keyIv;
        if (!TextUtils.isEmpty(ivHex)) {
            String hex = ivHex.trim();
            if (hex.startsWith("0x") || hex.startsWith("0X")) {
                hex = hex.substring(2);
            }
            if (hex.length() > 32) {
                hex = hex.substring(hex.length() - 32);
            }
            // shorter values are right-aligned, invalid digits count as zero
            int padding = 32 - hex.length();
            for (int i = 0; i < hex.length(); i++) {
                int digit = Character.digit(hex.charAt(i), 16);
                if (digit < 0) {
                    digit = 0;
                }
                int nibbleIndex = padding + i;
                int byteIndex = nibbleIndex / 2;
                byte b = (byte) digit;
                // Even nibble indexes fill the high half of a byte. With "ABC" the padding is 29,
                // so A lands in the low half of byte 14 and byte 15 becomes 0xBC. OR merges
                // correctly because every byte starts at zero and each half is set once.
                if (nibbleIndex % 2 == 0) {
                    b = (byte) (b << 4);
                }
                iv[byteIndex] = (byte) (iv[byteIndex] | b);
            }
        } else {
            // without an explicit IV the sequence number fills the last 8 bytes, big-endian
            long sequence = segment.index;
            // For example, index 258 gives iv[15]=0x02 and iv[14]=0x01, with the rest zero.
            for (int i = 15; i >= 8; i--) {
                iv[i] = (byte) (sequence & 255);
                sequence >>>= 8;
            }
        }
        return iv;
    }

    /**
     * Exposes at most the given number of bytes of the wrapped stream. It returns -1 once that
     * count is used up, even if more data follows.
     */
    public static final class LimitedInputStream extends InputStream {
        public final BufferedInputStream stream;
        public long remaining;

        @Override
        public final int read() throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            int read = stream.read();
            if (read >= 0) {
                remaining--;
            }
            return read;
        }

        public LimitedInputStream(BufferedInputStream bufferedInputStream, long limit) {
            this.stream = bufferedInputStream;
            this.remaining = limit;
        }

        @Override
        public final int read(byte[] buffer, int offset, int length) throws IOException {
            long left = remaining;
            if (left <= 0) {
                return -1;
            }
            // Math.min keeps the request within int range. A zero-length request returns 0 and
            // leaves remaining unchanged.
            int read = stream.read(buffer, offset, (int) Math.min(length, left));
            if (read > 0) {
                remaining -= read;
            }
            return read;
        }
    }

    /**
     * Reads initUrl as a local file path. Unlike writeSegment, it decrypts only when keyIv is also
     * non-empty.
     */
    public static void writeInitSegment(MediaSegment segment, FileOutputStream output, HashMap keyCache, byte[] tempBuffer) throws IOException {
        File file = new File(segment.initUrl);
        if (file.isFile()) {
            long limit = file.length();
            String byteRange = segment.initByteRange;
            long offset;
            if (!TextUtils.isEmpty(byteRange)) {
                // byte range has the form "length[@offset]"
                String[] parts = byteRange.split("@");
                // For example, "1000@200" reads 1000 bytes starting at 200. If the file is no
                // longer than the given length, the whole file is read from the start and the
                // offset is dropped. Non-numeric parts throw NumberFormatException.
                limit = Long.parseLong(parts[0]);
                if (parts.length > 1) {
                    offset = Long.parseLong(parts[1]);
                } else {
                    offset = 0;
                }
                if (file.length() <= limit) {
                    limit = file.length();
                    offset = 0;
                }
            } else {
                offset = 0;
            }
            boolean decrypt = segment.encrypted && "AES-128".equals(segment.keyMethod) && segment.keyUri != null && !TextUtils.isEmpty(segment.keyIv);
            try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file))) {
                // skip may move less than asked, so it loops. A zero skip, as at end of file,
                // throws rather than spinning forever.
                while (offset > 0) {
                    long skip = bufferedInputStream.skip(offset);
                    if (skip > 0) {
                        offset -= skip;
                    } else {
                        throw new IOException("unable to skip " + offset + " bytes");
                    }
                }
                // The limit counts encrypted bytes, so decrypted output can be shorter once the
                // padding is stripped.
                InputStream limitedInputStream = new LimitedInputStream(bufferedInputStream, limit);
                if (decrypt) {
                    limitedInputStream = decryptStream(limitedInputStream, segment, keyCache);
                }
                while (true) {
                    int read = limitedInputStream.read(tempBuffer);
                    if (read > 0) {
                        output.write(tempBuffer, 0, read);
                    } else {
                        return;
                    }
                }
            }
        }
        // Reached only when initUrl is not a regular file, because a successful copy returns
        // inside the try.
        throw new IOException("init segment missing: " + file);
    }
}
