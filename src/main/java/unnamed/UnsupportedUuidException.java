/*
 * Checked exception whose message names the UUID that the media does not support.
 */
package unnamed;

import java.util.UUID;

public final class UnsupportedUuidException extends java.lang.Exception {
  public UnsupportedUuidException(UUID uuid, MediaInfo data) {
    super("Media does not support uuid: " + uuid);
  }
}
