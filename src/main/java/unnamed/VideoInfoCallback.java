/*
 * Parses a JSON video info reply into FileUploadOptions entries for a YoutubeCallback. The reply
 * is accepted only on HTTP success and when the code is 0 or missing. The m3u8 list is preferred,
 * and the mp4 list is used when m3u8 is missing or empty. One duration applies to every entry, and
 * entries without a URL are dropped.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a video info reply into FileUploadOptions. onSuccess is called with a non-empty array, or
 * onFailure is called once otherwise.
 */
public final class VideoInfoCallback implements Callback {
    public final YoutubeCallback listener;

    public VideoInfoCallback(YoutubeCallback youtubeCallback) {
        this.listener = youtubeCallback;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        // Transport errors go straight to the listener.
        this.listener.onFailure();
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        YoutubeCallback youtubeCallback = this.listener;
        // Zero-length array passed to toArray only to fix the result type; toArray allocates one
        // of the right size.
        FileUploadOptions[] fileUploadOptionsArr = new FileUploadOptions[0];
        try {
            if (response.isSuccessful()) {
                JSONObject jSONObject = new JSONObject(response.body().string());
                // optInt falls back to -1, so a code that cannot be read as a number counts as a
                // failure.
                if (!jSONObject.has("code") || jSONObject.optInt("code", -1) == 0) {
                    JSONArray optJSONArray = jSONObject.optJSONArray("m3u8");
                    if (optJSONArray == null || optJSONArray.length() == 0) {
                        optJSONArray = jSONObject.optJSONArray("mp4");
                    }
                    ArrayList arrayList = new ArrayList();
                    if (optJSONArray != null) {
                        // duration is used when it is positive. Otherwise duration_string is
                        // parsed, and a blank string gives 0.
                        double optDouble = jSONObject.optDouble("duration", 0.0d);
                        if (optDouble <= 0.0d) {
                            String optString = jSONObject.optString("duration_string");
                            long seconds = 0;
                            if (optString != null && !optString.trim().isEmpty()) {
                                String[] split = optString.split(":");
                                // Parts are read from the right: seconds, minutes, hours
                                int multiplier = 1;
                                for (int length = split.length - 1; length >= 0; length--) {
                                    // Example: 1:02:03 gives 3 + 2*60 + 1*3600 = 3723 seconds. A
                                    // non-numeric part throws NumberFormatException, and the catch
                                    // then leads to onFailure.
                                    seconds += Long.parseLong(split[length]) * multiplier;
                                    multiplier *= 60;
                                }
                            }
                            optDouble = seconds;
                        }
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                            if (optJSONObject != null) {
                                // optString returns an empty string for a missing key, so entries
                                // without a url are skipped. The trimmed URL becomes the entry's
                                // name.
                                String trim = optJSONObject.optString("url").trim();
                                if (!TextUtils.isEmpty(trim)) {
                                    String quality = optJSONObject.optString("quality").trim();
                                    // Quality falls back to the height, for example 720 gives
                                    // 720P, and to YouTube when neither is set.
                                    if (TextUtils.isEmpty(quality) && optJSONObject.optInt("height") > 0) {
                                        quality = optJSONObject.optInt("height") + "P";
                                    }
                                    FileUploadOptions fileUploadOptions = new FileUploadOptions();
                                    fileUploadOptions.name = trim;
                                    if (TextUtils.isEmpty(quality)) {
                                        quality = "YouTube";
                                    }
                                    fileUploadOptions.scheme = quality;
                                    // optLong gives 0 when filesize is missing.
                                    fileUploadOptions.setSize(optJSONObject.optLong("filesize"));
                                    // ratio holds the duration in seconds, shared by all entries
                                    // of the reply.
                                    fileUploadOptions.ratio = optDouble;
                                    arrayList.add(fileUploadOptions);
                                }
                            }
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        youtubeCallback.onSuccess((FileUploadOptions[]) arrayList.toArray(fileUploadOptionsArr));
                        // The finally block still closes the response, and onFailure is not
                        // reached.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only printed; after the finally block, control falls through to
            // onFailure.
            e.printStackTrace();
        } finally {
            response.close();
        }
        // Reached on HTTP failure, a non-zero code, no usable entries, or any caught exception.
        youtubeCallback.onFailure();
    }
}
