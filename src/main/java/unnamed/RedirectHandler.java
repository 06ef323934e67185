/*
 * Contract for following a redirect on a download connection. handleRedirect takes the connection,
 * its connected state and its header fields, and getRedirectLocation reports a location.
 */
package unnamed;

import com.liulishuo.okdownload.core.connection.DownloadConnection;

import java.io.IOException;
import java.util.List;
import java.util.Map;

  /** Handles redirect related responsibilities. */
  public interface RedirectHandler {

    void handleRedirect(DownloadConnection connection,
        DownloadConnection.Connected connected, Map<String, List<String>> inputHeaderFields)
        throws IOException;

    String getRedirectLocation();
  }
