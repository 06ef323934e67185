/*
 * Serializes the whole bookmark tree to JSON and posts it as plain text with a token header. When
 * the content hash matches the stored one and no forced upload was asked for, it sends a fixed
 * marker string instead of the JSON. It runs as a background Runnable, enqueues the request
 * asynchronously, and swallows every exception.
 */
package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.BookGeckoBean;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class BookmarkUploader implements Runnable {
    public final boolean forceUpload;

    public BookmarkUploader(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }


    @Override
    public void run() {
        try {

            // The toggle defaults to on, so a missing preference still lets the upload run.
            if (!MmkvPrefs.getBoolean("HULIANSERVICE_BOOKMARK", true)) {
                return;
            }
            ArrayList<BookGeckoBean> beanTree = BookmarkDao.buildBeanTree(0 + "");
            // An empty tree sends nothing, and the stored hash stays as it was.
            if (beanTree.size() == 0) return;
            String json = GsonProvider.getInstance().getGson().toJson(beanTree);
            String newMd5 = MiscUtils3.md5Hex(json);
            String oldMd5 = MmkvPrefs.getString("uploadBookMark_md5", "");
            String postJson = "";
            // Example: with forceUpload false and the same MD5 as last time, only the marker is
            // posted, not the JSON.
            if (forceUpload || !TextUtils.equals(oldMd5, newMd5)) {
                postJson = json;
            } else {
                postJson = "JUSUPDATETIME";
            }

            // The new hash is stored once the server has taken the upload (UploadHashCallback).
            CloudClient client = CloudClient.getInstance();
            String token = TabsUploader.uploadToken;
            // Both the JSON and the marker go out in the same plain-text body, so the server
            // receives one request shape either way.
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), postJson);
            Request request = new Request.Builder()
                    .url("https://admin.vendor.example/api/upload/uploadTxtToFile?name=app&&type=1")
                    .method("POST", body).addHeader("token", token).build();
            client.httpClient.newCall(request).enqueue(new UploadHashCallback("uploadBookMark_md5", newMd5));

        } catch (Exception e) {
        }
    }
}
