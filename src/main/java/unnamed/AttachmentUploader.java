/*
 * Copies a picked content URI into the app cache, uploads that copy as a multipart form, and then
 * posts a JSON status record for the given key to a second endpoint. A caller would typically use
 * getDisplayName to name the file, copyToCache to make the temporary copy, and uploadFile to send
 * it. Network work runs through OkHttp's enqueue, so results arrive later on its callback threads,
 * where the temporary file is deleted on both success and failure. A blank key turns every status
 * report into a no-op.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttachmentUploader {
    public final Activity activity;

    public AttachmentUploader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fire-and-forget report: optional fields are added only when non-blank, or for size only when
     * positive, and the request's outcome is ignored, including network failure. A new
     * OkHttpClient is built on every call.
     */
    public static void sendStatus(long bytes, String key, String status, String url, String name, String mimeType, String error) {
        // Without a key the status cannot be matched to a task, so nothing is sent.
        if (key == null || key.trim().isEmpty()) {
            return;
        }
        OkHttpClient client = new OkHttpClient();
        JSONObject data = new JSONObject();
        try {
            data.put("key", key);
            data.put("status", status);
            if (url != null && !url.trim().isEmpty()) {
                data.put("url", url);
            }
            if (name != null && !name.trim().isEmpty()) {
                data.put("name", name);
            }
            if (mimeType != null && !mimeType.trim().isEmpty()) {
                data.put("mime_type", mimeType);
            }
            // Failure reports pass 0 here, so their JSON carries no size field.
            if (bytes > 0) {
                data.put("size", bytes);
            }
            if (error != null && !error.trim().isEmpty()) {
                data.put("error", error);
            }
        } catch (JSONException ignored) {
            return;
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(data.toString(), JSON);
        Request request = new Request.Builder()
                .url("https://tasks.example/api/completeUploadTask")
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases the connection even though its body is never read.
                response.close();
            }
        });
    }

    public static void reportFailure(String key, String error) {
        // A null or blank message, such as a null IOException message, becomes the default "Upload
        // failed".
        sendStatus(0, key, "failed", null, null, null, (error == null || error.trim().isEmpty()) ? "Upload failed" : error);
    }

    public final File copyToCache(Uri uri, String name) throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        // Backslashes are normalised first so both separator styles are stripped, for example
        // "docs\sub/report.pdf" becomes "docs/sub/report.pdf" and then "report.pdf".
        String baseName = name.replace('\\', '/');
        baseName = baseName.substring(baseName.lastIndexOf('/') + 1);
        // A name that is blank, "." or ".." after stripping is replaced by attachment_ plus the
        // current milliseconds.
        String safeName = (baseName.trim().isEmpty() || baseName.equals(".") || baseName.equals(".."))
                ? "attachment_" + System.currentTimeMillis() : baseName;
        File cacheDir = activity.getCacheDir();
        // The random UUID prefix keeps two copies of the same name from overwriting each other.
        File out = new File(cacheDir, UUID.randomUUID() + "_" + safeName);
        // Both paths are canonicalised so the check runs on resolved paths; any result outside the
        // cache directory throws before anything is written.
        if (!out.getCanonicalFile().toPath().startsWith(cacheDir.getCanonicalFile().toPath())) {
            throw new IOException("Invalid attachment name");
        }
        // Try-with-resources closes both streams even when reading or writing throws.
        try (InputStream input = resolver.openInputStream(uri); FileOutputStream output = new FileOutputStream(out)) {
            // ContentResolver.openInputStream can return null for some providers, which is turned
            // into an IOException.
            if (input == null) {
                throw new IOException("Unable to open file stream");
            }
            byte[] buffer = new byte[8192];
            int size;
            while ((size = input.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            output.flush();
        }
        return out;
    }

    /**
     * Returns the provider's DISPLAY_NAME from the first row when it is present and non-blank.
     * Otherwise it falls back to the URI's last path segment, and then to "attachment", so the
     * result is never null.
     */
    public final String getDisplayName(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    String value = cursor.getString(index);
                    if (value != null && !value.trim().isEmpty()) {
                        return value;
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            // The cursor is closed on every path, including the early return of the display name.
            if (cursor != null) {
                cursor.close();
            }
        }
        String pathName = uri.getLastPathSegment();
        return pathName == null ? "attachment" : pathName;
    }

    /**
     * mimeType must be non-null because it is trimmed. The callbacks report against key, and
     * fileName is the form part's filename.
     */
    public final void uploadFile(final String key, final File tempFile, final String fileName, final String mimeType) {
        OkHttpClient client = new OkHttpClient();
        // A blank type falls back to a generic binary type so MediaType.parse gets a valid value.
        String type = mimeType.trim().isEmpty() ? "application/octet-stream" : mimeType;
        MediaType mediaType = MediaType.parse(type);
        RequestBody fileBody = RequestBody.create(tempFile, mediaType);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, fileBody)
                .build();
        Request request = new Request.Builder()
                .url("https://images.example/api.php")
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The cache copy is removed before the failure is reported, so nothing is left
                // behind after a network error.
                tempFile.delete();
                reportFailure(key, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the file is deleted, and the file length is taken before
                // deletion, because length() returns 0 once the file is gone.
                String body = response.body() != null ? response.body().string() : "";
                long size = tempFile.length();
                tempFile.delete();
                // A non-2xx status fails the upload even if the body happens to contain a URL.
                if (!response.isSuccessful()) {
                    reportFailure(key, "Attachment upload failed");
                    return;
                }
                // The upload service may answer with JSON in several shapes or with a bare URL.
                String url = null;
                if (body != null) {
                    String value = body.trim();
                    if (!value.isEmpty()) {
                        try {
                            JSONObject obj = new JSONObject(value);
                            String found = obj.optString("fileurl");
                            if (found == null || found.isEmpty()) {
                                found = obj.optString("");
                            }
                            if (found == null || found.isEmpty()) {
                                found = obj.optString("url");
                            }
                            if ((found == null || found.isEmpty()) && obj.has("data")) {
                                JSONObject data = obj.optJSONObject("data");
                                if (data != null) {
                                    found = data.optString("url");
                                    if (found == null || found.isEmpty()) {
                                        found = data.optString("fileurl");
                                    }
                                }
                            }
                            if (found == null || found.isEmpty()) {
                                found = obj.optString("link");
                            }
                            if (found != null && !found.trim().isEmpty()) {
                                url = found.trim();
                            }
                        } catch (JSONException ignored) {
                            if (value.startsWith("http")) {
                                url = value;
                            }
                        }
                    }
                }
                // A JSON body with none of the keys, or a non-URL text body, ends up here as a
                // failure.
                if (url == null || url.trim().isEmpty()) {
                    reportFailure(key, "Attachment upload returned invalid url");
                    return;
                }
                // The success report uses the caller's mimeType, not the octet-stream fallback, so
                // a blank type is simply omitted from the JSON.
                sendStatus(size, key, "completed", url, fileName, mimeType, null);
            }
        });
    }
}
