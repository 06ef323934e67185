/*
 * Reads fixed-offset fields of a binary header from a DataSource, decoding each with the byte
 * order given at construction. The constructor keeps two long offsets and two shorts that later
 * reads rely on. readProgramHeader steps from programHeaderOffset by programHeaderEntrySize,
 * readStringTableHeader reads from sectionHeaderOffset, and readDynamicEntry reads 16-byte slots
 * from a table whose offset the caller gives.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FileHeaderReader extends StreamReader {
    public final DataSource source;

    public FileHeaderReader(boolean bigEndian, DataSource dataSource) throws IOException {
        this.source = dataSource;
        this.bigEndian = bigEndian;
        // One 8-byte buffer is reused for every read, and its order is set first so that getLong
        // decodes in the chosen byte order.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The values read at 16, 58, 60 and 62 are not kept.
        dataSource.readShort(16, buffer);
        dataSource.readBytes(8, 32, buffer);
        this.programHeaderOffset = buffer.getLong();
        dataSource.readBytes(8, 40, buffer);
        this.sectionHeaderOffset = buffer.getLong();
        this.programHeaderEntrySize = dataSource.readShort(54, buffer);
        this.programHeaderCount = dataSource.readShort(56, buffer);
        dataSource.readShort(58, buffer);
        dataSource.readShort(60, buffer);
        dataSource.readShort(62, buffer);
    }

    @Override
    public final LongPair readDynamicEntry(int index, long tableOffset) throws IOException {
        LongPair longPair = new DefaultRequest();
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(this.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entries are 16 bytes, so index 2 in a table at 100 reads longs at 132 and 140. The
        // product is formed in int, so index must stay at or below 134217727.
        long offset = ((long) (index * 16)) + tableOffset;
        this.source.readBytes(8, offset, buffer);
        longPair.firstValue = buffer.getLong();
        this.source.readBytes(8, offset + 8, buffer);
        longPair.secondValue = buffer.getLong();
        return longPair;
    }

    @Override
    public final SeekResult readProgramHeader(long index) throws IOException {
        SeekResult seekResult = new DefaultSeekResult();
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(this.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Computed in long: base 64, stride 56 and index 2 give 176. The int type sits at 0 of the
        // entry and the longs at 8, 16 and 40.
        long offset = this.programHeaderOffset + (((long) this.programHeaderEntrySize) * index);
        seekResult.type = this.source.readInt(offset, buffer);
        this.source.readBytes(8, offset + 8, buffer);
        seekResult.offset = buffer.getLong();
        this.source.readBytes(8, offset + 16, buffer);
        seekResult.virtualAddress = buffer.getLong();
        this.source.readBytes(8, offset + 40, buffer);
        seekResult.memorySize = buffer.getLong();
        return seekResult;
    }

    @Override
    public final HeaderData readStringTableHeader() throws IOException {
        HeaderData emptyExtension = new EmptyExtension();
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(this.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = this.sectionHeaderOffset + 0 + 44L;
        emptyExtension.info = this.source.readInt(offset, buffer);
        return emptyExtension;
    }
}
