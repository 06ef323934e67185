/*
 * An IOException signalling that a write into a fixed-size byte array ran out of room; one
 * constructor adds the position, limit and length to the message.
 */
package unnamed;

import java.io.IOException;

public final class OutOfSpaceException extends IOException {
  public OutOfSpaceException() {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.");
  }

  public OutOfSpaceException(Throwable e) {
      super("CodedOutputStream was writing to a flat byte array and ran out of space.", e);
  }

  public OutOfSpaceException(long pos, long limit, int length, Throwable e) {
    // For example, pos 10, limit 12 and length 4 give a message ending in ": Pos: 10, limit: 12,
    // len: 4".
    super("CodedOutputStream was writing to a flat byte array and ran out of space.: "
        .concat(new StringBuilder("Pos: ").append(pos).append(", limit: ").append(limit).append(", len: ").append(length).toString()), e);
  }
}
