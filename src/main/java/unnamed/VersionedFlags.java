/*
 * Reads a flags container from a CodedReader in a fixed order: a version int, one ignored int, a
 * length-prefixed Metadata message, then the FlagsBlob bytes. In both branches the blob bytes pass
 * through the Inflater of one InflaterHolder, which the try block closes at the end.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class VersionedFlags {
  /** Empty flags. */
  public static final VersionedFlags EMPTY = new VersionedFlags(FlagsBlob.DEFAULT, Metadata.empty());

  /** Version of the file format. */
  private static final int VERSION = 1;

  public static VersionedFlags parse(CodedReader reader, boolean compressed) throws IOException {
    int version = reader.readInt32();
    // Any version up to 1 passes, including 0 and negatives, while 2 or more throws.
    if (version > VERSION) {
      throw new ConfigException(
          "Unsupported version: " + version + ". Current version is: " + VERSION);
    }

    // Skipped field.
    reader.readInt32();

    // pushLimit caps reading at the varint length so Metadata.parseFrom stops at its own bytes;
    // popLimit then restores the outer limit.
    int limit = reader.pushLimit(reader.readRawVarint32());
    Metadata metadata = Metadata.parseFrom(reader, EmptyRegistry.EMPTY_REGISTRY);
    reader.popLimit(limit);

    FlagsBlob blob;
    try (InflaterHolder holder = new InflaterHolder()) {
      Inflater inflater = holder.inflater;
      if (compressed) {
        limit = reader.pushLimit(reader.readRawVarint32());
        try {
          blob = FlagsBlob.parseFrom(
              CodedReader.newInstance(
                  new InflaterInputStream(new LimitedInputStream(holder, reader), inflater,
                      4096)));
        } finally {
          // Resetting in finally leaves the inflater reusable even when parsing throws.
          inflater.reset();
        }
        // Bytes still left inside the pushed limit after inflating make parsing fail instead of
        // being skipped.
        if (reader.remainingBytes() != 0) {
          throw new ConfigException("Unexpected bytes remaining after FlagsBlob parsing.");
        }
        reader.popLimit(limit);
      } else {
        inflater.setInput(reader.readByteBuffer());
        try {
          blob = FlagsBlob.parseFrom(CodedReader.newInstance(new InflaterStream(holder)));
        } finally {
          inflater.reset();
        }
      }
    }
    return new VersionedFlags(blob, metadata);
  }

  public final FlagsBlob flags;
  public final Metadata metadata;

  public VersionedFlags(FlagsBlob flags, Metadata metadata) {
    // flags must not be null; metadata is stored without a check.
    this.flags = Objects.requireNonNull(flags);
    this.metadata = metadata;
  }
}
