package unnamed;

import java.io.InputStream;

/** A response that a {@link DefaultTaskListener} serves in place of loading the request. */
public class WebResponseInfo {
    public final String mimeType;
    public final String encoding;
    public final InputStream data;

    public WebResponseInfo(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }
}
