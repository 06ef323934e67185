/*
 * Parses one binary section from the buffer into app info metadata. It returns null when the table
 * id differs or when no application yields both a title and a URL. A BitReader walks the section.
 * Each application's descriptor loop reads a URL from tag 0x02 and a title from tag 0x15, and
 * skips any other tag by its stated size.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Decodes an application information section into {@link AppInfoTable} entries. */
public final class DvbAppInfoDecoder extends AbstractValueReader {

  @Override
  public final Metadata decodeMetadataBuffer(MetadataSource inputBuffer, ByteBuffer buffer) {
    int tableId = buffer.get();
    if (tableId != 0x74) {
      return null;
    }
    byte[] data = buffer.array();

    BitReader bitReader = new BitReader(data, buffer.limit());
    bitReader.skipBits(12);
    // The section end is the 12-bit length added to the byte position just after it, and the
    // application loop stops four bytes before it.
    int sectionEnd = bitReader.readBits(12) + bitReader.getBytePosition();
    bitReader.skipBits(44);
    bitReader.skipBytes(bitReader.readBits(12));
    bitReader.skipBits(16);
    List<Metadata.Entry> entries = new ArrayList<>();
    while (bitReader.getBytePosition() < sectionEnd - 4) {
      bitReader.skipBits(48);
      int serviceId = bitReader.readBits(8);
      bitReader.skipBits(4);
      int descLength = bitReader.readBits(12);
      // descLength becomes an absolute byte position: the end of this application's descriptors.
      descLength += bitReader.getBytePosition();
      String title = null;
      String url = null;
      while (bitReader.getBytePosition() < descLength) {
        int descTag = bitReader.readBits(8);
        int descSize = bitReader.readBits(8);
        int descEnd = bitReader.getBytePosition() + descSize;
        switch (descTag) {
          case 0x02:
            int protocolId = bitReader.readBits(16);
            bitReader.skipBits(8);
            // Only protocol id 3 is parsed. Each URL is followed by a count of extra strings that
            // are skipped by their own lengths, and the last URL read is the one kept.
            if (protocolId == 3) {
              while (bitReader.getBytePosition() < descEnd) {
                int urlLength = bitReader.readBits(8);
                byte[] urlBytes = new byte[urlLength];
                bitReader.readBytes(urlLength, urlBytes);
                url = new String(urlBytes, CharsetConstants.DEFAULT);
                int urlSlot = bitReader.readBits(8);
                for (int i = 0; i < urlSlot; i++) {
                  bitReader.skipBytes(bitReader.readBits(8));
                }
              }
            }
            break;
          case 0x15:
            byte[] titleBytes = new byte[descSize];
            bitReader.readBytes(descSize, titleBytes);
            title = new String(titleBytes, CharsetConstants.DEFAULT);
            break;
          default:
            break;
        }
        // Jumping to descEnd keeps the reader aligned even when a descriptor was only partly read
        // or was skipped.
        bitReader.setPosition(descEnd * 8);
      }
      bitReader.setPosition(descLength * 8);
      // An entry needs both strings, and a non-empty title is appended to the URL.
      if (title != null && url != null) {
        entries.add(
            new AppInfoTable(serviceId, title.length() != 0 ? url.concat(title) : new String(url)));
      }
    }
    return !entries.isEmpty() ? new Metadata(entries) : null;
  }
}
