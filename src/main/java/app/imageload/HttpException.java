/*
 * IOException that carries an HTTP status code. Every constructor ends in the four-argument one,
 * and those without a code store UNKNOWN. Example: new HttpException(404) has the message "Http
 * request failed with status code: 404".
 */
package app.imageload;

import java.io.IOException;

public final class HttpException extends IOException {
  public static final int UNKNOWN = -1;

  private static final long serialVersionUID = 1;

  private final int statusCode;

  public HttpException(int statusCode) {
    this("Http request failed with status code: " + statusCode, statusCode);
  }

  public HttpException(String message) {
    this(message, UNKNOWN);
  }

  public HttpException(String message, int statusCode) {
    this(message, statusCode, null /*cause*/);
  }

  public HttpException(String message, int statusCode, Throwable cause) {
    super(message, cause);
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }
}
