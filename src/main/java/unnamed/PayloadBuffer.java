/*
 * Collects the payload bytes of one stream id after a three-byte prefix. Collection starts on a
 * matching startPacket and ends on discard.
 */
package unnamed;

import java.util.Arrays;

public final class PayloadBuffer {
  public final int id;
  public byte[] data;
  public boolean started;
  public boolean completed;
  public int writeIndex;

  public PayloadBuffer(int streamId) {
    id = streamId;

    // Index 2 holds 1 and writing starts at index 3, so the first three bytes form a prefix that
    // is kept across packets and growth.
    data = new byte[131];
    data[2] = 1;
  }

  public final void reset() {
    started = false;
    completed = false;
  }

  public final void startPacket(int id) {
    com.google.android.exoplayer2.util.Assertions.checkState(!started);
    started = id == this.id;
    if (started) {
      writeIndex = 3;
      completed = false;
    }
  }

  public final void append(int offset, byte[] buffer, int length) {
    if (!started) {
      return;
    }

    // length is an end index, so bytes offset to length-1 are copied. Example: 200 bytes at
    // writeIndex 3 grow the array from 131 to 406.
    var readLength = length - offset;
    if (data.length < writeIndex + readLength) {
      data = Arrays.copyOf(data, (writeIndex + readLength) * 2);
    }

    System.arraycopy(buffer, offset, data, writeIndex, readLength);
    writeIndex += readLength;
  }

  public final boolean discard(int numberOfBytes) {
    if (!started) {
      return false;
    }

    writeIndex -= numberOfBytes;
    started = false;
    completed = true;
    return true;
  }
}
