/*
 * Decode exception that also carries the Uri involved.
 */
package unnamed;

import android.net.Uri;

public class UriNamedException extends DecodeException {
    public final Uri uri;

    public UriNamedException(String str, Uri uri) {
        super(str);
        this.uri = uri;
    }
}
