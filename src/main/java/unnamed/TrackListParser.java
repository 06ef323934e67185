/*
 * Turns a binary section into track entries. After checking the first byte, it reads the section
 * length and skips a leading block whose length is read from the header. It then walks per-stream
 * records, each holding an 8-bit code and a descriptor loop. A name comes from descriptor 2 when
 * its 16-bit value is 3, and a suffix comes from descriptor 0x15. An entry of code and joined text
 * is added only when both were found; no entries or another first byte give null.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class TrackListParser extends BaseDecoder {

    @Override
    public final EntryList parse(RequestContext2 requestContext, ByteBuffer buf) {
        // only sections with table id 116 are handled
        if (buf.get() == 116) {
            // Reads from byte 0 of the backing array, which assumes the section starts at array
            // offset 0; the first 12 skipped bits are the id byte plus 4 more bits.
            BitReader2 reader = new BitReader2(buf.array(), buf.limit());
            reader.skipBits(12);
            int sectionLength = reader.readBits(12);
            // The end stops 4 bytes short of the section's end, so those last bytes are never
            // parsed as streams; e.g. length 30 read at position 3 gives end 29.
            int endPos = reader.getBytePosition() + sectionLength - 4;
            reader.skipBits(44);
            int programInfoLength = reader.readBits(12);
            reader.skipBytes(programInfoLength);
            reader.skipBits(16);
            ArrayList<TrackEntry> tracks = new ArrayList<>();
            while (reader.getBytePosition() < endPos) {
                // Each record skips 48 bits, reads the 8-bit code, skips 4 bits and reads a 12-bit
                // loop length; adding the current position turns that length into an absolute end.
                reader.skipBits(48);
                int trackCode = reader.readBits(8);
                reader.skipBits(4);
                int esInfoEndPos = reader.readBits(12);

                esInfoEndPos += reader.getBytePosition();

                String vd = null;
                String suffix = null;
                while (reader.getBytePosition() < esInfoEndPos) {
                    int descriptorTag = reader.readBits(8);
                    int descriptorLength = reader.readBits(8);
                    // The descriptor end is fixed before its body is read, so the seek after the
                    // body can skip unread or partly read bytes.
                    int nextDescriptorPosition = reader.getBytePosition() + descriptorLength;
                    if (descriptorTag == 2) {
                        int componentTag = reader.readBits(16);
                        reader.skipBits(8);

                        // Its body is a run of records, each an ASCII string with a length prefix
                        // followed by a counted list of skipped items; later records overwrite vd,
                        // so the last one wins.
                        if (componentTag == 3) {
                            int size;
                            while (reader.getBytePosition() < nextDescriptorPosition) {
                                size = reader.readBits(8);
                                byte[] bytes = new byte[size];
                                reader.readBytes(size, bytes);
                                vd = new String(bytes, StandardCharsets.US_ASCII);
                                int subSize = reader.readBits(8);
                                for (int i = 0; i < subSize; i++) {
                                    int subLength = reader.readBits(8);
                                    reader.skipBytes(subLength);
                                }
                            }
                        }
                    } else if (descriptorTag == 0x15) {
                        // The whole descriptor body is the ASCII suffix; a later 0x15 replaces an
                        // earlier one.
                        byte[] bytes = new byte[descriptorLength];
                        reader.readBytes(descriptorLength, bytes);
                        suffix = new String(bytes, StandardCharsets.US_ASCII);
                    }
                    reader.setBitPosition(nextDescriptorPosition * 8);

                }

                // Moves to the record end however much the descriptor loop consumed.
                reader.setBitPosition(esInfoEndPos * 8);
                if (vd != null && suffix != null) {
                    // Example: name "ab" and suffix "cd" give an entry whose text is "abcd".
                    tracks.add(new TrackEntry(trackCode, vd.concat(suffix)));
                }
            }
            if (!tracks.isEmpty()) {
                return new EntryList(tracks);
            }
        }
        return null;
    }

    public TrackListParser() {
        super(0);
    }
}
