package unnamed;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class EventMessageSerializer {
  public final ByteArrayOutputStream buffer;
  public final DataOutputStream output;

  /**
   * The stream and its buffer are reused across calls, so calls on one instance must not overlap.
   */
  public EventMessageSerializer() {
    buffer = new ByteArrayOutputStream(/* size= */ 512);
    output = new DataOutputStream(buffer);
  }

  /**
   * Serializes the {@link EventMessage} and returns the serialized data.
   *
   * <p>The {@link EventMessage} is serialized into a byte array in the following order: schemeIdUri
   * null-terminated string, value null-terminated string, durationMs long, id long, messageData
   * bytes.
   *
   * @param eventMessage The message to be serialized.
   * @return The serialized data, or null if writing failed.
   */
  public final byte[] serialize(EventMessage eventMessage) {
    final DataOutputStream output = this.output;
    final ByteArrayOutputStream buffer = this.buffer;
    // Drops the bytes from the previous call; each result is still a new array.
    buffer.reset();
    try {
      // writeBytes keeps only the low eight bits of each char; the zero byte that follows ends the
      // string.
      output.writeBytes(eventMessage.schemeIdUri);
      output.writeByte(0);

      // A null value and an empty value produce identical bytes.
      output.writeBytes(eventMessage.value != null ? eventMessage.value : "");
      output.writeByte(0);

      // Each long takes eight big-endian bytes.
      output.writeLong(eventMessage.durationMs);
      output.writeLong(eventMessage.id);

      output.write(eventMessage.messageData);
      output.flush();

      return buffer.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
