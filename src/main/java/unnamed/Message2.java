package unnamed;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the family name of a TrueType/OpenType font file from its "name" table.
 */
public final class Message2 {
    private String fontName = "";

    /** Parses the font at path; the name stays "" when the file is no readable font. */
    public void parse(String path) {
        fontName = "";
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            file.seek(4);
            int numTables = file.readUnsignedShort();
            file.seek(12);
            long nameOffset = -1;
            for (int i = 0; i < numTables; i++) {
                byte[] tag = new byte[4];
                file.readFully(tag);
                file.readInt();
                long offset = file.readInt() & 0xFFFFFFFFL;
                file.readInt();
                if ("name".equals(new String(tag, StandardCharsets.US_ASCII))) {
                    nameOffset = offset;
                    break;
                }
            }
            if (nameOffset < 0) return;
            file.seek(nameOffset + 2);
            int count = file.readUnsignedShort();
            long stringBase = nameOffset + file.readUnsignedShort();
            String family = null, full = null;
            for (int i = 0; i < count; i++) {
                file.seek(nameOffset + 6 + i * 12L);
                int platform = file.readUnsignedShort();
                file.readUnsignedShort();
                file.readUnsignedShort();
                int nameId = file.readUnsignedShort();
                int length = file.readUnsignedShort();
                int offset = file.readUnsignedShort();
                if (nameId != 1 && nameId != 4) continue;
                byte[] bytes = new byte[length];
                file.seek(stringBase + offset);
                file.readFully(bytes);
                String text = platform == 1 ? new String(bytes, StandardCharsets.ISO_8859_1) : new String(bytes, StandardCharsets.UTF_16BE);
                if (nameId == 1 && family == null) family = text;
                if (nameId == 4 && full == null) full = text;
            }
            fontName = family != null ? family : (full != null ? full : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFontName() {
        return fontName;
    }
}
