package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the interconnect uploads (BookmarkUploader, DataUploader, HistoryUploader,
 * TabsUploader): the hash of what was sent is stored under its key only once the server has taken
 * the upload, so after a failed one the next run sends the data again rather than the marker.
 */
public final class UploadHashCallback implements Callback {
    public final String key;
    public final String md5;

    public UploadHashCallback(String key, String md5) {
        this.key = key;
        this.md5 = md5;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            MmkvPrefs.putString(key, md5);
        }
        response.close();
    }
}
