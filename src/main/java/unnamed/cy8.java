package unnamed;

import java.io.IOException;

/**
 * Signals a write into a fixed-size byte array that would go past its end.
 */
public final class cy8 extends IOException {
  public cy8() {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.");
  }

  public cy8(Throwable e) {
      super("CodedOutputStream was writing to a flat byte array and ran out of space.", e);
  }

  /**
   * Adds the position, limit and write length to the fixed message, so the numbers show why the
   * write failed.
   */
  public cy8(long pos, long limit, int length, Throwable e) {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.: "
        .concat(new StringBuilder("Pos: ").append(pos).append(", limit: ").append(limit).append(", len: ").append(length).toString()), e);
  }
}
