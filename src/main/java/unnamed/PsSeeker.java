/*
 * Seeks in an MPEG program stream, with PsSeekerReader probing a window of input for pack headers
 * and their timestamps. probe peeks up to 20000 bytes from the current position without consuming
 * them and walks the window pack by pack. It reports whether the target lies before, at or after
 * what it saw, using absolute input positions.
 */
package unnamed;

import java.io.IOException;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public final class PsSeeker extends BinarySearchSeeker {

   public PsSeeker(TimestampMapper timestampMapper,
       SeekInput input,
        long startResult,
        long durationUs,
        long startTimeResult,
        long endTimeUs,
        long endTimestamp,
        int i) {
    super(timestampMapper, input, startResult, durationUs, startTimeResult, endTimeUs, endTimestamp, i);
  }

  /**
   * Reads four bytes starting at at as a big-endian int without moving any buffer; bytes 00 00 01
   * BA give 0x1BA.
   */
  public static int readBigEndianInt(int at, byte[] chunk) {
    int i = (chunk[at] & 0xFF) << 24;
    i |= (chunk[at + 1] & 0xFF) << 16;
    i |= (chunk[at + 2] & 0xFF) << 8;
    return i | (chunk[at + 3] & 0xFF);
  }

  public static final class PsSeekerReader implements SeekInput {
    public final TimestampAdjuster source;
    public final ParsableByteArray buffer;

    public PsSeekerReader(TimestampAdjuster adapter) {
      this.source = (adapter);
      this.buffer = new ParsableByteArray();
    }

    @Override
    public final TimestampSearchResult probe(DataReader input, long position)
        throws IOException {
      var initialPosition = input.getPosition();
      // The window is capped by the bytes left in the input, so near the end it can hold fewer
      // than 4 bytes and the loop never runs.
      var limit = (int) Math.min(20000L, input.getLength() - initialPosition);
      var buffer2 = this.buffer;
      buffer2.reset(limit);

      input.peekFully(0, buffer2.getData(), limit);

      var lastResultPosition = -1;
      var foundPosition = -1;
      // -9223372036854775807L is the unset-time marker, and foundTimestamp keeps it until some
      // pack yields a timestamp.
      var foundTimestamp = -9223372036854775807L;

      while (buffer2.bytesLeft() >= 4) {
        // peek int
        var chunk = readBigEndianInt(buffer2.getPosition(), buffer2.getData());
        // A non-matching int moves the scan forward one byte, so start codes at any alignment are
        // found.
        if (chunk != 0x1BA) {
          // not a pack header, continue
          buffer2.skipBytes(1);
          continue;
        }

        buffer2.skipBytes(4);
        var timestamp = PsReader.readPtsTimestamp(buffer2);
        if (timestamp != -9223372036854775807L) {
          var adjusted = source.adjustTsTimestamp(timestamp);
          // Passing the target on the first timestamp gives type -1 with that timestamp. After
          // earlier timestamps, it gives type 0 at the offset recorded for the last pack below the
          // target.
          if (adjusted > position) {
            if (foundTimestamp == -9223372036854775807L) {
              return new TimestampSearchResult(-1, adjusted, initialPosition);
            }

            return new TimestampSearchResult(0, -9223372036854775807L, initialPosition + foundPosition);
          }

          foundTimestamp = adjusted;
          foundPosition = buffer2.getPosition();
          // A pack less than 100000 below the target is accepted as found.
          if (foundTimestamp + 100000L > position) {
            // We're close enough to the target PTS
            return new TimestampSearchResult(0, -9223372036854775807L, initialPosition + foundPosition);
          }
        }

        skip(buffer2);

        // Records where the last walked pack ends, for the type -2 result.
        lastResultPosition = buffer2.getPosition();
      }

      if (foundTimestamp != -9223372036854775807L) {
        // Getting here means that we got at least one timestamp.
        // This didn't suffice for a timestampFound result.
        return new TimestampSearchResult(-2, foundTimestamp, initialPosition + lastResultPosition);
      }

      return TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
    }

    // Skips the rest of the pack header, an optional system header and the packets that follow.
    private void skip(ParsableByteArray buffer) {
      // This holds the limit, not a start, so each setPosition(initialPosition) here ends the
      // scan.
      var initialPosition = buffer.limit();
      if (buffer.bytesLeft() < 10) {
        buffer.setPosition(initialPosition);
        return;
      }

      buffer.skipBytes(9);
      // The low three bits of the byte after the nine skipped ones give the pack stuffing length,
      // from 0 to 7 bytes.
      var extraSize = buffer.readUnsignedByte() & 0x07;

      if (buffer.bytesLeft() < extraSize) {
        buffer.setPosition(initialPosition);
        return;
      }

      buffer.skipBytes(extraSize);

      if (buffer.bytesLeft() >= 4) {
        var chunk = readBigEndianInt(buffer.getPosition(), buffer.getData());
        // 443 is 0x1BB, the system header start code, which is followed by a two-byte length.
        if (chunk == 443) {
          buffer.skipBytes(4);
          var length = buffer.readUnsignedShort();
          if (buffer.bytesLeft() < length) {
            buffer.setPosition(initialPosition);
            return;
          }

          buffer.skipBytes(length);
        }

        // skip any additional packets
        while (buffer.bytesLeft() >= 4) {
          chunk = readBigEndianInt(buffer.getPosition(), buffer.getData());
          // Stops at the next pack (0x1BA), an end code (0x1B9) or anything that does not begin 00
          // 00 01.
          if (chunk == 442 || chunk == 441 || chunk >>> 8 != 1) {
            break;
          }

          buffer.skipBytes(4);
          if (buffer.bytesLeft() < 2) {
            buffer.setPosition(initialPosition);
            break;
          }

          var length = buffer.readUnsignedShort();
          // A packet length that runs past the window is clamped to the limit.
          buffer.setPosition(Math.min(buffer.limit(), buffer.getPosition() + length));
        }
      } else {
        buffer.setPosition(initialPosition);
      }
    }

    @Override
    public final void release() {
      // Drops the peeked data so the buffer no longer holds it.
      var bytes = ArrayUtil.EMPTY_BYTE_ARRAY;
      buffer.resetData(bytes.length, bytes);
    }
  }
}
