/*
 * Synchronises browsing history with a remote service over OkHttp. uploadHistory puts the records,
 * user id, device id and session key into one JSON body, posts it, and on success marks each
 * record synced both in memory and through SyncHistoryDao. downloadHistory fetches records changed
 * since lastSyncTime, stores each one through SyncHistoryDao as an already-synced
 * HistoryChildBean, and returns how many arrived. Both methods block on execute, so Android
 * requires them to run off the main thread. Both also swallow every exception, so a failure shows
 * only as no state change or a return of 0.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.norvanex.modulebase.beans.HistoryChildBean;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 历史记录云同步客户端
 */
public final class HistorySyncClient {

    /**
     * client is still null when the constructor runs, so each instance creates its own
     * OkHttpClient; the Context argument is not read.
     */
    public OkHttpClient client;
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    public HistorySyncClient(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    /**
     * 上传历史记录
     * @param records 历史记录列表
     * @param deviceId 设备ID
     * @param userId 用户ID
     */
    public final void uploadHistory(ArrayList<HistoryChildBean> records, String deviceId, int userId) {
        try {
            // The body has the form {user_id, device_id, key, records: [{url, title, date,
            // record_hash, is_deleted, updated_at}]}. If UserSession.getUser() or getMkey fails,
            // the outer catch abandons the whole upload.
            JSONObject requestBody = new JSONObject();
            requestBody.put("user_id", userId);
            requestBody.put("device_id", deviceId);
            requestBody.put("key", UserSession.getUser().getMkey());

            JSONArray recordsArray = new JSONArray();
            for (HistoryChildBean record : records) {
                // Each record is built inside its own try, so one bad record is left out of the
                // array while the rest are still sent.
                try {
                    JSONObject recordObj = new JSONObject();
                    // URL 长度限制
                    String url = record.getUrl();
                    // URLs are cut to their first 600 characters and titles to 100. A null value
                    // leaves the field out, because org.json's put removes the key when the value
                    // is null.
                    if (url != null && url.length() > 600) {
                        url = url.substring(0, 600);
                    }
                    recordObj.put("url", url);

                    // Title 长度限制
                    String title = record.getTitle();
                    if (title != null && title.length() > 100) {
                        title = title.substring(0, 100);
                    }
                    recordObj.put("title", title);

                    recordObj.put("date", record.getData());
                    // 附加同步元数据
                    String recordHash = record.recordHash;
                    if (TextUtils.isEmpty(recordHash)) {
                        // 没有哈希时由用户ID、URL 和时间生成
                        recordHash = MiscUtils3.md5Hex(userId + record.getUrl() + record.getData());
                    }
                    recordObj.put("record_hash", recordHash);
                    recordObj.put("is_deleted", record.isDeleted ? 1 : 0);
                    recordObj.put("updated_at", record.updatedAt);
                    recordsArray.put(recordObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            requestBody.put("records", recordsArray);

            RequestBody body = RequestBody.create(jsonMediaType, requestBody.toString());
            Request request = new Request.Builder()
                .url("https://sync.example/user/syncUploadv3")
                .post(body)
                .build();

            Response response = client.newCall(request).execute();
            // Success is judged by HTTP status alone. A non-success status leaves every record's
            // synced flag unchanged.
            if (response.isSuccessful()) {
                // 标记为已同步
                for (HistoryChildBean record : records) {
                    record.synced = true;
                    SyncHistoryDao.markSynced(record.recordHash);
                }
            } else {
                response.code();
            }
            response.close();
        } catch (Exception e) {
        }
    }

    /**
     * 下载历史记录（增量）
     * @param userId 用户ID
     * @param lastSyncTime 上次同步时间
     * @return 下载的记录数
     */
    public final int downloadHistory(int userId, String lastSyncTime) {
        try {
            // Query values are concatenated exactly as given, so lastSyncTime is sent in whatever
            // format the caller passes.
            String url = "https://sync.example/user/syncDownloadv3" +
                "?user_id=" + userId +
                "&last_sync=" + lastSyncTime +
                "&key=" + UserSession.getUser().getMkey();

            Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseBody = response.body().string();
                JSONObject jsonResponse = new JSONObject(responseBody);
                // A successful HTTP status with a JSON code other than 200 closes the response and
                // returns 0 with nothing saved.
                int code = jsonResponse.getInt("code");

                if (code == 200) {
                    JSONArray dataArray = jsonResponse.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // getString, getLong and getInt throw on a missing field, which jumps to
                        // the outer catch. Items saved before that stay saved, and the method
                        // returns 0.
                        JSONObject item = dataArray.getJSONObject(i);
                        String title = item.getString("title");
                        String url_record = item.getString("url");
                        long date = item.getLong("date");

                        // Each downloaded item is built with -1L, its date, title, URL and an
                        // empty string, and then gets the server's hash, update time and deleted
                        // flag.
                        HistoryChildBean historyChild = new HistoryChildBean(-1L, date, title, url_record, "");
                        historyChild.recordHash = item.getString("record_hash");
                        historyChild.updatedAt = item.getString("updated_at");
                        historyChild.isDeleted = item.getInt("is_deleted") == 1;
                        historyChild.synced = true;

                        SyncHistoryDao.saveSyncedHistory(historyChild);
                    }

                    // The count is the length of the data array, and entries flagged as deleted
                    // are included.
                    return dataArray.length();
                }
            } else {
                response.code();
            }
            response.close();
        } catch (Exception e) {
        }

        return 0;
    }
}
