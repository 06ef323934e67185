/*
 * Background task that fetches dialog.url with redirects followed, reads the first Content-Type
 * value, maps it to a file extension and posts a FileNameUpdater to the activity's UI thread. When
 * the response or its Content-Type header is missing it returns early, so the tip dialog is not
 * dismissed here; exceptions are printed.
 */
package unnamed;

import app.web.FileUtils;

import android.app.Activity;
import android.widget.EditText;

public final class UrlContentTypeResolver implements Runnable {
        public final DownloadDialog dialog;
        public final EditText nameField;

        
        public UrlContentTypeResolver(final DownloadDialog dialog,
                               final EditText nameField) {
            this.dialog = dialog;
            this.nameField = nameField;
        }

        @Override
        public final void run() {
            try {
                HttpHelper.FetchResult fr = HttpHelper.fetchWithRedirects(dialog.url, HttpHelper.defaultHeaders, 0, false);
                // The key lookup is exact, so only a header map key spelled Content-Type counts.
                if (fr == null || fr.headers == null || !fr.headers.containsKey("Content-Type")) {
                    return;
                }
                // Only the first value of that header's list is used.
                String contentType = (String) ((java.util.List) fr.headers.get("Content-Type")).get(0);
                String ext = FileUtils.getExtensionFromMimeType(contentType);
                ((Activity) dialog.mContext).runOnUiThread(new FileNameUpdater(this, ext));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
