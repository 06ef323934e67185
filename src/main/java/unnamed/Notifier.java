/*
 * Synchronizes locally saved website logins with a password cloud service, and encrypts every
 * request body end to end. The entry points sync, syncIfNeeded, startSyncWithLogin,
 * startFollowUpSync and scheduleDebouncedSync check static atomic flags and then queue task
 * objects on one single-thread executor. Results go back to callers on the main thread through
 * notifyResult. Per-user state (revision, known items, tombstones, device id) is kept as JSON
 * through loadState and saveState. buildLocalItems and applyRemoteItems convert between local rows
 * and cloud items. Every network call passes through requestWithFailover, requestOnce and
 * postRequest, which share cached server-key fields that a cryptoKey call must fill before any
 * body can be encrypted.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.google.gson.Gson;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class Notifier {

    /**
     * One shared Gson instance serializes the stored sync state and request bodies, and parses
     * every response.
     */
    public static final Gson gson = new Gson();
    /**
     * Main-thread handler. It posts toasts and result callbacks, and runs the debounce timer for
     * retryTask.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Has a single worker thread, so queued sync, state-fetch and apply tasks run one at a time in
     * the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * A connect or read timeout shows up as an IOException from execute in postRequest. For an
     * encrypted request, requestOnce wraps it as a RequestException with requestSent set to true.
     */
    public static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * Claimed with compareAndSet by startSyncWithLogin, syncIfNeeded and startFollowUpSync. A
     * caller that finds it already true gets a false result at once, and no task is queued.
     */
    public static final AtomicBoolean syncInProgress = new AtomicBoolean(false);
    public static final AtomicBoolean syncRunning = new AtomicBoolean(false);
    /**
     * Set when local data changes while a sync holds syncInProgress, or when markRevisionChanged
     * sees a revision other than localRevision.
     */
    public static final AtomicBoolean dirtyFlag = new AtomicBoolean(false);
    /**
     * Counter that scheduleDebouncedSync increments once per local change. markRevisionChanged
     * compares a given revision against it.
     */
    public static final AtomicLong localRevision = new AtomicLong(0);
    public static long minIntervalMs = 5000;
    /** Delay before the next state check after a failed one; doubles on each failure, at most 5 minutes. */
    public static long retryDelay = 5000;
    /**
     * While this is false, syncIfNeeded called without a callback returns at once and does
     * nothing.
     */
    public static volatile boolean syncRequested = false;
    public static volatile boolean logEnabled = false;
    /**
     * Together with lastSessionKey, lets sync skip the state fetch for the same session within
     * 300000 ms (five minutes) of the last enable or finish.
     */
    public static long lastSyncTime = 0;
    public static String lastSessionKey = "";
    /**
     * Guards the state-fetch task that sync queues, so only one fetch can be claimed at a time.
     */
    public static final AtomicBoolean fetchInProgress = new AtomicBoolean(false);
    public static final AtomicBoolean secondaryBusy = new AtomicBoolean(false);
    /**
     * Session key that the cached serverPublicKey was fetched under. ensureCryptoKey reuses the
     * key only while this matches the current session.
     */
    public static String cryptoSyncKey = "";
    /**
     * Full cryptoKey endpoint URL that the cached key came from. requestWithFailover clears it,
     * along with the other key fields, when that host fails.
     */
    public static String cryptoKeyUrl = "";
    /**
     * Sent as key_id in every encrypted envelope. postRequest sets it from the cryptoKey response
     * and uses "1" when the server sends none.
     */
    public static String keyId = "";
    /**
     * RSA key that wraps each request's AES key. It stays null until a cryptoKey response has been
     * parsed.
     */
    public static PublicKey serverPublicKey;

    /**
     * Always invoked on the main thread through notifyResult. accepted is false whenever a request
     * is refused up front, for example when no one is logged in or another sync is running.
     */
    public interface SyncCallback {
        void onResult(boolean accepted);
    }

    /**
     * Thrown for HTTP 401 or 403 and for any response whose status is nonzero. requestOnce and
     * requestWithFailover rethrow it unchanged, so no other host is tried.
     */
    public static final class SyncAuthException extends IOException {
        public SyncAuthException(String message) {
            super(message);
        }
    }

    /**
     * Posted by scheduleDebouncedSync with a 1200 ms delay. Any earlier pending post is removed
     * first.
     */
    public static final SyncRetryTask retryTask = new SyncRetryTask();
    public static final SyncBackoffTask backoffTask = new SyncBackoffTask();

    /**
     * Signals a local encryption or key-wrapping failure. requestWithFailover rethrows it at once
     * instead of trying the next host.
     */
    public static final class CryptoException extends IOException {
        public CryptoException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * requestSent is false when the failure came before the encrypted body was posted (bad URL or
     * key fetch), and true when the main POST itself failed. requestWithFailover uses it to decide
     * whether another host may be tried.
     */
    public static final class RequestException extends IOException {
        final boolean requestSent;

        public RequestException(String message, boolean requestSent, Throwable cause) {
            super(message, cause);
            this.requestSent = requestSent;
        }
    }

    public static void logError(Exception e) {
        if (e instanceof SyncAuthException) {
            return;
        }
        if (e instanceof CryptoException) {
            return;
        }
        if (e instanceof RequestException) {
            return;
        }
        String message = e.getMessage();
        String text = (message == null ? "" : message).toLowerCase(Locale.US);
        if (!text.contains("public_key") && !text.contains("公钥") && !text.contains("响应")
                && !text.contains("response") && !text.contains("http") && !text.contains("timeout")
                && !text.contains("connect")) {
            text.contains("ssl");
        }
    }

    /**
     * Walks the cause chain to the deepest cause; the self-reference check stops a cause that
     * points to itself. If the top message is empty, it uses the root message, or the root class
     * name when that is empty too. Otherwise it appends the root message after a full-width
     * semicolon when the two differ. The result is capped at 180 characters.
     */
    public static String describeError(Exception error) {
        String text = flattenWhitespace(error.getMessage());
        Throwable root = error;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        String rootText = flattenWhitespace(root.getMessage());
        if (TextUtils.isEmpty(text)) {
            text = TextUtils.isEmpty(rootText) ? root.getClass().getSimpleName() : rootText;
        } else if (!TextUtils.isEmpty(rootText) && !TextUtils.equals(text, rootText)) {
            text = text + "；" + rootText;
        }
        return truncate(180, text);
    }

    /**
     * Null becomes an empty string, so callers can test the result with isEmpty without a null
     * check.
     */
    public static String flattenWhitespace(String value) {
        return value == null ? "" : value.replace('\r', ' ').replace('\n', ' ').trim();
    }

    /**
     * The result is at most maxChars long, counting the ellipsis. For example, with maxChars 180 a
     * 200-character text keeps its first 179 characters and then the ellipsis. Null and short
     * values are returned as they are.
     */
    public static String truncate(int maxChars, String value) {
        if (value == null || value.length() <= maxChars) return value;
        return value.substring(0, Math.max(0, maxChars - 1)).concat("…");
    }

    /**
     * Classifies a body by its first non-blank character, so a failed parse can be reported
     * without logging the body itself.
     */
    public static String responseShape(String value) {
        String trimmed = value == null ? "" : value.trim();
        if (trimmed.isEmpty()) return "empty";
        char first = trimmed.charAt(0);
        if (first == '<') return "html";
        if (first == '{') return "json-object";
        if (first == '[') return "json-array";
        if (first == '"') return "json-string";
        return "other";
    }

    /**
     * For a JSON object it lists the sorted key names, the UTF-8 byte count and a few diagnostic
     * fields, capped at 220 characters. For example, {"status":1,"detail":"x"} gives
     * response={fields=[detail, status],bytes=25,status=1,detail=x}. Any text that is not a JSON
     * object falls to the catch and reports only its shape and byte count.
     */
    public static String responseSummary(String value) {
        int bytes = value == null ? 0 : value.getBytes(StandardCharsets.UTF_8).length;
        try {
            JSONObject json = new JSONObject(value == null ? "" : value);
            ArrayList<String> keys = new ArrayList<>();
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                keys.add(iterator.next());
            }
            Collections.sort(keys);
            StringBuilder builder = new StringBuilder();
            builder.append("response={fields=").append(keys).append(",bytes=").append(bytes);
            appendField(builder, json, "status");
            appendField(builder, json, "code");
            appendField(builder, json, "detail");
            appendField(builder, json, "msg");
            appendField(builder, json, "message");
            appendField(builder, json, "error_type");
            builder.append('}');
            return truncate(220, builder.toString());
        } catch (Exception ignored) {
            return "response={shape=" + responseShape(value) + ",bytes=" + bytes + "}";
        }
    }

    /**
     * Keys that are missing or hold JSON null are skipped. Each value is flattened and cut to 80
     * characters, so one long field cannot push the others out of the 220-character summary.
     */
    public static void appendField(StringBuilder builder, JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) return;
        builder.append(',').append(key).append('=').append(truncate(80, flattenWhitespace(json.optString(key))));
    }

    /**
     * With no session it shows a login-required toast and reports false. Otherwise it claims
     * syncInProgress and queues a SyncRunnable with mode 1. If another sync already holds the
     * flag, it reports false.
     */
    public static void startSyncWithLogin(Activity activity, SyncCallback callback) {
        String sessionKey = currentSessionKey();
        if (sessionKey == null) {
            String tip = activity.getString(R.string.password_cloud_login_required);
            mainHandler.post(new ToastRunnable(activity, tip, 0));
            notifyResult(callback, false);
            return;
        }
        if (!syncInProgress.compareAndSet(false, true)) {
            notifyResult(callback, false);
            return;
        }
        executor.execute(new SyncRunnable(activity, callback, 1));
    }

    /**
     * Decides between reusing recent state and fetching it again. Example: same session, last sync
     * 120000 ms ago, not forced: it runs syncIfNeeded when sync is enabled, or else reports true
     * without any network call. A forced call, a different session or an older sync queues a
     * PasswordSyncStateTask instead, guarded by fetchInProgress.
     */
    public static void sync(Activity activity, boolean forceRefresh, SyncCallback callback) {
        String sessionKey = currentSessionKey();
        if (sessionKey == null) {
            notifyResult(callback, false);
            return;
        }
        long now = System.currentTimeMillis();
        if (!forceRefresh
                && TextUtils.equals(lastSessionKey, sessionKey)
                && now - lastSyncTime < 300000) {
            if (isSyncEnabled()) {
                syncIfNeeded(activity, callback);
            } else {
                notifyResult(callback, true);
            }
            return;
        }
        if (!fetchInProgress.compareAndSet(false, true)) {
            notifyResult(callback, false);
            return;
        }
        executor.execute(
                new PasswordSyncStateTask(sessionKey, callback, activity));
    }

    /**
     * Requires both the enabled flag and an initialized state. State that is still uninitialized
     * goes to the login sync path, which needs an activity for its toast; without an activity the
     * result is false. An initialized state queues a PasswordSyncTask with mode 0.
     */
    public static void syncIfNeeded(Activity activity, SyncCallback callback) {
        if (!syncRequested && callback == null) return;
        if (!isSyncEnabled() || currentSessionKey() == null) {
            notifyResult(callback, false);
            return;
        }
        if (!loadState().initialized) {
            if (activity != null) {
                startSyncWithLogin(activity, callback);
            } else {
                notifyResult(callback, false);
            }
            return;
        }
        if (!syncInProgress.compareAndSet(false, true)) {
            // A busy sync still records that the stored state is dirty, so the pending change
            // stays flagged even though this request is refused.
            if (loadState().dirty) dirtyFlag.set(true);
            notifyResult(callback, false);
            return;
        }
        executor.execute(new PasswordSyncTask(callback, activity, 0));
    }

    /**
     * Does not update localRevision. It only raises dirtyFlag and returns true when the given
     * revision differs from the current counter.
     */
    public static boolean markRevisionChanged(long newRevision) {
        if (localRevision.get() == newRevision) return false;
        dirtyFlag.set(true);
        return true;
    }

    /**
     * State is saved as initialized before the remote setServiceEnabled call. If that request
     * throws, the preference flag stays unset, so isSyncEnabled keeps returning false. The storage
     * label depends on whether getCeckoRuntime() returns null.
     */
    public static void enableSync(PasswordCloudSyncBean.SyncState state) throws IOException {
        state.initialized = true;
        state.storage = com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime() == null ? "rains" : "gecko-mmkv";
        saveState(state);
        requestWithFailover("setServiceEnabled", null, new PasswordCloudSyncBean.EnabledRequest(true));
        MmkvPrefs.putBoolean("PASSWORD_SYNC_V3_ENABLED", true);
        lastSessionKey = currentSessionKey() == null ? "" : currentSessionKey();
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * Ends a successful sync: the state is stored as initialized and the session's sync time is
     * noted, so a sync within the next minutes skips the state fetch.
     */
    public static void finishSync(PasswordCloudSyncBean.SyncState state) {
        state.initialized = true;
        saveState(state);
        lastSessionKey = currentSessionKey() == null ? "" : currentSessionKey();
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * Both the preference flag and the stored initialized field must be true.
     */
    public static boolean isSyncEnabled() {
        return MmkvPrefs.getBoolean("PASSWORD_SYNC_V3_ENABLED", false) && loadState().initialized;
    }

    /**
     * Does nothing unless sync is enabled. Each call bumps localRevision, persists dirty state,
     * and restarts a 1200 ms timer. Example: three edits 500 ms apart cause one retryTask run,
     * 1200 ms after the last edit.
     */
    public static void scheduleDebouncedSync() {
        if (!isSyncEnabled()) return;
        localRevision.incrementAndGet();
        PasswordCloudSyncBean.SyncState state = loadState();
        state.dirty = true;
        saveState(state);
        if (syncInProgress.get()) {
            dirtyFlag.set(true);
        }
        mainHandler.removeCallbacks(retryTask);
        mainHandler.postDelayed(retryTask, 1200);
    }

    /**
     * The state is stored per user id, or under "guest" with no user. A missing or unparsable JSON
     * value yields a fresh state, because parse errors are swallowed. Null maps and strings are
     * replaced with empty ones, so callers never null-check them.
     */
    public static PasswordCloudSyncBean.SyncState loadState() {
        PasswordCloudSyncBean.SyncState state = null;
        try {
            UserMsgBean user = UserSession.getCurrentUser();
            String key = "PASSWORD_SYNC_V3_STATE_"
                    + (user == null ? "guest" : user.getId());
            String json = MmkvPrefs.getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                state = gson.fromJson(json, PasswordCloudSyncBean.SyncState.class);
            }
        } catch (Exception ignored) {
        }
        if (state == null) state = new PasswordCloudSyncBean.SyncState();
        if (state.storage == null) state.storage = "";
        if (state.known == null) state.known = new HashMap<>();
        if (state.tombstones == null) state.tombstones = new HashMap<>();
        if (state.knownItems == null) state.knownItems = new HashMap<>();
        if (state.tombstoneItems == null) state.tombstoneItems = new HashMap<>();
        // Device id comes from AppPrefs first, then the stored value, then a new random UUID. It
        // is written back on every load, so it stays stable across calls.
        String deviceId = AppPrefs.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = MmkvPrefs.getString("PASSWORD_SYNC_V3_DEVICE", "");
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }
        MmkvPrefs.putString("PASSWORD_SYNC_V3_DEVICE", deviceId);
        state.deviceId = deviceId;
        if (state.acknowledgedSafetyId == null) state.acknowledgedSafetyId = "";
        if (state.promptedSafetyId == null) state.promptedSafetyId = "";
        return state;
    }

    /**
     * Uses the same per-user key as loadState, chosen by whoever is the current user at the moment
     * of saving.
     */
    public static void saveState(PasswordCloudSyncBean.SyncState state) {
        UserMsgBean user = UserSession.getCurrentUser();
        String key = "PASSWORD_SYNC_V3_STATE_"
                + (user == null ? "guest" : user.getId());
        MmkvPrefs.putString(key, gson.toJson(state));
    }

    /**
     * Returns every live local row as an item with deleted 0, followed by one deleted item per
     * tombstone. When the Gecko runtime is running, the password store rows are first copied into
     * the local table. Any failure there is rethrown as an unchecked IllegalStateException.
     */
    public static ArrayList<PasswordCloudSyncBean.Item> buildLocalItems(PasswordCloudSyncBean.SyncState state) {
        // The Gecko branch first rewrites the local table from the password store. Store entries
        // keep the sync id of the local row for the same account, so cloud keys survive the
        // refresh.
        if (com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime() != null) {
            try {
                ArrayList<AutoFillBean> storeItems = PasswordStore.getAutoFillBeans();
                ArrayList<AutoFillBean> localRows = AutoFillDao.getAllPasswords();
                // Groups local rows by host plus username. Each row can be claimed by only one
                // store entry, because matching removes it from its bucket.
                Map<String, ArrayList<AutoFillBean>> localByAccount = new HashMap<>();
                for (AutoFillBean local : localRows) {
                    String account = accountKey(local);
                    ArrayList<AutoFillBean> bucket = localByAccount.get(account);
                    if (bucket == null) {
                        bucket = new ArrayList<>();
                        localByAccount.put(account, bucket);
                    }
                    bucket.add(local);
                }
                long now = System.currentTimeMillis();
                for (AutoFillBean storeItem : storeItems) {
                    // Entries without a login URL skip the id and timestamp fixes, but replaceAll
                    // still receives them with the rest of the list.
                    if (storeItem == null || TextUtils.isEmpty(storeItem.getLoginUrl())) continue;
                    ArrayList<AutoFillBean> bucket = localByAccount.get(accountKey(storeItem));
                    AutoFillBean match = null;
                    String storePassword = storeItem.getPassword();
                    // An account's rows are matched by equal password first, and otherwise by the
                    // first remaining row. Example: bucket for example.com and bob with passwords
                    // p1 and p2. A store entry with p2 takes the p2 row. A later entry with p3
                    // takes the p1 row and gets its id.
                    if (bucket != null && !bucket.isEmpty()) {
                        for (int i = 0; i < bucket.size(); i++) {
                            AutoFillBean current = bucket.get(i);
                            if (TextUtils.equals(current.getPassword(), storePassword)) {
                                match = bucket.remove(i);
                                break;
                            }
                        }
                        if (match == null) {
                            match = bucket.remove(0);
                        }
                    }
                    // A matched row keeps its sync id. Its timestamp stays the same only if the
                    // password is unchanged; otherwise it becomes now, so the edit counts as
                    // newer.
                    if (match != null) {
                        storeItem.setSId(match.getSId());
                        boolean unchanged = TextUtils.equals(match.getPassword(), storeItem.getPassword());
                        storeItem.setUpdateAt(unchanged ? match.getUpdateAt() : now);
                    } else {
                        // An unmatched store entry keeps any sync id it already has, otherwise
                        // gets a new UUID, and gets now as its time when it has none.
                        if (TextUtils.isEmpty(storeItem.getSId())) {
                            storeItem.setSId(UUID.randomUUID().toString());
                        }
                        if (storeItem.getUpdateAt() <= 0) storeItem.setUpdateAt(now);
                    }
                    storeItem.setAutoFillType("auto_fill_passwd");
                    if (TextUtils.isEmpty(storeItem.getHost())) {
                        storeItem.setHost(originHost(storeItem.getLoginUrl()));
                    }
                }
                if (!AutoFillDao.replaceAll(storeItems)) {
                    throw new IOException("failed to refresh password shadow database");
                }
                storeItems.size();
                localRows.size();
            } catch (Exception e) {
                throw new IllegalStateException(StringHelper.appendAll(new StringBuilder("failed to read "),
                        com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime() == null ? "rains" : "gecko-mmkv", " password store"), e);
            }
        }
        // Second pass over the local table, which now reflects the Gecko store when that runtime
        // exists. Rows without a login URL are never synced.
        ArrayList<PasswordCloudSyncBean.Item> items = new ArrayList<>();
        Map<String, Boolean> active = new HashMap<>();
        for (AutoFillBean bean : AutoFillDao.getAllPasswords()) {
            if (TextUtils.isEmpty(bean.getLoginUrl())) continue;
            String key = bean.getSId();
            long mtime = bean.getUpdateAt();
            if (TextUtils.isEmpty(key)) key = UUID.randomUUID().toString();
            if (mtime <= 0) mtime = System.currentTimeMillis();
            // Persist a generated sync id or timestamp back to the local row.
            if (!TextUtils.equals(key, bean.getSId()) || mtime != bean.getUpdateAt()) {
                int beanId = bean.getId();
                try {
                    SQLiteDatabase db = DatabaseHelper.openDatabase();
                    ContentValues values = new ContentValues();
                    values.put("s_id", key);
                    values.put("update_at", mtime);
                    db.update("autofill", values, "_id = ?",
                            new String[]{String.valueOf(beanId)});
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DatabaseHelper.closeDatabase();
                }
            }
            PasswordCloudSyncBean.Item item = new PasswordCloudSyncBean.Item();
            item.key = key;
            item.mtime = mtime;
            item.deleted = 0;
            item.origin = bean.getLoginUrl();
            item.formActionOrigin = bean.getLoginUrl();
            item.username = bean.getLoginName() != null ? bean.getLoginName() : "";
            item.password = bean.getPassword();
            items.add(item);
            // A live row with a key removes any tombstone for that key, so a re-added entry is not
            // reported as deleted.
            active.put(key, true);
            state.tombstones.remove(key);
            state.tombstoneItems.remove(key);
        }
        long now = System.currentTimeMillis();
        // A key the server last listed as live but missing locally becomes a tombstone stamped
        // with the current time. Its last known origin, username and password are kept with it
        // when recorded.
        for (String key : new ArrayList<>(state.known.keySet())) {
            if (!active.containsKey(key) && !state.tombstones.containsKey(key)) {
                state.tombstones.put(key, now);
                PasswordCloudSyncBean.ItemIdentity identity = state.knownItems.get(key);
                if (identity != null) {
                    state.tombstoneItems.put(key, identity);
                }
            }
        }
        // Each tombstone becomes a deleted item. Without a stored identity, its origin, username
        // and password stay unset.
        for (Map.Entry<String, Long> tombstone : state.tombstones.entrySet()) {
            PasswordCloudSyncBean.Item item = new PasswordCloudSyncBean.Item();
            item.key = tombstone.getKey();
            item.mtime = tombstone.getValue();
            item.deleted = 1;
            PasswordCloudSyncBean.ItemIdentity identity = state.tombstoneItems.get(tombstone.getKey());
            if (identity != null) {
                item.origin = identity.origin;
                item.formActionOrigin = identity.origin;
                item.username = identity.username;
                item.password = identity.password;
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Null fields become empty strings, so stored identities and checksum inputs never hold null.
     */
    public static PasswordCloudSyncBean.ItemIdentity identityOf(PasswordCloudSyncBean.Item item) {
        PasswordCloudSyncBean.ItemIdentity identity = new PasswordCloudSyncBean.ItemIdentity();
        identity.origin = item.origin == null ? "" : item.origin;
        identity.username = item.username == null ? "" : item.username;
        identity.password = item.password == null ? "" : item.password;
        return identity;
    }

    /**
     * A null list gives an empty result. Items with any nonzero deleted value are left out.
     */
    public static ArrayList<PasswordCloudSyncBean.Item> activeItems(List<PasswordCloudSyncBean.Item> items) {
        ArrayList<PasswordCloudSyncBean.Item> active = new ArrayList<>();
        if (items == null) return active;
        for (PasswordCloudSyncBean.Item item : items) {
            if (item.deleted == 0) active.add(item);
        }
        return active;
    }

    /**
     * Replaces the whole bookkeeping with the server's view. Live items go to known and
     * knownItems, deleted ones to tombstones and tombstoneItems. The dirty flag and pending safety
     * event are cleared. response.items is never null here, because postRequest fills in an empty
     * list.
     */
    public static void applyResponse(PasswordCloudSyncBean.SyncState state,
            PasswordCloudSyncBean.CloudResponse response) {
        state.revision = response.revision;
        state.storage = com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime() == null ? "rains" : "gecko-mmkv";
        state.known.clear();
        state.tombstones.clear();
        state.knownItems.clear();
        state.tombstoneItems.clear();
        state.dirty = false;
        for (PasswordCloudSyncBean.Item item : response.items) {
            if (item.deleted != 0) {
                state.tombstones.put(item.key, item.mtime);
                state.tombstoneItems.put(item.key, identityOf(item));
            } else {
                state.known.put(item.key, item.mtime);
                state.knownItems.put(item.key, identityOf(item));
            }
        }
        state.pendingSafety = null;
    }

    /**
     * A tombstone counts as a change only while the key is still in known. A live item counts when
     * its key is unknown or its mtime differs. Example: known k=1000 and local k at 1000 is no
     * change, but local k at 1500 returns true. With no item changes, the stored dirty flag
     * decides.
     */
    public static boolean hasPendingChanges(
            ArrayList<PasswordCloudSyncBean.Item> localItems,
            PasswordCloudSyncBean.SyncState state) {
        for (PasswordCloudSyncBean.Item item : localItems) {
            if (item.deleted != 0) {
                if (state.known.containsKey(item.key)) return true;
            } else {
                Long lastSeen = state.known.get(item.key);
                if (lastSeen == null || lastSeen != item.mtime) return true;
            }
        }
        return state.dirty;
    }

    /**
     * Returns true when the remote event deletes at least five and at least a fifth of the
     * live local items; otherwise the event is acknowledged and saved.
     */
    public static boolean checkSafetyEvent(
            PasswordCloudSyncBean.SafetyEvent event,
            PasswordCloudSyncBean.SyncState state,
            ArrayList<PasswordCloudSyncBean.Item> localItems,
            ArrayList<PasswordCloudSyncBean.Item> remoteItems) {
        // Ignores a missing event, one already acknowledged, and one raised by this same device.
        if (event == null) return false;
        if (TextUtils.equals(event.event_id, state.acknowledgedSafetyId)) return false;
        if (TextUtils.equals(event.source_device, state.deviceId)) return false;
        Map<String, Boolean> remoteDeleted = new HashMap<>();
        if (remoteItems != null) {
            for (PasswordCloudSyncBean.Item item : remoteItems) {
                if (item != null && item.deleted != 0 && !TextUtils.isEmpty(item.key)) {
                    remoteDeleted.put(item.key, true);
                }
            }
        }
        int localCount = 0;
        int matchedCount = 0;
        for (PasswordCloudSyncBean.Item localItem : localItems) {
            if (localItem == null || localItem.deleted != 0) continue;
            localCount++;
            if (remoteDeleted.containsKey(localItem.key)) matchedCount++;
        }
        // Example: 100 live local items with 20 deleted remotely gives 20 ≥ 5 and 0.2 ≥ 0.2, so
        // danger. 50 items with 9 deleted gives 0.18, not danger. 10 items with 4 deleted is under
        // five, not danger.
        boolean danger = matchedCount >= 5
                && localCount > 0
                && (double) matchedCount / localCount >= 0.2d;
        if (!danger) {
            state.acknowledgedSafetyId = event.event_id;
            state.pendingSafety = null;
            saveState(state);
        }
        return danger;
    }

    /**
     * Replaces local data with the server's live items. Deleted items and items without an origin
     * are dropped, so any local row missing from the list is gone afterwards. The Gecko store is
     * written first when that runtime exists; a failure there throws before the local table is
     * touched.
     */
    public static void applyRemoteItems(List<PasswordCloudSyncBean.Item> items) throws IOException {
        if (items != null) {
            items.size();
        }
        if (items != null) {
            activeItems(new ArrayList<>(items)).size();
        }
        List<AutoFillBean> localBeforeRows = AutoFillDao.getAllPasswords();
        localBeforeRows.size();
        ArrayList<AutoFillBean> all = new ArrayList<>();
        if (items != null) {
            for (PasswordCloudSyncBean.Item item : items) {
                if (item.deleted != 0 || TextUtils.isEmpty(item.origin)) continue;
                AutoFillBean bean = new AutoFillBean();
                bean.setAutoFillType("auto_fill_passwd");
                bean.setHost(originHost(item.origin));
                bean.setLoginUrl(item.origin);
                bean.setLoginName(item.username == null ? "" : item.username);
                bean.setPassword(item.password == null ? "" : item.password);
                bean.setUpdateAt(item.mtime);
                bean.setSId(item.key);
                all.add(bean);
            }
        }
        if (com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime() != null) {
            try {
                PasswordStoreWriter.replaceAll(new ArrayList<>(all));
            } catch (Exception e) {
                throw new IOException(StringHelper.appendAll(new StringBuilder("failed to replace "),
                        com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime() == null ? "rains" : "gecko-mmkv", " password store"), e);
            }
        }
        // The local table is replaced only after the Gecko write succeeded. A false result from
        // replaceAll ends in an IllegalStateException through ThrowingConsumer.
        if (AutoFillDao.replaceAll(all)) {
            List<AutoFillBean> localAfterRows = AutoFillDao.getAllPasswords();
            localAfterRows.size();
            return;
        }
        ThrowingConsumer.throwIllegalState("failed to replace local password database");
    }

    public static String originHost(String value) {
        try {
            String normalized = value.contains("://")
                    ? value : "https://" + value;
            URI uri = new URI(normalized);
            if (uri.getHost() == null) return value;
            if (uri.getPort() > 0) return uri.getHost() + ":" + uri.getPort();
            return uri.getHost();
        } catch (Exception ignored) {
            return value;
        }
    }

    public static String accountKey(AutoFillBean item) {
        String host = TextUtils.isEmpty(item.getLoginUrl()) ? item.getHost() : item.getLoginUrl();
        return originHost(host == null ? "" : host).toLowerCase(Locale.US)
                + "\n" + (item.getLoginName() != null ? item.getLoginName() : "");
    }

    /**
     * Sorting makes the result independent of item order. Key, mtime and deleted are not hashed,
     * so tombstones that carry an identity still contribute their fields. The result is 64
     * lowercase hex characters of SHA-256. If hashing throws, the JSON of the fields is returned
     * instead.
     */
    public static String computeChecksum(ArrayList<PasswordCloudSyncBean.Item> items) {
        ArrayList<String> fields = new ArrayList<>();
        for (PasswordCloudSyncBean.Item item : items) {
            fields.add((item.origin == null ? "" : item.origin)
                    + "\n" + (item.username == null ? "" : item.username)
                    + "\n" + (item.password == null ? "" : item.password));
        }
        Collections.sort(fields);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(gson.toJson(fields).getBytes("UTF-8"));
            StringBuilder text = new StringBuilder();
            for (byte value : hash) text.append(String.format(Locale.US, "%02x", value & 0xff));
            return text.toString();
        } catch (Exception ignored) {
            return gson.toJson(fields);
        }
    }

    /**
     * Shows a long toast made of the generic failure text, a full-width colon and the error
     * description, capped at 240 characters.
     */
    public static void showFailure(Activity activity, Exception error) {
        String detail = describeError(error);
        logError(error);
        String shortMessage = activity.getString(R.string.password_cloud_failed);
        if (!TextUtils.isEmpty(detail)) {
            shortMessage = shortMessage + "：" + detail;
        }
        shortMessage = truncate(240, shortMessage);
        mainHandler.post(new ToastRunnable(activity, shortMessage, 1));
    }

    /**
     * A null callback is ignored. Otherwise the result is always delivered later, on the main
     * thread, even when the caller is already on it.
     */
    public static void notifyResult(SyncCallback callback, boolean accepted) {
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(accepted));
        }
    }

    /**
     * Uses the same syncInProgress claim as the other entry points. The given response, state and
     * items are handed unchanged to a queued SyncApplyTask.
     */
    public static void startFollowUpSync(int mode, SyncCallback callback, Activity activity,
            PasswordCloudSyncBean.CloudResponse response, PasswordCloudSyncBean.SyncState state,
            ArrayList items) {
        if (!syncInProgress.compareAndSet(false, true)) {
            notifyResult(callback, false);
            return;
        }
        executor.execute(new SyncApplyTask(mode, callback, activity, response, state, items));
    }

    /**
     * Sends through the "sync" operation, which is not in the read-only list. Once the encrypted
     * body has been posted, a failure is not retried on another host.
     */
    public static PasswordCloudSyncBean.CloudResponse syncItems(
            ArrayList<PasswordCloudSyncBean.Item> items, String mode, long baseRevision, String safetyEventId)
            throws IOException {
        PasswordCloudSyncBean.SyncRequest body = new PasswordCloudSyncBean.SyncRequest();
        body.items = items;
        body.mode = mode;
        body.base_revision = baseRevision;
        body.resolve_safety_event_id = safetyEventId;
        return requestWithFailover("sync", null, body);
    }

    /**
     * Tries each candidate base URL in order and stores the first one that succeeds. Auth and
     * crypto errors stop the loop at once. A RequestException records host:description and moves
     * on only when retryable. If every host fails, it throws one IOException listing all failures,
     * capped at 360 characters.
     */
    public static PasswordCloudSyncBean.CloudResponse requestWithFailover(String operation, String date, Object body)
            throws IOException {
        String sessionKey = currentSessionKey();
        if (sessionKey == null) {
            ThrowingConsumer.throwIllegalState("not logged in");
            return null;
        }
        ArrayList<String> failures = new ArrayList<>();
        ArrayList<String> bases = CloudUrls.apiUrlCandidates();
        IOException last = null;
        for (int index = 0; index < bases.size(); index++) {
            String baseUrl = bases.get(index);
            try {
                PasswordCloudSyncBean.CloudResponse response = requestOnce(baseUrl, operation, date, sessionKey, body);
                CloudUrls.persistApiUrl(baseUrl);
                return response;
            } catch (SyncAuthException | CryptoException e) {
                throw e;
            } catch (RequestException e) {
                last = e;
                HttpUrl parsed = HttpUrl.parse(baseUrl);
                failures.add((parsed == null ? baseUrl : parsed.host()) + ":" + describeError(e));
                // When the failing host supplied the cached server key, the key fields are wiped
                // so that key is not reused with another host.
                if (TextUtils.equals(CloudUrls.buildPasswordSyncUrl(baseUrl, "cryptoKey"), cryptoKeyUrl)) {
                    cryptoKeyUrl = "";
                    cryptoSyncKey = "";
                    keyId = "";
                    serverPublicKey = null;
                }
                // A request that reached the server is only retried on another host for read-only operations.
                boolean retryable = !e.requestSent
                        || "cryptoKey".equals(operation)
                        || "serviceState".equals(operation)
                        || "state".equals(operation)
                        || "pull".equals(operation)
                        || "bootstrap".equals(operation)
                        || "backups".equals(operation);
                if (!retryable) throw e;
            }
        }
        String message;
        if (!failures.isEmpty()) {
            StringBuilder joined = new StringBuilder();
            for (String failure : failures) {
                if (joined.length() > 0) {
                    joined.append("；");
                }
                joined.append(failure);
            }
            message = "所有域名均不可用（" + truncate(360, joined.toString()) + "）";
        } else {
            message = "没有可用的密码云服务域名";
        }
        throw new IOException(message, last);
    }

    /**
     * A cryptoKey operation posts with no body and no AES key, so its response is read as plain
     * JSON. Other operations make sure a server key is cached, then send one encrypted envelope.
     * Key fetch failures are marked requestSent false, so the next host can be tried.
     */
    public static PasswordCloudSyncBean.CloudResponse requestOnce(
            String baseUrl, String operation, String date, String sessionKey, Object body)
            throws IOException {
        PasswordCloudSyncBean.SyncState state = loadState();
        HttpUrl base = HttpUrl.parse(CloudUrls.buildPasswordSyncUrl(baseUrl, operation));
        if (base == null) throw new RequestException("invalid service url", false, null);
        HttpUrl.Builder url = base.newBuilder()
                .addQueryParameter("device_id", state.deviceId);
        if (date != null) url.addQueryParameter("date", date);
        if ("cryptoKey".equals(operation)) {
            try {
                PasswordCloudSyncBean.CloudResponse keyResponse = postRequest(
                        url.build(), null, null, operation, null, 0L,
                        state.deviceId, sessionKey);
                cryptoKeyUrl = CloudUrls.buildPasswordSyncUrl(baseUrl, "cryptoKey");
                return keyResponse;
            } catch (SyncAuthException e) {
                throw e;
            } catch (IOException e) {
                throw new RequestException("crypto key request failed", false, e);
            }
        }
        try {
            ensureCryptoKey(sessionKey, state.deviceId, baseUrl);
        } catch (SyncAuthException e) {
            throw e;
        } catch (IOException e) {
            throw new RequestException("crypto key request failed", false, e);
        }
        // Each request gets a fresh 256-bit AES key and a 96-bit GCM nonce, so no key and nonce
        // pair is ever reused.
        byte[] aesKey = new byte[32];
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(aesKey);
        new SecureRandom().nextBytes(nonce);
        // A UUID without dashes gives a 32-character id. Together with the timestamp in seconds,
        // it goes into the AAD and is also sent in clear in the envelope.
        String requestId = UUID.randomUUID().toString().replace("-", "");
        long timestamp = System.currentTimeMillis() / 1000;
        String aad = buildRequestAad(timestamp, "request", operation, requestId, state.deviceId);
        byte[][] encrypted;
        try {
            // A null body is sent as the JSON of an empty object, "{}", so the server always
            // receives valid JSON to decrypt.
            String plainRequest = body == null ? gson.toJson(new Object()) : gson.toJson(body);
            encrypted = encryptRequest(aesKey, nonce, plainRequest, aad);
        } catch (IOException e) {
            throw new CryptoException("密码同步请求加密失败", e);
        }
        byte[] wrappedKey;
        try {
            // The AES key is wrapped with RSA-OAEP (SHA-1) under the cached serverPublicKey, so
            // only the server can recover it and decrypt the ciphertext.
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, serverPublicKey);
            wrappedKey = rsa.doFinal(aesKey);
        } catch (Exception e) {
            throw new CryptoException("密码同步会话密钥封装失败", e);
        }
        // Envelope fields are Base64 without line breaks. crypto_version 2 and key_id tell the
        // server which scheme and key to use.
        HashMap<String, Object> clientRequest = new HashMap<>();
        clientRequest.put("crypto_version", 2);
        clientRequest.put("key_id", keyId);
        clientRequest.put("request_id", requestId);
        clientRequest.put("timestamp", timestamp);
        clientRequest.put("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP));
        clientRequest.put("wrapped_key", Base64.encodeToString(wrappedKey, Base64.NO_WRAP));
        clientRequest.put("ciphertext", Base64.encodeToString(encrypted[0], Base64.NO_WRAP));
        clientRequest.put("tag", Base64.encodeToString(encrypted[1], Base64.NO_WRAP));
        try {
            return postRequest(
                    url.build(), gson.toJson(clientRequest), aesKey,
                    operation, requestId, timestamp, state.deviceId, sessionKey);
        } catch (SyncAuthException e) {
            throw e;
        } catch (IOException e) {
            throw new RequestException("password sync request failed", true, e);
        }
    }

    /**
     * Reuses the cached key only when it exists, was fetched with the same session key, and came
     * from the same host's URL. postRequest stores keyId, serverPublicKey and cryptoSyncKey; the
     * URL is recorded here only after that call succeeds.
     */
    public static void ensureCryptoKey(String sessionKey, String clientId, String baseUrl)
            throws IOException {
        String requestedUrl = CloudUrls.buildPasswordSyncUrl(baseUrl, "cryptoKey");
        if (serverPublicKey != null
                && sessionKey.equals(cryptoSyncKey)
                && requestedUrl.equals(cryptoKeyUrl)) {
            return;
        }
        HttpUrl parsed = HttpUrl.parse(requestedUrl);
        if (parsed == null) {
            ThrowingConsumer.throwIllegalState("invalid service url");
            return;
        }
        postRequest(parsed.newBuilder()
                        .addQueryParameter("device_id", clientId).build(),
                null, null, "cryptoKey", null, 0L, clientId, sessionKey);
        cryptoKeyUrl = requestedUrl;
    }

    /**
     * Java's GCM output is the ciphertext with the 128-bit tag appended, so the last 16 bytes are
     * split off as the tag. Example: a 100-byte plaintext gives 116 bytes, split into 100 bytes of
     * ciphertext and a 16-byte tag.
     */
    public static byte[][] encryptRequest(
            byte[] aesKey, byte[] nonce, String plainRequest, String aad) throws IOException {
        try {
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec spec = new GCMParameterSpec(128, nonce);
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), spec);
            aes.updateAAD(aad.getBytes(StandardCharsets.UTF_8));
            byte[] encrypted = aes.doFinal(
                    plainRequest.getBytes(StandardCharsets.UTF_8));
            byte[][] parts = new byte[2][];
            parts[0] = Arrays.copyOf(encrypted, encrypted.length - 16);
            parts[1] = Arrays.copyOfRange(encrypted, encrypted.length - 16, encrypted.length);
            return parts;
        } catch (Exception e) {
            throw new IOException("密码同步请求加密失败", e);
        }
    }

    /**
     * Re-appends the tag to the ciphertext, as the Java GCM cipher expects. A wrong key, nonce,
     * tag or AAD makes doFinal throw, which is wrapped as an IOException.
     */
    public static byte[] decryptResponse(
            byte[] aesKey, byte[] nonce, byte[] ciphertext, byte[] tag, String aad)
            throws IOException {
        try {
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(aesKey, "AES"),
                    new GCMParameterSpec(128, nonce));
            aes.updateAAD(aad.getBytes(StandardCharsets.UTF_8));
            byte[] combined = new byte[ciphertext.length + tag.length];
            System.arraycopy(ciphertext, 0, combined, 0, ciphertext.length);
            System.arraycopy(tag, 0, combined, ciphertext.length, tag.length);
            return aes.doFinal(combined);
        } catch (Exception e) {
            throw new IOException("密码同步响应解密失败", e);
        }
    }

    /**
     * The pieces go in this order: the transport prefix, direction, operation, request id,
     * timestamp and client id. postRequest builds the response version with direction "response"
     * and the server's echoed request_id, so both sides must produce the same string for the tag
     * to verify.
     */
    public static String buildRequestAad(
            long timestamp, String direction, String operation, String requestId,
            String clientId) {
        return StringHelper.appendAll(TranslationCallbacks.buildMessage(
                "password-sync:transport:v2:", direction, ":",
                operation, ":").append(requestId).append(":").append(timestamp), ":", clientId);
    }

    /**
     * Strips the PEM header, footer and all whitespace, then decodes the Base64 as an X.509
     * SubjectPublicKeyInfo. Any failure becomes an IOException.
     */
    public static PublicKey parseRsaKey(String publicKey) throws IOException {
        try {
            String cleaned = publicKey
                    .replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "")
                    .replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(cleaned, Base64.DEFAULT)));
        } catch (Exception e) {
            throw new IOException("账号密码同步公钥格式非法", e);
        }
    }

    /**
     * Returns null when there is no user or the user's mkey is empty. Callers treat null as not
     * logged in, and postRequest sends the value as a header.
     */
    public static String currentSessionKey() {
        UserMsgBean session = UserSession.getCurrentUser();
        return session == null || TextUtils.isEmpty(session.getMkey()) ? null : session.getMkey();
    }

    /**
     * Without a body the request is a plain GET. A non-2xx reply throws: 401 and 403 as
     * SyncAuthException, other codes as IOException. A successful body is parsed, decrypted when
     * needed, and must carry status 0. For cryptoKey, it also caches the server key.
     */
    public static PasswordCloudSyncBean.CloudResponse postRequest(
            HttpUrl url, String body, byte[] aesKey, String operation,
            String requestId, long timestamp, String clientId, String sessionKey)
            throws IOException {
        System.currentTimeMillis();
        if (!TextUtils.isEmpty(requestId)) {
            requestId.substring(0, Math.min(12, requestId.length()));
        }
        url.host();
        url.encodedPath();
        Request.Builder builder = new Request.Builder().url(url)
                .header("X-Password-Sync-Key", sessionKey);
        if (body != null) {
            builder.post(RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), body));
        }
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                url.host();
                response.code();
                System.currentTimeMillis();
                if (response.code() == 401 || response.code() == 403) {
                    throw new SyncAuthException(operation + " / " + url.host()
                            + " / HTTP " + response.code());
                }
                throw new IOException(operation + " / " + url.host()
                        + " / HTTP " + response.code());
            }
            if (response.body() == null) {
                throw new IOException("empty response");
            }
            String responseText = response.body().string();
            String responseShape = responseShape(responseText);
            PasswordCloudSyncBean.CloudResponse parsed;
            try {
                PasswordCloudSyncBean.CloudResponse wire =
                        gson.fromJson(responseText, PasswordCloudSyncBean.CloudResponse.class);
                // Encrypted v2 responses are opened with the session key sent in the request.
                if (wire != null && wire.crypto_version == 2 && aesKey != null) {
                    byte[] plain = decryptResponse(aesKey,
                            Base64.decode(wire.nonce, Base64.DEFAULT),
                            Base64.decode(wire.ciphertext, Base64.DEFAULT),
                            Base64.decode(wire.tag, Base64.DEFAULT),
                            buildRequestAad(timestamp, "response", operation,
                                    wire.request_id, clientId));
                    parsed = gson.fromJson(
                            new String(plain, StandardCharsets.UTF_8),
                            PasswordCloudSyncBean.CloudResponse.class);
                } else if (aesKey != null && wire != null && Integer.valueOf(0).equals(wire.status)) {
                    throw new IOException("加密请求收到非加密成功响应");
                } else {
                    parsed = wire;
                }
            } catch (Exception error) {
                throw new IOException(operation + " / " + url.host()
                        + " / 响应解析失败 shape=" + responseShape
                        + " bytes=" + responseText.getBytes(StandardCharsets.UTF_8).length, error);
            }
            if (parsed == null) {
                throw new IOException(operation + " / " + url.host()
                        + " / 空响应对象 shape=" + responseShape);
            }
            String responseSummary = responseSummary(responseText);
            if (parsed.status == null) {
                throw new IOException(operation + " / " + url.host()
                        + " / 响应缺少 status " + responseSummary);
            }
            // A nonzero status is thrown as SyncAuthException. That makes requestOnce and
            // requestWithFailover rethrow it as it is, without trying another host.
            if (parsed.status != 0) {
                String detail = TextUtils.isEmpty(parsed.detail)
                        ? "服务端未返回 detail" : parsed.detail;
                url.host();
                response.code();
                flattenWhitespace(detail);
                int errorBytes = responseText.getBytes(StandardCharsets.UTF_8).length;
                System.currentTimeMillis();
                throw new SyncAuthException(operation + " / " + url.host() + " / " + detail);
            }
            // Missing items become an empty list, so applyResponse and other callers can iterate
            // without a null check.
            if (parsed.items == null) parsed.items = new ArrayList<>();
            if ("cryptoKey".equals(operation)) {
                if (TextUtils.isEmpty(parsed.public_key)) {
                    throw new IOException(operation + " / " + url.host()
                            + " / 响应缺少 public_key " + responseSummary);
                }
                // Cached only after the public key parses. A malformed key throws, and the
                // previous cache is left as it was.
                keyId = parsed.key_id == null ? "1" : parsed.key_id;
                serverPublicKey = parseRsaKey(parsed.public_key);
                cryptoSyncKey = sessionKey;
            }
            url.host();
            response.code();
            int responseBytes = responseText.getBytes(StandardCharsets.UTF_8).length;
            TextUtils.isEmpty(parsed.public_key);
            parsed.items.size();
            System.currentTimeMillis();
            return parsed;
        } catch (SyncAuthException e) {
            throw e;
        } catch (IOException e) {
            url.host();
            logError(e);
            describeError(e);
            System.currentTimeMillis();
            throw e;
        }
    }
}
