/*
 * Turns a background image into a cache file in a self-checking byte format, and turns such
 * payloads back into raw image bytes. writeToCache reads the image from a local file or content
 * URI, picks a mime type and hands the bytes to encodeBgv2. encodeBgv2 writes a binary header,
 * then the image with a computed byte between each 521-byte chunk. decodePayload routes by the
 * leading magic bytes: matching payloads go to decodeBgv2, which checks the header, the inserted
 * bytes and a CRC32. Anything else goes to decodeLegacy, which reads a JSON envelope holding
 * XOR-masked Base64 data with an MD5 checksum.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import org.json.JSONObject;

public final class BackgroundCodec {

    public static final class EncodedPayload {
        public final byte[] bytes;

        public EncodedPayload(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    public static final byte[] magic = "RHBGV2".getBytes(StandardCharsets.US_ASCII);

    /**
     * In this class it is used only by the legacy format: byte i is XORed with transportKey[i %
     * transportKey.length], so applying the mask twice restores the data.
     */
    public static final byte[] transportKey = "RainHome.BG.Transport/2026".getBytes(StandardCharsets.UTF_8);

    /**
     * Mixed into every inserted byte by both insertNoise and stripInserts, so the two must keep
     * the same key and formula.
     */
    public static final byte[] insertKey = "RainHome.BG.Insert/2026".getBytes(StandardCharsets.UTF_8);

    private static final int supportedVersion = 2;

    /**
     * The bgv2 header bytes other than the magic and the mime string: version 1 + mime length 1 +
     * interval 2 + original length 4 + CRC 4 = 12. It is used only to size the output buffer.
     */
    private static final int headerFixedSize = 12;

    /**
     * Written into each header, and decoding uses the stored value, so files written with another
     * interval stay readable.
     */
    private static final int insertInterval = 521;

    /**
     * Returns the new cache file. Returns null when context or sourceUri is null and
     * WebPushErrorConsumer.fail returns, or when encoding yields null; I/O failures propagate as
     * exceptions.
     */
    public static File writeToCache(Context context, Uri sourceUri) throws Exception {
        if (context == null) {
            WebPushErrorConsumer.fail("context == null");
            return null;
        }
        if (sourceUri == null) {
            WebPushErrorConsumer.fail("sourceUri == null");
            return null;
        }
        // A URI that names an existing local file is read directly; otherwise the content resolver
        // opens it, and a null stream becomes FileNotFoundException.
        File sourceFile = resolveFile(sourceUri);
        byte[] originalBytes;
        try (InputStream inputStream = (sourceFile != null && sourceFile.exists()) ? new FileInputStream(sourceFile) : context.getContentResolver().openInputStream(sourceUri)) {
            if (inputStream == null) {
                throw new FileNotFoundException(UriStringUtils.concatUri(sourceUri, "Cannot open background input stream: "));
            }
            originalBytes = readAllBytes(inputStream);
        }
        if (originalBytes.length == 0) {
            ExceptionThrower.throwIoException("Empty background image");
            return null;
        }
        // The lookup order is the content resolver's type (failures ignored), then the extension
        // of the file name or URI string, then "image/png". For "IMG_1.JPG", if MimeTypeMap finds
        // no extension, the text after the last dot, "JPG", is lowercased and looked up.
        String mime = null;
        try {
            mime = context.getContentResolver().getType(sourceUri);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(mime)) {
            String guessName = sourceFile != null ? sourceFile.getName() : sourceUri.toString();
            if (!TextUtils.isEmpty(guessName)) {
                String ext = MimeTypeMap.getFileExtensionFromUrl(guessName);
                if (TextUtils.isEmpty(ext)) {
                    int dotIndex = guessName.lastIndexOf('.');
                    if (dotIndex >= 0 && dotIndex < guessName.length() - 1) {
                        ext = guessName.substring(dotIndex + 1);
                    }
                }
                if (!TextUtils.isEmpty(ext)) {
                    mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
                }
            }
        }
        if (TextUtils.isEmpty(mime)) {
            mime = "image/png";
        }
        // The constant comparison is always false, so the bgv2 format is written.
        byte[] encodedBytes = TextUtils.equals("legacy", "bgv2") ? encodeLegacy(originalBytes, mime) : encodeBgv2(originalBytes, mime);
        if (encodedBytes == null) {
            return null;
        }
        // The name comes from the current time in milliseconds plus a .bg suffix, which
        // isBackgroundPath accepts.
        File outputFile = new File(context.getCacheDir(), "rainhome_bg_" + System.currentTimeMillis() + ".bg");
        try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            outputStream.write(encodedBytes);
            outputStream.flush();
        }
        return outputFile;
    }

    /**
     * Inputs of at least magic.length + 1 bytes (7) that start with the magic are decoded as bgv2;
     * all others, including shorter ones, go to the legacy decoder.
     */
    public static EncodedPayload decodePayload(byte[] payloadBytes) throws Exception {
        if (payloadBytes == null || payloadBytes.length == 0) {
            WebPushErrorConsumer.fail("Background payload is empty");
            return null;
        }
        if (payloadBytes.length >= magic.length + 1 && checkMagic(payloadBytes)) {
            return decodeBgv2(payloadBytes);
        }
        return decodeLegacy(payloadBytes);
    }

    /**
     * Only the suffix of the path part is matched: query and fragment are cut first and case is
     * ignored. So "a/B.BG?x=1#t" becomes "a/b.bg" and gives true, while "a.bg.png" gives false.
     */
    public static boolean isBackgroundPath(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        int queryIndex = value.indexOf('?');
        if (queryIndex >= 0) {
            value = value.substring(0, queryIndex);
        }
        int hashIndex = value.indexOf('#');
        if (hashIndex >= 0) {
            value = value.substring(0, hashIndex);
        }
        value = value.toLowerCase();
        return value.endsWith(".bg") || value.endsWith(".bgv2");
    }

    /**
     * Reads the header in the order encodeBgv2 writes it, big-endian as DataOutputStream writes; a
     * header cut short ends in EOFException.
     */
    private static EncodedPayload decodeBgv2(byte[] payloadBytes) throws IOException {
        try (DataInputStream stream = new DataInputStream(new ByteArrayInputStream(payloadBytes))) {
            byte[] rawMagic = new byte[magic.length];
            stream.readFully(rawMagic);
            if (rawMagic.length != magic.length || !checkMagic(rawMagic)) {
                throw new IllegalArgumentException("Invalid bgv2 magic");
            }
            int version = stream.readUnsignedByte();
            if (version != supportedVersion) {
                throw new IllegalArgumentException("Unsupported bgv2 version: " + version);
            }
            int mimeLength = stream.readUnsignedByte();
            byte[] mimeBytes = new byte[mimeLength];
            stream.readFully(mimeBytes);
            // The stored mime type is read but not used.
            TextUtils.isEmpty(new String(mimeBytes, StandardCharsets.UTF_8));
            int interval = stream.readUnsignedShort();
            int originalLength = stream.readInt();
            // The CRC was stored as a signed int. Masking with 0xFFFFFFFFL returns it to
            // CRC32.getValue()'s 0..2^32-1 range, so values with the high bit set still compare
            // equal.
            long expectedChecksum = stream.readInt() & 0xFFFFFFFFL;
            if (originalLength <= 0) {
                throw new IllegalArgumentException("Decoded bgv2 image is empty");
            }
            byte[] transportBytes = readAllBytes(stream);
            // The body must be exactly the original length plus one inserted byte per chunk
            // boundary. The CRC is then checked over the restored image, not over the transport
            // bytes.
            byte[] originalBytes = stripInserts(originalLength, transportBytes, interval);
            CRC32 crc32 = new CRC32();
            crc32.update(originalBytes);
            if (crc32.getValue() != expectedChecksum) {
                throw new IllegalArgumentException("Invalid bgv2 checksum");
            }
            return new EncodedPayload(originalBytes);
        }
    }

    /**
     * Returns null via WebPushErrorConsumer.fail for empty text, wrong magic, a version other than
     * 1, another cipher, a missing payload, a checksum mismatch or an empty result. Malformed JSON
     * or Base64 throws instead.
     */
    private static EncodedPayload decodeLegacy(byte[] payloadBytes) throws Exception {
        String rawText = new String(payloadBytes, StandardCharsets.UTF_8).trim();
        if (TextUtils.isEmpty(rawText)) {
            WebPushErrorConsumer.fail("Background payload is empty");
            return null;
        }
        // Text starting with "{" is read as plain JSON; anything else is taken as Base64 of the
        // JSON, which is what encodeLegacy writes.
        JSONObject root = rawText.startsWith("{")
                ? new JSONObject(rawText)
                : new JSONObject(new String(Base64.decode(rawText, Base64.DEFAULT), StandardCharsets.UTF_8));
        if (!TextUtils.equals("RAINHOME_BG", root.optString("magic"))) {
            WebPushErrorConsumer.fail("Invalid .bg magic");
            return null;
        }
        int version = root.optInt("version");
        if (version != 1) {
            WebPushErrorConsumer.fail("Unsupported .bg version: " + version);
            return null;
        }
        if (!TextUtils.equals("xor-base64", root.optString("cipher"))) {
            WebPushErrorConsumer.fail("Unsupported .bg cipher");
            return null;
        }
        String mime = root.optString("mime", "image/png");
        String payload = root.optString("payload");
        String checksum = root.optString("checksum");
        if (TextUtils.isEmpty(payload)) {
            WebPushErrorConsumer.fail("Missing .bg payload");
            return null;
        }
        String expectedChecksum = buildChecksum(payload, mime);
        if (!TextUtils.equals(expectedChecksum, checksum)) {
            WebPushErrorConsumer.fail("Invalid .bg checksum");
            return null;
        }
        byte[] transportBytes = Base64.decode(payload, Base64.DEFAULT);
        byte[] originalBytes = new byte[transportBytes.length];
        for (int i = 0; i < transportBytes.length; i++) {
            originalBytes[i] = (byte) (transportBytes[i] ^ transportKey[i % transportKey.length]);
        }
        if (originalBytes.length == 0) {
            WebPushErrorConsumer.fail("Decoded .bg image is empty");
            return null;
        }
        return new EncodedPayload(originalBytes);
    }

    /**
     * MD5 hex of "RAINHOME_BG|1|<mime>|<payload>", with an empty mime replaced by "image/png", so
     * encoder and decoder agree whether or not a mime was set.
     */
    public static String buildChecksum(String payload, String mime) {
        return MiscUtils3.md5Hex("RAINHOME_BG|1|" + (TextUtils.isEmpty(mime) ? "image/png" : mime) + "|" + payload);
    }

    private static byte[] encodeLegacy(byte[] originalBytes, String mime) throws Exception {
        byte[] transportBytes = new byte[originalBytes.length];
        for (int i = 0; i < originalBytes.length; i++) {
            transportBytes[i] = (byte) (originalBytes[i] ^ transportKey[i % transportKey.length]);
        }
        String payload = Base64.encodeToString(transportBytes, Base64.NO_WRAP);
        JSONObject root = new JSONObject();
        root.put("magic", "RAINHOME_BG");
        root.put("version", 1);
        root.put("cipher", "xor-base64");
        root.put("mime", TextUtils.isEmpty(mime) ? "image/png" : mime);
        root.put("payload", payload);
        root.put("checksum", buildChecksum(payload, mime));
        return Base64.encodeToString(root.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)
                .getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Layout: magic, version byte, mime length byte, mime bytes, interval as a 2-byte short,
     * original length and CRC32 as 4-byte ints, then the body from insertNoise. A 1042-byte image
     * with mime "image/png" (9 bytes) gives 6 + 12 + 9 + 1043 = 1070 bytes.
     */
    private static byte[] encodeBgv2(byte[] originalBytes, String mime) throws Exception {
        byte[] mimeBytes = (TextUtils.isEmpty(mime) ? "image/png" : mime).getBytes(StandardCharsets.UTF_8);
        // The length is stored in one unsigned byte, so a mime longer than 255 bytes cannot be
        // written.
        if (mimeBytes.length > 0xFF) {
            ExceptionThrower.throwIoException("Mime type is too long for bgv2 payload");
            return null;
        }
        byte[] transportBytes = insertNoise(originalBytes);
        CRC32 crc32 = new CRC32();
        crc32.update(originalBytes);
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream(magic.length + headerFixedSize + mimeBytes.length + transportBytes.length)) {
            try (DataOutputStream dataOutputStream = new DataOutputStream(outputStream)) {
                dataOutputStream.write(magic);
                dataOutputStream.writeByte(supportedVersion);
                dataOutputStream.writeByte(mimeBytes.length);
                dataOutputStream.write(mimeBytes);
                dataOutputStream.writeShort(insertInterval);
                dataOutputStream.writeInt(originalBytes.length);
                dataOutputStream.writeInt((int) crc32.getValue());
                dataOutputStream.write(transportBytes);
                dataOutputStream.flush();
                return outputStream.toByteArray();
            }
        }
    }

    /**
     * Copies the image in chunks of insertInterval and writes one computed byte between chunks,
     * none after the last. noiseCount counts the boundaries: 521 bytes gives 0, 522 gives 1 (521 +
     * 1 + 1 = 523 bytes out), 1043 gives 2.
     */
    private static byte[] insertNoise(byte[] originalBytes) {
        if (originalBytes.length == 0) {
            return originalBytes.clone();
        }
        int noiseCount = (originalBytes.length - 1) / insertInterval;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(originalBytes.length + noiseCount);
        int sourceOffset = 0;
        int noiseIndex = 0;
        while (sourceOffset < originalBytes.length) {
            int chunkSize = Math.min(insertInterval, originalBytes.length - sourceOffset);
            outputStream.write(originalBytes, sourceOffset, chunkSize);
            sourceOffset += chunkSize;
            if (sourceOffset < originalBytes.length) {
                // The inserted byte depends only on its position: the low 8 bits of noiseIndex *
                // 131 + 17, XORed with the key byte at noiseIndex modulo the key length. The first
                // part is 17 for index 0, 148 for 1 and 279 & 0xFF = 23 for 2.
                outputStream.write((byte) (((noiseIndex * 131 + 17) & 0xFF) ^ (insertKey[noiseIndex % insertKey.length] & 0xFF)));
                noiseIndex++;
            }
        }
        return outputStream.toByteArray();
    }

    /**
     * Inverse of insertNoise for any interval above zero: it copies chunk by chunk and checks each
     * inserted byte. The body must end exactly where the last chunk ends; errors go through
     * ExceptionThrower.throwIoException, with null returned if that call returns.
     */
    public static byte[] stripInserts(int originalLength, byte[] transportBytes, int interval) throws IOException {
        if (interval <= 0) {
            ExceptionThrower.throwIoException("Invalid bgv2 insert interval");
            return null;
        }
        if (originalLength > transportBytes.length) {
            ExceptionThrower.throwIoException("Corrupted bgv2 payload");
            return null;
        }
        byte[] originalBytes = new byte[originalLength];
        int inputOffset = 0;
        int outputOffset = 0;
        int noiseIndex = 0;
        while (outputOffset < originalLength) {
            int chunkSize = Math.min(interval, originalLength - outputOffset);
            if (inputOffset + chunkSize > transportBytes.length) {
                ExceptionThrower.throwIoException("Corrupted bgv2 payload");
                return null;
            }
            System.arraycopy(transportBytes, inputOffset, originalBytes, outputOffset, chunkSize);
            inputOffset += chunkSize;
            outputOffset += chunkSize;
            if (outputOffset < originalLength) {
                if (inputOffset >= transportBytes.length) {
                    ExceptionThrower.throwIoException("Missing bgv2 noise byte");
                    return null;
                }
                byte expected = (byte) (((noiseIndex * 131 + 17) & 0xFF) ^ (insertKey[noiseIndex % insertKey.length] & 0xFF));
                if (transportBytes[inputOffset++] != expected) {
                    ExceptionThrower.throwIoException("Invalid bgv2 noise byte");
                    return null;
                }
                noiseIndex++;
            }
        }
        // Bytes left after the last chunk mean the length field and the body disagree, so they are
        // rejected.
        if (inputOffset != transportBytes.length) {
            ExceptionThrower.throwIoException("Unexpected trailing bgv2 payload");
            return null;
        }
        return originalBytes;
    }

    // Reads the stream to the end and closes it.
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        try (InputStream source = inputStream;
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            // Copies through an 8 KB buffer until read returns -1; an empty stream gives an empty
            // array.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = source.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return outputStream.toByteArray();
        }
    }

    private static boolean checkMagic(byte[] data) {
        if (data.length < magic.length) {
            return false;
        }
        for (int index = 0; index < magic.length; index++) {
            if (data[index] != magic[index]) {
                return false;
            }
        }
        return true;
    }

    public static File resolveFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        String uriString = uri.toString();
        if (!TextUtils.isEmpty(uriString)) {
            File file = new File(uriString);
            if (file.exists()) {
                return file;
            }
            if (uriString.startsWith("file://")) {
                File fileWithSchema = new File(uriString.substring(7));
                if (fileWithSchema.exists()) {
                    return fileWithSchema;
                }
            }
        }
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }
}
