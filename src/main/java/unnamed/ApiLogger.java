/*
 * Writes one logging-error line to standard error, made of the record's timestamp, its call site
 * and the message, and refuses to print if the record has no call site yet.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiLogger<API extends ChainedLogger<API>> {
  public final LogHandler apiConfig;

  public ApiLogger(LogHandler apiConfig) {
    this.apiConfig = apiConfig;
  }

  public static void printLogRecord(String msg, ServiceHolder2 lrp) {
    StringBuilder builder = new StringBuilder();
    // Nanoseconds are divided by 1,000,000 to get the milliseconds Date expects, e.g.
    // 1,500,000,000 ns becomes 1500 ms.
    Date date = new Date(lrp.timestampNanos / 1000000L);
    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    builder.append(fmt.format(date));
    builder.append(": logging error [");

    CallSite call =
        lrp.callSite;
    if (call != null) {
      JsonResponseCallback.appendLogEntry(1, call, builder);
      builder.append("]: ").append(msg);
      System.err.println(builder.toString());
      System.err.flush();
      return;
    }
    // Without a call site nothing is printed and the postProcess message is raised instead.
    ThrowingConsumer.throwIllegalState("cannot request log site information prior to postProcess()");
  }
}
