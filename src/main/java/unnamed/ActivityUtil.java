package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Bookmark cloud sync: switch state, the per-user sync state and the calls to the bookmark sync
 * service (CloudUrls.buildSyncUrl on the configured api base).
 */
public final class ActivityUtil {

    public interface PrefCallback {
        void onResult(boolean success);
    }

    public static final Gson gson = new Gson();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final OkHttpClient httpClient = new OkHttpClient();
    /** Guards syncPauseCount; while it is above zero (bookmark editing) no sync should start. */
    public static final Object syncLock = new Object();
    public static int syncPauseCount = 0;

    /** The stored switch; the older key is read when the new one was never written. */
    public static boolean isSyncEnabled() {
        return MmkvPrefs.getBoolean("BOOKMARK_SYNC_V3_ENABLED", MmkvPrefs.getBoolean("UserPreference_cbtonet", true));
    }

    public static void resumeSync() {
        synchronized (syncLock) {
            if (syncPauseCount > 0) {
                syncPauseCount--;
            }
        }
    }

    /** Stores the switch on the service first, then locally; the callback hears the outcome. */
    public static void setCloudBookmarkSync(PrefCallback callback, Activity activity, boolean enabled) {
        executor.execute(new BookmarkSyncEnableTask(callback, activity, enabled));
    }

    public static void notifyResult(PrefCallback callback, boolean success) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> callback.onResult(success));
    }

    public static void notifySyncState(SyncStateCallback callback, boolean success, boolean enabled, boolean notInitialized) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> callback.onSyncState(success, enabled, notInitialized));
    }

    /** Reports to the listener (success or failure, then finished), then runs onDone, on the UI thread. */
    public static void finishSync(Activity activity, Runnable onDone, SyncLauncher.SyncCallback listener, boolean success, String message) {
        mainHandler.post(() -> {
            if (listener != null) {
                if (success) {
                    listener.onSyncSuccess(message);
                } else {
                    listener.onSyncFailed(message);
                }
                listener.onSyncFinished();
            }
            if (onDone != null) {
                onDone.run();
            }
        });
    }

    public static String getLoginToken() {
        UserMsgBean user = UserSession.getCurrentUser();
        return user == null || TextUtils.isEmpty(user.getMkey()) ? null : user.getMkey();
    }

    public static String stateKey() {
        UserMsgBean user = UserSession.getCurrentUser();
        return "BOOKMARK_SYNC_V3_STATE_" + (user == null ? "guest" : user.getId());
    }

    /** Never null; the device id is kept across loads. Unreadable JSON yields a fresh state. */
    public static BookmarkCloudSyncBean.SyncState loadSyncState() {
        BookmarkCloudSyncBean.SyncState state = null;
        try {
            String json = MmkvPrefs.getString(stateKey(), "");
            if (!TextUtils.isEmpty(json)) {
                state = gson.fromJson(json, BookmarkCloudSyncBean.SyncState.class);
            }
        } catch (Exception ignored) {
        }
        if (state == null) state = new BookmarkCloudSyncBean.SyncState();
        if (state.contentMd5 == null) state.contentMd5 = "";
        if (state.acknowledgedSafetyId == null) state.acknowledgedSafetyId = "";
        if (state.nativeToCloud == null) state.nativeToCloud = new HashMap<>();
        if (state.known == null) state.known = new HashMap<>();
        if (state.tombstones == null) state.tombstones = new HashMap<>();
        if (state.tombstoneRecords == null) state.tombstoneRecords = new HashMap<>();
        String deviceId = MmkvPrefs.getString("BOOKMARK_SYNC_V3_DEVICE", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = TextUtils.isEmpty(state.deviceId) ? UUID.randomUUID().toString() : state.deviceId;
        }
        MmkvPrefs.putString("BOOKMARK_SYNC_V3_DEVICE", deviceId);
        state.deviceId = deviceId;
        return state;
    }

    public static void saveSyncState(BookmarkCloudSyncBean.SyncState state) {
        MmkvPrefs.putString(stateKey(), gson.toJson(state));
    }

    /** Takes the server's revision and checksum and rebuilds the known and tombstone maps from its records. */
    public static void applyResponse(BookmarkCloudSyncBean.SyncState state, BookmarkCloudSyncBean.CloudResponse response) {
        state.initialized = true;
        state.revision = response.revision;
        state.contentMd5 = response.content_md5 == null ? "" : response.content_md5;
        if (response.records != null) {
            state.known.clear();
            state.tombstones.clear();
            state.tombstoneRecords.clear();
            for (BookmarkCloudSyncBean.Record record : response.records) {
                if (record.deleted != 0) {
                    state.tombstones.put(record.cloud_id, record.updated_at);
                    state.tombstoneRecords.put(record.cloud_id, record);
                } else {
                    state.known.put(record.cloud_id, record);
                }
            }
        }
        state.pendingSafety = null;
    }

    public static HashMap<String, Object> baseRequestParams(String scope) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("scope", scope);
        params.put("device_id", loadSyncState().deviceId);
        return params;
    }

    /**
     * Posts one operation of the bookmark sync service. Not logged in, HTTP errors, an
     * unreadable reply and a non-zero status all throw.
     */
    public static BookmarkCloudSyncBean.CloudResponse requestCloud(String operation, String scope, HashMap<String, Object> body) throws IOException {
        String token = getLoginToken();
        if (token == null) {
            throw new IOException("not logged in");
        }
        HttpUrl base = HttpUrl.parse(CloudUrls.buildSyncUrl(CloudUrls.baseApiUrl(), operation));
        if (base == null) {
            throw new IOException("invalid service url");
        }
        HttpUrl.Builder url = base.newBuilder().addQueryParameter("device_id", loadSyncState().deviceId);
        if (scope != null) {
            url.addQueryParameter("scope", scope);
        }
        Request request = new Request.Builder().url(url.build())
                .header("X-Bookmark-Sync-Key", token)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(body == null ? new HashMap<>() : body)))
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException(operation + " / HTTP " + response.code());
            }
            BookmarkCloudSyncBean.CloudResponse parsed = gson.fromJson(response.body().string(), BookmarkCloudSyncBean.CloudResponse.class);
            if (parsed == null || parsed.status == null) {
                throw new IOException(operation + " / empty response");
            }
            if (parsed.status != 0) {
                throw new IOException(TextUtils.isEmpty(parsed.detail) ? operation + " / status " + parsed.status : parsed.detail);
            }
            return parsed;
        }
    }

    public static void showToast(Activity activity, String message, int duration) {
        mainHandler.post(() -> Toast.makeText(activity, message, duration).show());
    }

    public static String getErrorMessage(Activity activity, int resId, Exception error) {
        String detail = error == null ? null : error.getMessage();
        return TextUtils.isEmpty(detail) ? activity.getString(resId) : activity.getString(resId) + ": " + detail;
    }

    public static void showSyncError(Activity activity, int resId, Exception error) {
        if (activity == null) {
            return;
        }
        showToast(activity, getErrorMessage(activity, resId, error), 0);
    }
}
