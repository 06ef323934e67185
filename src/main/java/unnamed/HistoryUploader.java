package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.events.HomeHistoryBean;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The interconnect panel's upload command: the browsing history as JSON, like BookmarkUploader
 * (type 1) and TabsUploader (type 2); history is type 3. An unchanged list sends only the marker.
 */
public final class HistoryUploader implements Runnable {
    public final boolean forceUpload;

    public HistoryUploader(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }

    @Override
    public void run() {
        try {
            ArrayList<HomeHistoryBean> history = SearchHistoryDao.getHistory();
            if (history.isEmpty()) return;
            String json = GsonProvider.getInstance().getGson().toJson(history);
            String newMd5 = MiscUtils3.md5Hex(json);
            String oldMd5 = MmkvPrefs.getString("uploadHistory_md5", "");
            String postJson = forceUpload || !TextUtils.equals(oldMd5, newMd5) ? json : "JUSUPDATETIME";
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), postJson);
            Request request = new Request.Builder()
                    .url("https://admin.vendor.example/api/upload/uploadTxtToFile?name=app&&type=3")
                    .method("POST", body).addHeader("token", TabsUploader.uploadToken).build();
            CloudClient.getInstance().httpClient.newCall(request).enqueue(new UploadHashCallback("uploadHistory_md5", newMd5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
