/*
 * Keeps a native library that is downloaded at runtime into one folder per version under the app's
 * files directory, picks which version to load, fetches newer versions and stops using versions
 * that keep killing the process. ensureReady and checkUpdateAsync both queue work on one
 * background thread, so installs, probes and cleanup never overlap. ensureReady posts its callback
 * to the main thread and then runs an update check. Callers wrap each native call in
 * markNativeStart and markNativeEnd. If the process dies between the two, the next construction of
 * the singleton finds the leftover record, adds a crash to that version's count and remembers the
 * input.
 */
package com.jeffmony.m3u8library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jeffmony.m3u8library.utils.LogUtils;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 运行时 so 版本管理。
 *
 * <p>{@link #ensureReady(Runnable)} 与升级检查都在后台单线程执行。</p>
 */

public final class SoVersionManager {

    public static final String BASE_URL = "https://files.example/so/";
    public static final String LIB_NAME = "libjeffmony.so";
    public static final int MIN_VERSION = 5;

    private static final String TAG = "SoVersionManager";
    /**
     * Files shorter than 64 KiB (65,536 bytes) fail isValidLibrary before their header is read.
     */
    private static final long MIN_LIB_SIZE = 64L * 1024;
    /**
     * Six hours in milliseconds (21,600,000). An unforced check within this window of the last
     * recorded check returns at once.
     */
    private static final long CHECK_INTERVAL_MS = 6L * 60 * 60 * 1000;
    /**
     * Caps probing per check at this many consecutive higher versions; for example, from stored v5
     * it tries at most v6 to v10.
     */
    private static final int MAX_VERSION_JUMP = 5;
    /**
     * A version whose crash count reaches 3 counts as blacklisted and is skipped both when loading
     * and when updating.
     */
    private static final int MAX_CRASHES_PER_VERSION = 3;

    private static final String PREFS = "jeffmony_so";
    private static final String KEY_VERSION = "version";
    private static final String KEY_LAST_CHECK = "last_check";
    private static final String KEY_CRASHED_INPUTS = "crashed_inputs";
    private static final String KEY_RUNNING_VERSION = "running_version";
    private static final String KEY_RUNNING_INPUT = "running_input";
    /**
     * Crash counts are stored per version under this prefix plus the number, for example
     * crash_count_v7.
     */
    private static final String KEY_CRASH_COUNT_PREFIX = "crash_count_v";

    /**
     * cleanupOldVersions deletes these directories whenever some version is loadable, whatever
     * they contain.
     */
    private static final String[] LEGACY_DIRS = {"solibs", "solibs_v2", "solibs_v3", "solibs_v4"};

    // 后台单线程 + 主线程 callback
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Lets callbacks submitted from the executor thread run on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final String mAbi;

    private static volatile SoVersionManager sInstance;

    private SoVersionManager(Context context) {
        mContext = context.getApplicationContext();
        mPrefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mAbi = detectAbi();
        // Runs on first getInstance, before any executor task, so a crash in the previous process
        // is counted before any version is chosen.
        recordCrashFromLastProcess();
    }

    /**
     * Double-checked lazy creation; the volatile field makes a fully built instance visible to
     * other threads. The first caller's thread does the preference reads.
     */
    public static SoVersionManager getInstance() {
        if (sInstance == null) {
            synchronized (SoVersionManager.class) {
                if (sInstance == null) {
                    sInstance = new SoVersionManager(BaseApplication.getAppContext());
                }
            }
        }
        return sInstance;
    }

    public int getCurrentVersion() {
        // Clamps the stored value so it is never below MIN_VERSION; a missing or lower stored
        // value yields 5.
        return Math.max(MIN_VERSION, mPrefs.getInt(KEY_VERSION, MIN_VERSION));
    }

    /**
     * 返回实际可加载的版本（从高到低遍历，跳过黑名单），没有则返回 0。
     */
    public int getLoadableVersion() {
        // Example: stored 8, v8 blacklisted, v7 not on disk, v6 valid; this returns 6. If every
        // candidate fails, the result is 0.
        for (int v = getCurrentVersion(); v >= MIN_VERSION; v--) {
            if (isBlacklisted(v)) continue;
            if (isInstalled(v)) return v;
        }
        return 0;
    }

    public boolean isInstalled(int version) {
        // Installed means the file passes the size, ELF and ABI check, not merely that it exists.
        return isValidLibrary(getLibraryFile(version));
    }

    public String getAbi() {
        return mAbi;
    }

    public File getLibraryFile(int version) {
        // Version 7 maps to files/solibs_v7/LIB_NAME; cleanupOldVersions parses these folder names
        // back into numbers.
        return new File(new File(mContext.getFilesDir(), "solibs_v" + version), LIB_NAME);
    }

    public String getLibraryUrl(int version) {
        return BASE_URL + "v" + version + "/" + mAbi + "/" + LIB_NAME;
    }

    // ---- native 调用前后的记录 ----

    /**
     * merge 开始前调用，记录正在使用的版本和输入。
     */
    public void markNativeStart(int version, String input) {
        // commit() writes synchronously, so the marker is on disk before native code runs and
        // survives a crash during it.
        mPrefs.edit()
                .putInt(KEY_RUNNING_VERSION, version)
                .putString(KEY_RUNNING_INPUT, input)
                .commit();
    }

    /**
     * merge 正常返回（不论成功失败）后调用。
     */
    public void markNativeEnd() {
        mPrefs.edit()
                .remove(KEY_RUNNING_VERSION)
                .remove(KEY_RUNNING_INPUT)
                .commit();
    }

    // ---- 确保有可加载的 native，随后按时间间隔检查升级 ----

    /**
     * 如果没有可加载的版本，先尝试下载当前版本；
     * 回调总在主线程上触发（无论成功与否）。
     * 随后在后台执行升级检查。
     */
    public void ensureReady(final Runnable onReady) {
        // Queued on the single executor, so it runs in order with any pending update checks.
        mExecutor.execute(() -> ensureReadyLocked(onReady));
    }

    private void ensureReadyLocked(Runnable onReady) {
        try {
            // Downloads the baseline only when nothing is loadable; a failure is logged, and
            // onReady still fires.
            if (getLoadableVersion() == 0) {
                int baseline = getCurrentVersion();
                install(baseline);
            }
        } catch (Throwable t) {
            LogUtils.w(TAG, "ensureReady failed: " + t);
        }
        // Posted before the update check so the caller does not wait for network probing.
        if (onReady != null) mMainHandler.post(onReady);
        checkUpdateLocked(false);
    }

    // ---- 升级检查（后台单线程）----

    public void checkUpdateAsync(final boolean force) {
        mExecutor.execute(() -> checkUpdateLocked(force));
    }

    private void checkUpdateLocked(boolean force) {
        long now = System.currentTimeMillis();
        long lastCheck = mPrefs.getLong(KEY_LAST_CHECK, 0);
        if (!force && (now - lastCheck) < CHECK_INTERVAL_MS) return;

        int base = getCurrentVersion();
        boolean recordCheck = true;
        // Each 200 for a blacklisted version or a failed install still moves on to the next
        // number. The stored version changes only after a successful install. Example: base 5, v6
        // answers 200 and installs, v7 answers 404; the stored version becomes 6 and the check
        // time is saved.
        for (int i = 0, v = base; i < MAX_VERSION_JUMP; i++) {
            v++;
            int code = probe(v);
            LogUtils.i(TAG, "probe v" + v + " " + mAbi + " -> " + code);
            if (code == 200) {
                if (isBlacklisted(v)) continue;
                if (install(v)) {
                    mPrefs.edit().putInt(KEY_VERSION, v).commit();
                    LogUtils.i(TAG, "updated to v" + v);
                }
                continue;
            }
            // 404 视为没有更高版本；其他结果不记录检查时间
            if (code != 404) recordCheck = false;
            break;
        }
        if (recordCheck) mPrefs.edit().putLong(KEY_LAST_CHECK, now).apply();

        // Uses the loadable version, not the stored one, so folders are counted as old relative to
        // the version that can actually run.
        cleanupOldVersions(getLoadableVersion());
    }

    /**
     * 删除低于当前版本、且不是备用版的安装目录。
     */
    private void cleanupOldVersions(int currentVersion) {
        // With nothing loadable, no folders are deleted.
        if (currentVersion <= 0) return;
        File filesDir = mContext.getFilesDir();

        // 清理旧目录
        for (String dir : LEGACY_DIRS) {
            deleteRecursively(new File(filesDir, dir));
        }

        // 低于 currentVersion 的最新已安装版本作为备份保留一份
        int backup = 0;
        // The highest installed version below the current one is kept as the fallback.
        for (int v = currentVersion - 1; v >= MIN_VERSION; v--) {
            if (isInstalled(v)) {
                backup = v;
                break;
            }
        }

        // 删除 solibs_v* 中低于 current 且不是 backup 的
        File[] entries = filesDir.listFiles();
        if (entries == null) return;
        for (File entry : entries) {
            String name = entry.getName();
            if (!name.startsWith("solibs_v")) continue;
            int v;
            try {
                v = Integer.parseInt(name.substring("solibs_v".length()));
            } catch (NumberFormatException ignored) {
                continue;
            }
            // Folders at or above the current version are kept, including blacklisted newer ones,
            // and numbers below MIN_VERSION are left alone.
            if (v < MIN_VERSION || v >= currentVersion) continue;
            if (v == backup) continue;
            deleteRecursively(entry);
        }
    }

    /**
     * Deletes depth-first, since a directory can only be removed once it is empty; failures are
     * ignored.
     */
    private static void deleteRecursively(File dir) {
        if (dir == null || !dir.exists()) return;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) deleteRecursively(c);
        }
        dir.delete();
    }

    // ---- 内部 ----

    private int probe(int version) {
        HttpURLConnection conn = null;
        try {
            // A HEAD request reads only the status code, so nothing is downloaded.
            conn = open(getLibraryUrl(version), "HEAD");
            return conn.getResponseCode();
        } catch (IOException e) {
            LogUtils.w(TAG, "probe v" + version + " failed: " + e);
            // -1 marks a network failure; checkUpdateLocked treats it like any code other than
            // 404.
            return -1;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private boolean install(int version) {
        File target = getLibraryFile(version);
        // Returns early when the file is already valid, so repeated calls cost no download.
        if (isValidLibrary(target)) return true;

        File parent = target.getParentFile();
        if (parent == null || (!parent.isDirectory() && !parent.mkdirs())) return false;

        // Data goes to a temporary file in the same folder and is renamed only after it passes
        // validation, so the target path never holds a partial file.
        File tmp = new File(parent, LIB_NAME + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = open(getLibraryUrl(version), "GET");
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtils.w(TAG, "download v" + version + " http " + code);
                return false;
            }
            try (java.io.InputStream in = conn.getInputStream();
                 java.io.OutputStream out = new FileOutputStream(tmp, false)) {
                byte[] buf = new byte[32768];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            if (!isValidLibrary(tmp)) {
                LogUtils.w(TAG, "download v" + version + " invalid, size=" + tmp.length());
                tmp.delete();
                return false;
            }
            // The old target is removed first because File.renameTo can fail when the destination
            // already exists.
            if (target.exists()) target.delete();
            if (!tmp.renameTo(target)) {
                tmp.delete();
                return false;
            }
            LogUtils.i(TAG, "installed v" + version + " " + mAbi + " size=" + target.length());
            return true;
        } catch (IOException e) {
            LogUtils.w(TAG, "download v" + version + " failed: " + e);
            tmp.delete();
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static HttpURLConnection open(String urlStr, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        conn.setInstanceFollowRedirects(true);
        // Caching is disabled so probes and downloads reflect the server's current state.
        conn.setUseCaches(false);
        return conn;
    }

    private static String detectAbi() {
        boolean is64 = android.os.Process.is64Bit();
        // Uses the ABI list that matches this process's bitness, because a 32-bit process on a
        // 64-bit device can only load 32-bit libraries.
        String[] abis = is64 ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
        if (abis != null) {
            for (String abi : abis) {
                if ("arm64-v8a".equals(abi) || "armeabi-v7a".equals(abi)
                        || "x86_64".equals(abi) || "x86".equals(abi)) return abi;
            }
        }
        // Fallback used when none of the listed ABIs is one of the four recognised ones.
        return is64 ? "arm64-v8a" : "armeabi-v7a";
    }

    /**
     * 轻量校验：是文件、>= MIN_LIB_SIZE、ELF 魔数 + 与当前 ABI 匹配。
     */
    private boolean isValidLibrary(File candidate) {
        if (candidate == null || !candidate.isFile()) return false;
        long len = candidate.length();
        if (len < MIN_LIB_SIZE) return false;
        // Twenty bytes cover the 16-byte ELF ident, e_type at offset 16 and e_machine at offsets
        // 18 to 19.
        byte[] head = new byte[20];
        try (java.io.FileInputStream in = new java.io.FileInputStream(candidate)) {
            int n = in.read(head);
            if (n != head.length) return false;
        } catch (IOException e) {
            return false;
        }
        if (head[0] != 0x7f || head[1] != 'E' || head[2] != 'L' || head[3] != 'F') return false;
        int eiClass = head[4];
        // e_machine is read little-endian. Each ABI requires its own pair of class (1 for 32-bit,
        // 2 for 64-bit) and machine value.
        int eiMachine = (head[18] & 0xff) | ((head[19] & 0xff) << 8);
        switch (mAbi) {
            case "arm64-v8a":
                return eiClass == 2 && eiMachine == 183;
            case "armeabi-v7a":
                return eiClass == 1 && eiMachine == 40;
            case "x86_64":
                return eiClass == 2 && eiMachine == 62;
            case "x86":
                return eiClass == 1 && eiMachine == 3;
            default:
                return false;
        }
    }

    // ---- 启动期崩溃检测 ----

    private void recordCrashFromLastProcess() {
        // A leftover running version means the last process died between markNativeStart and
        // markNativeEnd.
        int runningV = mPrefs.getInt(KEY_RUNNING_VERSION, 0);
        String runningInput = mPrefs.getString(KEY_RUNNING_INPUT, null);
        if (runningV <= 0) return;

        // Copied into a new set because the set returned by getStringSet must not be modified.
        java.util.Set<String> crashed = new java.util.HashSet<>(
                mPrefs.getStringSet(KEY_CRASHED_INPUTS, new java.util.HashSet<>()));
        if (!TextUtils.isEmpty(runningInput)) crashed.add(runningInput);

        // Example: the third leftover record for v6 raises its count to 3, and from then on
        // isBlacklisted(6) is true.
        int crashCount = mPrefs.getInt(KEY_CRASH_COUNT_PREFIX + runningV, 0) + 1;
        // Clearing the running keys in the same commit stops the same crash from being counted
        // again at the next start.
        mPrefs.edit()
                .putStringSet(KEY_CRASHED_INPUTS, crashed)
                .putInt(KEY_CRASH_COUNT_PREFIX + runningV, crashCount)
                .remove(KEY_RUNNING_VERSION)
                .remove(KEY_RUNNING_INPUT)
                .commit();
        LogUtils.w(TAG, "process died while merging with v" + runningV
                + " (" + crashCount + " times), input=" + runningInput);
    }

    public boolean hasCrashedOn(String input) {
        if (TextUtils.isEmpty(input)) return false;
        // Recorded inputs are kept regardless of version, and nothing in this class removes them.
        return mPrefs.getStringSet(KEY_CRASHED_INPUTS, new java.util.HashSet<>()).contains(input);
    }

    private boolean isBlacklisted(int version) {
        return mPrefs.getInt(KEY_CRASH_COUNT_PREFIX + version, 0) >= MAX_CRASHES_PER_VERSION;
    }
}
