package unnamed;

import android.database.SQLException;

import java.io.IOException;

/**
 * An {@link IOException} wrapping an {@link SQLException}.
 */
public final class DatabaseIOException extends IOException {

  /**
   * Constructs a {@link DatabaseIOException} from an {@link SQLException}.
   */
  public DatabaseIOException(SQLException e) {
    // IOException(Throwable) uses e.toString() as the message and keeps e as the cause.
    super(e);
  }

  /**
   * Constructs a {@link DatabaseIOException} from an {@link android.database.SQLException}
   * with an additional message.
   *
   * @param e       {@link android.database.SQLException}
   * @param message the detail message
   */
  public DatabaseIOException(SQLException e, String message) {
    // The superclass takes the message first and the cause second.
    super(message, e);
  }
}
