/*
 * Reassembles table sections that can span several packets and hands each complete one to the
 * wrapped reader. c finds a section start from the pointer field of a unit-start packet, reads a
 * three-byte header for the length, gathers the section into a growable buffer and checks a
 * trailing checksum when flagged. While waitingForSync is set, by a, b, stuffing or a bad
 * checksum, data is dropped until the next unit-start packet.
 */
package unnamed;

public final class PacketSectionReader implements zq7 {
    public final oa5 buffer;
    public boolean hasCrc;
    public final wj6 output;
    public int sectionLength;
    public boolean waitingForSync;
    public int bytesRead;

    public PacketSectionReader(wj6 sectionPayloadReader) {
        this.output = sectionPayloadReader;
        this.buffer = new oa5(32);
    }

    @Override
    public final void a() {
        this.waitingForSync = true;
    }

    @Override
    public final void b(qi7 timestampAdjuster, ve2 extractorOutput, zq7.c idGenerator) {
        this.output.b(timestampAdjuster, extractorOutput, idGenerator);
        this.waitingForSync = true;
    }

    @Override
    public final void c(int packetFlags, oa5 data) {
        int position = -1;
        // On a unit-start packet the first byte read is added to data.b to give where the next
        // section begins.
        boolean payloadUnitStartIndicator = (packetFlags & 1) != 0;
        if (payloadUnitStartIndicator) {
            int pointerField = data.p();
            position = data.b + pointerField;
        }
        // After a sync loss, packets without the flag are skipped whole; the first flagged one
        // jumps to the section start and restarts the count.
        if (this.waitingForSync) {
            if (!payloadUnitStartIndicator) {
                return;
            }
            this.waitingForSync = false;
            data.z(position);
            this.bytesRead = 0;
        }
        while (data.a() > 0) {
            int i = this.bytesRead;
            if (i < 3) {
                if (i == 0) {
                    int tableId = data.p();
                    // The table id is only peeked; stepping back keeps it in data for the header
                    // copy.
                    data.z(data.b - 1);
                    // 0xFF marks the start of stuffing bytes
                    if (tableId == 255) {
                        this.waitingForSync = true;
                        return;
                    }
                }
                // The header may be split across packets, so bytesRead carries the partial count
                // into the next call.
                int bytesToCopy = Math.min(data.a(), 3 - this.bytesRead);
                data.c(this.bytesRead, this.buffer.a, bytesToCopy);
                this.bytesRead += bytesToCopy;
                if (this.bytesRead == 3) {
                    this.buffer.z(0);
                    this.buffer.y(3);
                    this.buffer.A(1);
                    int firstByte = this.buffer.p();
                    int secondByte = this.buffer.p();
                    this.hasCrc = (firstByte & 128) != 0;
                    // Length is the low 4 bits of the second header byte and the third byte, plus
                    // 3 for the header: bytes 0xB0 0x0D give 13 + 3 = 16, with hasCrc set.
                    this.sectionLength = (((firstByte & 15) << 8) | secondByte) + 3;
                    byte[] bArr = this.buffer.a;
                    if (bArr.length < this.sectionLength) {
                        // The buffer grows to the larger of the section length and double its
                        // size, capped at 4098, the most a 12-bit length plus 3 can reach, so the
                        // cap never cuts a section short.
                        this.buffer.b(Math.min(4098, Math.max(this.sectionLength, bArr.length * 2)));
                    }
                } else {
                    continue;
                }
            } else {
                int bytesToCopy2 = Math.min(data.a(), this.sectionLength - this.bytesRead);
                data.c(this.bytesRead, this.buffer.a, bytesToCopy2);
                this.bytesRead += bytesToCopy2;
                if (this.bytesRead == this.sectionLength) {
                    if (this.hasCrc) {
                        byte[] sectionData = this.buffer.a;
                        int crc = -1;
                        // The checksum covers the whole section including its last four bytes, and
                        // the section is accepted only when the result is 0.
                        for (int n = 0; n < this.sectionLength; n++) {
                            crc = dx7.m[((crc >>> 24) ^ (sectionData[n] & 255)) & 255] ^ (crc << 8);
                        }
                        int utilValue = dx7.a;
                        if (crc != 0) {
                            this.waitingForSync = true;
                            return;
                        }
                        this.buffer.y(this.sectionLength - 4);
                    } else {
                        this.buffer.y(this.sectionLength);
                    }
                    this.buffer.z(0);
                    this.output.c(this.buffer);
                    // Resetting the count lets the loop start the next section in the same packet.
                    this.bytesRead = 0;
                } else {
                    continue;
                }
            }
        }
    }
}
