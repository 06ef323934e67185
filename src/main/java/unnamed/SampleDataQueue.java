/*
 * Stores sample bytes in a linked list of fixed-size allocation nodes, each covering an absolute
 * byte range from startPosition up to endPosition. head is the oldest node still held, readNode is
 * where reading resumes, and writeNode is where writing goes. All three begin at one empty node at
 * position 0. discardTo returns finished nodes to the allocator, prepareWrite allocates the write
 * node on demand, and readSampleBuffers copies one sample into a decoder input buffer, first
 * consuming any encryption or supplemental-data headers.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleDataQueue {
    public final e9 allocator;
    public final int allocationSize;
    public AllocationNode head;
    /**
     * prepareWrite measures the room left in writeNode from this position.
     */
    public long readPosition;
    public AllocationNode readNode;
    public final na5 scratchBuffer;
    public AllocationNode writeNode;

    public SampleDataQueue(e9 allocator) {
        this.allocator = allocator;
        this.allocationSize = allocator.d();
        this.scratchBuffer = new na5(32);
        AllocationNode allocationNode = new AllocationNode(0L, this.allocationSize);
        this.head = allocationNode;
        this.readNode = allocationNode;
        this.writeNode = allocationNode;
    }

    /**
     * -1 means nothing to discard. Every node ending at or before j is released to the allocator
     * and unlinked, and the node containing j becomes head. Example: with 100-byte nodes and j
     * 250, nodes 0 to 100 and 100 to 200 are freed and head starts at 200. readNode moves forward
     * only if it was left behind the new head.
     */
    public final void discardTo(long j) {
        if (j == -1) {
            return;
        }
        AllocationNode allocationNode;
        while (true) {
            allocationNode = this.head;
            if (j < allocationNode.endPosition) {
                break;
            }
            this.allocator.b(allocationNode.allocation);
            AllocationNode allocationNode2 = this.head;
            allocationNode2.allocation = null;
            AllocationNode allocationNode3 = allocationNode2.next;
            allocationNode2.next = null;
            this.head = allocationNode3;
        }
        if (this.readNode.startPosition < allocationNode.startPosition) {
            this.readNode = allocationNode;
        }
    }

    /**
     * Skips nodes that end at or before j, then copies i bytes, splitting at node boundaries and
     * offsetting by each allocation's b. Example: with 100-byte nodes, j 150 and i 80, it copies
     * 50 bytes from node 100 to 200 and then 30 from the next node. Returns the node holding the
     * position after the copy, so calls can be chained.
     */
    public static AllocationNode copyToArray(AllocationNode allocationNode, long j, byte[] bArr, int i) {
        while (j >= allocationNode.endPosition) {
            allocationNode = allocationNode.next;
        }
        int i2 = i;
        while (i2 > 0) {
            int min = Math.min(i2, (int) (allocationNode.endPosition - j));
            d9 allocationData = allocationNode.allocation;
            System.arraycopy(allocationData.a, ((int) (j - allocationNode.startPosition)) + allocationData.b, bArr, i - i2, min);
            i2 -= min;
            long j2 = j + min;
            j = j2;
            if (j2 == allocationNode.endPosition) {
                allocationNode = allocationNode.next;
            }
        }
        return allocationNode;
    }

    /**
     * Allocates writeNode only on first use and links a fresh node starting at its end, so the
     * list always extends one node past the write node. Returns i capped at the bytes left in
     * writeNode.
     */
    public final int prepareWrite(int i) {
        AllocationNode allocationNode = this.writeNode;
        if (allocationNode.allocation == null) {
            d9 allocate = this.allocator.allocate();
            AllocationNode allocationNode2 = new AllocationNode(this.writeNode.endPosition, this.allocationSize);
            allocationNode.allocation = allocate;
            allocationNode.next = allocationNode2;
        }
        return Math.min(i, (int) (this.writeNode.endPosition - this.readPosition));
    }

    /**
     * Same walk as copyToArray, but writes into byteBuffer, whose position advances by i.
     */
    public static AllocationNode copyToBuffer(AllocationNode allocationNode, long j, ByteBuffer byteBuffer, int i) {
        while (j >= allocationNode.endPosition) {
            allocationNode = allocationNode.next;
        }
        int i2 = i;
        while (i2 > 0) {
            int min = Math.min(i2, (int) (allocationNode.endPosition - j));
            d9 allocationData = allocationNode.allocation;
            byteBuffer.put(allocationData.a, ((int) (j - allocationNode.startPosition)) + allocationData.b, min);
            i2 -= min;
            long j2 = j + min;
            j = j2;
            if (j2 == allocationNode.endPosition) {
                allocationNode = allocationNode.next;
            }
        }
        return allocationNode;
    }

    /**
     * sampleInfo.a is the sample size and sampleInfo.b its absolute offset. Each header read
     * advances b and shrinks a by the header length, so the final copy covers only payload.
     */
    public static AllocationNode readSampleBuffers(AllocationNode allocationNode, ih1 decoderInputBuffer, bc6.a sampleInfo, na5 byteReader) {
        int i;
        // Encrypted samples start with a signal byte, the IV and optional subsample sizes
        if (decoderInputBuffer.e(1073741824)) {
            long j2 = sampleInfo.b;
            byteReader.C(1);
            AllocationNode copyToArray = copyToArray(allocationNode, j2, byteReader.a_4, 1);
            long j3 = j2 + 1;
            byte b = byteReader.a_4[0];
            // The top bit of the signal byte says whether subsample sizes follow, and the low 7
            // bits give the IV length.
            boolean z2 = (b & 128) != 0;
            int i2 = b & Byte.MAX_VALUE;
            l91 cryptoInfoHolder = decoderInputBuffer.c;
            byte[] bArr = cryptoInfoHolder.a;
            if (bArr == null) {
                cryptoInfoHolder.a = new byte[16];
            } else {
                // The IV array is zeroed or created at 16 bytes, so an IV shorter than 16 bytes
                // ends with zero padding.
                Arrays.fill(bArr, (byte) 0);
            }
            allocationNode = copyToArray(copyToArray, j3, cryptoInfoHolder.a, i2);
            long j4 = j3 + i2;
            if (z2) {
                byteReader.C(2);
                allocationNode = copyToArray(allocationNode, j4, byteReader.a_4, 2);
                j4 += 2;
                i = byteReader.A();
            } else {
                i = 1;
            }
            int[] iArr = cryptoInfoHolder.d;
            // The subsample arrays are reused when they are already long enough, and replaced
            // otherwise.
            if (iArr == null || iArr.length < i) {
                iArr = new int[i];
            }
            int[] iArr2 = cryptoInfoHolder.e;
            if (iArr2 == null || iArr2.length < i) {
                iArr2 = new int[i];
            }
            if (z2) {
                // Each of the i subsample entries is 6 bytes, read as A() into the clear count and
                // x() into the encrypted count.
                int i3 = i * 6;
                byteReader.C(i3);
                allocationNode = copyToArray(allocationNode, j4, byteReader.a_4, i3);
                j4 += i3;
                byteReader.F(0);
                for (int i4 = 0; i4 < i; i4++) {
                    iArr[i4] = byteReader.A();
                    iArr2[i4] = byteReader.x();
                }
            } else {
                // Without subsample sizes, the rest of the sample is one fully encrypted
                // subsample. Example: size 1000 with a 1-byte signal and an 8-byte IV leaves 991
                // encrypted bytes.
                iArr[0] = 0;
                iArr2[0] = sampleInfo.a - ((int) (j4 - sampleInfo.b));
            }
            nm7.a cryptoData = sampleInfo.c;
            String str = ex7.a_4;
            byte[] bArr2 = cryptoData.b;
            byte[] bArr3 = cryptoInfoHolder.a;
            int i5 = cryptoData.a;
            int i6 = cryptoData.c;
            int i7 = cryptoData.d;
            cryptoInfoHolder.f = i;
            cryptoInfoHolder.d = iArr;
            cryptoInfoHolder.e = iArr2;
            cryptoInfoHolder.b = bArr2;
            cryptoInfoHolder.a = bArr3;
            cryptoInfoHolder.c = i5;
            cryptoInfoHolder.g = i6;
            cryptoInfoHolder.h = i7;
            MediaCodec.CryptoInfo cryptoInfo = cryptoInfoHolder.i;
            cryptoInfo.numSubSamples = i;
            cryptoInfo.numBytesOfClearData = iArr;
            cryptoInfo.numBytesOfEncryptedData = iArr2;
            cryptoInfo.key = bArr2;
            cryptoInfo.iv = bArr3;
            cryptoInfo.mode = i5;
            l91.a patternHolder = cryptoInfoHolder.j;
            MediaCodec.CryptoInfo.Pattern pattern = patternHolder.b;
            pattern.set(i6, i7);
            patternHolder.a.setPattern(pattern);
            long j5 = sampleInfo.b;
            // The header length is the distance moved past the original offset; the offset and
            // size are then shifted by it.
            int i8 = (int) (j4 - j5);
            sampleInfo.b = j5 + i8;
            sampleInfo.a -= i8;
        }
        // Samples with supplemental data carry its size first, then the main data, then the supplemental bytes
        if (decoderInputBuffer.e(268435456)) {
            byteReader.C(4);
            AllocationNode copyToArray = copyToArray(allocationNode, sampleInfo.b, byteReader.a_4, 4);
            // Example: a remaining size of 1000 with x 600 uses 4 bytes for the length and 600 for
            // the main data, leaving 396 supplemental bytes for buffer f.
            int x = byteReader.x();
            sampleInfo.b += 4;
            sampleInfo.a -= 4;
            decoderInputBuffer.h(x);
            AllocationNode copyToBuffer = copyToBuffer(copyToArray, sampleInfo.b, decoderInputBuffer.d, x);
            sampleInfo.b += x;
            int i9 = sampleInfo.a - x;
            sampleInfo.a = i9;
            ByteBuffer byteBuffer = decoderInputBuffer.f;
            // The supplemental buffer is replaced only when absent or too small; otherwise it is
            // cleared and reused.
            if (byteBuffer == null || byteBuffer.capacity() < i9) {
                decoderInputBuffer.f = ByteBuffer.allocate(i9);
            } else {
                ((Buffer) decoderInputBuffer.f).clear();
            }
            return copyToBuffer(copyToBuffer, sampleInfo.b, decoderInputBuffer.f, sampleInfo.a);
        }
        // With no supplemental data, the whole remaining sample goes into the main buffer after
        // sizing it with h.
        decoderInputBuffer.h(sampleInfo.a);
        return copyToBuffer(allocationNode, sampleInfo.b, decoderInputBuffer.d, sampleInfo.a);
    }

    /**
     * One allocation-sized slice of the queue. allocation stays null until prepareWrite fills it,
     * and next links to the following range.
     */
    public static final class AllocationNode implements e9.a {
        public d9 allocation;
        public AllocationNode next;
        public long startPosition;
        public long endPosition;

        public AllocationNode(long j, int i) {
            c14.r(this.allocation == null);
            this.startPosition = j;
            this.endPosition = j + i;
        }
    }
}
