package unnamed;

import android.text.TextUtils;

import com.norvanex.rainhome.beans.HomeData;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The interconnect panel's upload command: the home page data (icons, background, engine) as
 * JSON, like BookmarkUploader (type 1) and TabsUploader (type 2); the home data is type 4.
 * Unchanged data sends only the marker.
 */
public final class DataUploader implements Runnable {
    public final boolean forceUpload;

    public DataUploader(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }

    @Override
    public void run() {
        try {
            HomeData data = KeyValueStore2.loadHomeData();
            if (data == null) return;
            String json = GsonProvider.getInstance().getGson().toJson(data);
            String newMd5 = MiscUtils3.md5Hex(json);
            String oldMd5 = MmkvPrefs.getString("uploadHomeData_md5", "");
            String postJson = forceUpload || !TextUtils.equals(oldMd5, newMd5) ? json : "JUSUPDATETIME";
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), postJson);
            Request request = new Request.Builder()
                    .url("https://admin.vendor.example/api/upload/uploadTxtToFile?name=app&&type=4")
                    .method("POST", body).addHeader("token", TabsUploader.uploadToken).build();
            CloudClient.getInstance().httpClient.newCall(request).enqueue(new UploadHashCallback("uploadHomeData_md5", newMd5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
