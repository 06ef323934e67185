package browser.utils;

import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import browser.ui.activities.DownloadHomeBaseActivity;
import browser.ui.activities.HomeActivity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.pelvivel.thread.ThreadPriority;
import com.pelvivel.thread.ThreadType;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulemain.BrowserApp;
import com.norvanex.modulemain.R;
import com.norvanex.modulenetrequest.model.WhiteXiuTanBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.BrowserBridge;
import unnamed.DownloadDatabase2;
import unnamed.DownloadDialog;
import unnamed.DownloadMediaHelper;
import unnamed.DownloadSnackBar;
import unnamed.FileNameUtils;
import app.web.FileUtils;
import unnamed.GsonProvider;
import unnamed.HttpUtils;
import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;
import unnamed.ToastUtils;
import unnamed.UrlUtil;
import unnamed.UrlUtils;

public class DownloadUtil {


    /**
     * Single shared instance; getInstance creates it and clearInstance drops it.
     */
    private static DownloadUtil mInstance;
    /**
     * Context fixed at construction. startFileDownload casts it to Activity for its too-long-name
     * toast, and saveDownloadBean checks whether it is a HomeActivity.
     */
    private final Context mContext;


    private View rootView;

    public interface CallBack {
        void onDownloadStart();
    }

    /**
     * Page title. generateFileName builds names from it and isCopyrighted matches it against
     * keywords; it starts empty, not null.
     */
    private String title = "";
    /**
     * Referrer that is stored on each DownloadV2Bean and passed to the downloader; it is read
     * through getReferurl.
     */
    private String referurl = "";

    String showUrl = null;
    private CallBack mcb;
    private BrowserBridge.Callback2 mMcb;

    /**
     * Keyword entries for isCopyrighted. When none were set, the list is loaded from AppSettings
     * on first use.
     */
    private ArrayList<WhiteXiuTanBean> mWhiteXiuTanBean_list;


    /**
     * When true, startDownload blocks every download flagged by isCopyrighted, not only URLs
     * containing .mp4, .m3u8 or .mp3.
     */
    boolean fromplayer;


    public DownloadUtil(Context mContext) {
        this.mContext = mContext;

    }


    /**
     * The next getInstance call then creates a fresh instance with a new context. The drawer
     * dialog instance is reset only when a download dialog instance exists, and any exception is
     * only logged.
     */
    public static void clearInstance() {
        mInstance = null;
        try {
            if (DownloadDialog.instance != null) {
                DrawerDialog.mInstance = null;
            }

            DownloadDialog.instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void setReferUrl(String url) {
        referurl = url;
    }


    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setWhiteXiuTanBeanList(ArrayList<WhiteXiuTanBean> mWhiteXiuTanBean_list) {
        this.mWhiteXiuTanBean_list = mWhiteXiuTanBean_list;
    }

    /**
     * 使用外部应用打开文件
     *
     * @return true 已交给外部应用处理（无论成功与否），false 未处理
     */
    public static boolean openWithExternalApp(Context context, String url) {
        // Nothing is configured until a package name is stored under this key; with an empty value
        // the method returns false and the browser's own download flow continues.
        String packageName = MmkvPrefs.getString("DOWNLOAD_packageName", "");

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // These schemes are refused with a toast, and the false result lets startDownload continue
        // with its own dialog.
        if (url.startsWith("blob:") || url.startsWith("moz-")) {
            ToastUtils.showToast(context.getString(R.string.download_alert2));
            return false;
        }

        String activityName = MmkvPrefs.getString("DOWNLOAD_activityName", "");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //可以设置为 Video 的classname 也可以设置为"*/*"之类自行分辨
        intent.setDataAndType(Uri.parse(url), "*/*");
        // NEW_TASK is required because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A stored activity name makes the intent explicit; without one, the package alone limits
        // which app may handle it.
        if (!TextUtils.isEmpty(activityName)) {
            ComponentName componentName = new ComponentName(packageName, activityName);
            intent.setComponent(componentName);
        } else {
            //没activityName未必不行
            intent.setPackage(packageName);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            ToastUtils.showToastRes(R.string.fail_open_app);
        }

        // The result is true even when starting the app failed and only the failure toast
        // appeared, so startDownload stops either way.
        return true;
    }


    /**
     * A Service never creates the instance: it gets the existing one or null. Any other wrapper
     * creates it on the first call, and later calls return that first instance even when a
     * different context is passed.
     */
    public static synchronized DownloadUtil getInstance(ContextWrapper wrapper) {
        if (wrapper instanceof Service) {
            return mInstance;
        }
        if (mInstance == null) {
            mInstance = new DownloadUtil(wrapper);
        }
        return mInstance;
    }

    // 文件名清理方法
    public static String sanitizeFileName(String fileName) {
        // Null and empty input both give an empty string.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        
        // 前导符号裁剪：只有当符号后面还有字母/中文/数字/方括号时才裁剪
        // 例如：》。。。我是 -> 裁剪为 我是
        //      《我是 -> 裁剪为 我是
        //      》我是 -> 裁剪为 我是
        //      。。我是 -> 裁剪为 我是
        // 使用一次 replaceAll，将前导连续标点与第一个有效字符之间的所有标点一起移除
        fileName = fileName.replaceAll("^[^\\p{L}\\p{N}\\[\\]]+(?=.*[\\p{L}\\p{N}\\[\\]])", "");
        
        // 移除文件名中不允许的字符
        fileName = fileName.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", " ");
        
        // 将连续的空白字符统一替换为一个普通空格
        fileName = fileName.replaceAll("\\s+", " ");
        
        // 修剪两端空白
        fileName = fileName.trim();
        
        // 修剪后再次移除所有前导符号
        fileName = fileName.replaceAll("^[^\\p{L}\\p{N}\\[\\]]+", "");
        
        // 移除末尾连续的特殊符号（不应该以符号结尾）
        fileName = fileName.replaceAll("[^\\p{L}\\p{N}\\[\\]]+$", "");
        
        // Worked example: "...My: Clip?!" loses its leading dots, then ':' and '?' become spaces
        // ("My  Clip !"), the spaces collapse ("My Clip !"), and the trailing " !" is cut, giving
        // "My Clip". Input made only of punctuation, such as "!!!", ends up empty.
        return fileName;
    }

    public final void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public final void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public final void saveDownloadBean(long taskId, DownloadV2Bean downloadV2Bean, String url) {
        try {
            // The id is set before the lookup so that both the insert branch and the update branch
            // store it.
            downloadV2Bean.setTaskid("" + taskId);
            DownloadDatabase2 downloadDatabase2 = new DownloadDatabase2();
            if (mContext != null) {
                // When called with a HomeActivity, this new database helper becomes
                // DownloadHomeBaseActivity's shared helper.
                if (mContext instanceof HomeActivity) {
                    HomeActivity activity = (HomeActivity) mContext;
                    DownloadHomeBaseActivity.downloadHelper = downloadDatabase2;

                }
            }

            // An existing record is matched by the download URL together with the file name.
            DownloadV2Bean downloadV2Bean1 = downloadDatabase2.findByName(url, downloadV2Bean.getName());


            // -1 is the id that startFileDownload still holds when both AriaDownloadUtil attempts
            // failed; such records get markCoreDownload before they are stored.
            if (taskId == -1) {
                downloadV2Bean.markCoreDownload();
            }
            if (downloadV2Bean1 == null) {
                //数据库不存在,插入
                new DownloadDatabase2().insertBean(downloadV2Bean);
            } else {
                //数据库已存在--更新任务id(有可能已经删除)
                downloadV2Bean.setTaskid("" + taskId);
                // A reused record restarts at 0 percent and takes the current time in epoch
                // seconds.
                downloadV2Bean.setPercent("" + 0);
                downloadV2Bean.setDate((int) (System.currentTimeMillis() / 1000));

                DownloadDatabase2.updateBean(downloadV2Bean);
            }

            // This blocks the calling thread for 500 ms; startFileDownload calls this method from
            // its pool thread.
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The snackbar shows only when GsonProvider does not block the URL, the name differs from
        // GsonProvider.currentName, and the DOWNLOADSNACKBAR setting (default true) is on. This
        // check runs even when the database step threw.
        if (!GsonProvider.getInstance().isBlocked(url) && !TextUtils.equals(GsonProvider.getInstance().currentName, downloadV2Bean.getName())) {
            if (MmkvPrefs.getBoolean("DOWNLOADSNACKBAR", true))
                DownloadSnackBar.getInstance().showDownloadStart(mContext, url);
        }


    }


    // 根据标题和文件后缀生成文件名，标题像网址时使用默认文件名
    public final String generateFileName(String fileSuffix) {
        String title = this.title;

        boolean hasUrl = false;
        if (!TextUtils.isEmpty(title)) {
            String candidate = title.trim();
            String lower = candidate.toLowerCase();
            if (lower.startsWith("http://")
                    || lower.startsWith("https://")
                    || lower.startsWith("ftp://")
                    || lower.startsWith("file://")
                    || lower.startsWith("www.")
                    || lower.startsWith("blob:")
                    || lower.startsWith("moz-")) {
                hasUrl = true;
            } else if (!candidate.contains(" ")) {
                hasUrl = lower.matches("^(?:[a-z0-9-]+\\.)+[a-z]{2,}(?:[:/\\\\?#].*)?$");
            }
        }

        // An address-like title is never used as a name; the default name gets the suffix appended
        // directly.
        if (hasUrl) {
            if (TextUtils.isEmpty(fileSuffix)) {
                return FileNameUtils.getDefaultName();
            }
            return FileNameUtils.getDefaultName() + fileSuffix;
        }

        if (!TextUtils.isEmpty(title)) {
            String candidate = title.trim();
            int dotIndex = candidate.lastIndexOf(".");
            String baseName = candidate;
            // With a suffix, the title's own extension is dropped: "My Clip.mp4" with ".mp4" gives
            // the base "My Clip". Without a suffix, or when the only dot is at index 0, the dot
            // stays in the base.
            if (!TextUtils.isEmpty(fileSuffix) && dotIndex > 0) {
                baseName = candidate.substring(0, dotIndex);
            }
            baseName = sanitizeFileName(baseName);
            if (!TextUtils.isEmpty(baseName)) {
                if (TextUtils.isEmpty(fileSuffix)) {
                    return baseName;
                }
                return UrlUtil.appendSuffix(baseName, fileSuffix);
            }
        }

        // Reached when the title is empty or sanitizing left nothing.
        if (TextUtils.isEmpty(fileSuffix)) {
            return FileNameUtils.getDefaultName();
        }
        return FileNameUtils.getDefaultName() + fileSuffix;
    }


    /**
     * Returns true when the URL contains any entry's skey, or when the title contains any entry of
     * AppSettings.urlHistory. A null URL makes contains throw; the exception is swallowed and only
     * the title check runs. An exception in either loop counts as no match for that loop.
     */
    public final boolean isCopyrighted(String showurl, String title) {
        try {
            if (mWhiteXiuTanBean_list == null)
                mWhiteXiuTanBean_list = AppSettings.getInstance().whiteXiuTanList;
            if (mWhiteXiuTanBean_list != null) {
                for (int i = 0; i < mWhiteXiuTanBean_list.size(); i++) {
                    if (showurl.contains(mWhiteXiuTanBean_list.get(i).getSkey())) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        if (!TextUtils.isEmpty(title)) {
            try {
                ArrayList<String> blacklist = AppSettings.getInstance().urlHistory;
                if (blacklist != null) {
                    for (int i = 0; i < blacklist.size(); i++) {
                        if (title.contains(blacklist.get(i))) {
                            return true;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return false;
    }


    /**
     * Content-Disposition 含乱码时，重新请求响应头解析文件名
     * 如果获取不到，沿用原 Content-Disposition
     */
    public final synchronized void resolveContentDisposition(final String url, final String userAgent, String contentDisposition, final String mimetype, final long contentLength, String cookie, CallBack cb) {
        // 65533 is U+FFFD. Without it, or when the header is null, the download starts at once on
        // the calling thread.
        if (contentDisposition == null || contentDisposition.indexOf(65533) < 0) {
            startDownload(url, userAgent, contentDisposition, mimetype, contentLength, cookie, cb);
            return;
        }
        // The slow path runs on a low-priority pool thread, so this method returns before the
        // download starts.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                String resolvedico = null;
                Socket socket = null;
                // 非 http(s) 或主机名校验失败时跳出，沿用原 Content-Disposition
                resolve:
                try {
                    URI uri = new URI(url);
                    String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
                    String host = uri.getHost();
                    boolean isHttps = scheme.equals("https");
                    boolean isHttp = scheme.equals("http");
                    // Only http and https URLs with a host are probed. break resolve leaves the
                    // try block, finally still closes any socket, and the original header is kept.
                    if (TextUtils.isEmpty(host) || !(isHttp || isHttps)) {
                        break resolve;
                    }
                    // Without an explicit port, 443 is used for https and 80 for http.
                    int port = uri.getPort() > 0 ? uri.getPort() : (isHttps ? 443 : 80);
                    socket = new Socket();
                    // Sets 5-second limits on connecting and on each blocking read.
                    socket.connect(new InetSocketAddress(host, port), 5000);
                    socket.setSoTimeout(5000);
                    if (isHttps) {
                        SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                        // TLS is layered over the already connected socket. With autoClose set to
                        // true, closing sslSocket also closes the plain socket, so socket is
                        // reassigned to it.
                        SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, host, port, true);
                        socket = sslSocket;
                        sslSocket.startHandshake();
                        // The handshake alone does not check the host name, so the default HTTPS
                        // verifier must accept the host against the session; if it does not, the
                        // probe is dropped.
                        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
                        if (!verifier.verify(host, sslSocket.getSession())) {
                            socket.close();
                            break resolve;
                        }
                    }
                    String path = uri.getRawPath();
                    if (TextUtils.isEmpty(path)) path = "/";
                    String query = uri.getRawQuery();
                    String pathWithQuery = query == null ? path : path + "?" + query;
                    StringBuilder request = new StringBuilder();
                    request.append("GET ").append(pathWithQuery).append(" HTTP/1.1\r\n");
                    // The Host header carries a port only when the URL gave one explicitly.
                    request.append("Host: ").append(host).append(uri.getPort() > 0 ? (":" + uri.getPort()) : "").append("\r\n");
                    if (!TextUtils.isEmpty(userAgent)) {
                        // CR and LF are removed so that a value cannot end its header line and
                        // start extra headers.
                        request.append("User-Agent: ").append(userAgent.replace("\r", "").replace("\n", "")).append("\r\n");
                    }
                    if (!TextUtils.isEmpty(cookie)) {
                        request.append("Cookie: ").append(cookie.replace("\r", "").replace("\n", "")).append("\r\n");
                    }
                    // Requests only the first byte, so the reply is the headers plus at most one
                    // body byte.
                    request.append("Range: bytes=0-0\r\n");
                    request.append("Accept: */*\r\n");
                    request.append("Connection: close\r\n\r\n");
                    OutputStream os = socket.getOutputStream();
                    os.write(request.toString().getBytes(StandardCharsets.UTF_8));
                    os.flush();
                    InputStream is = socket.getInputStream();
                    ByteArrayOutputStream headerBuffer = new ByteArrayOutputStream();
                    // 读取响应头，直到遇到 \r\n\r\n
                    int matchCount = 0;
                    // Set once the headers exceed 65536 bytes; in that case no name is parsed and
                    // the original header is kept.
                    boolean maxExceeded = false;
                    int b;
                    while ((b = is.read()) != -1) {
                        headerBuffer.write(b);
                        if (headerBuffer.size() > 65536) {
                            maxExceeded = true;
                            break;
                        }
                        // matchCount tracks progress through CR LF CR LF: '\r' moves it from 0 to
                        // 1 and from 2 to 3, and '\n' moves it from 1 to 2 and from 3 to 4. Any
                        // other byte resets it to 0, except a stray '\r', which restarts it at 1.
                        // So "\r\r\n\r\n" still reaches 4.
                        if ((matchCount == 0 || matchCount == 2) && b == '\r') {
                            matchCount++;
                        } else if ((matchCount == 1 || matchCount == 3) && b == '\n') {
                            matchCount++;
                        } else {
                            matchCount = (b == '\r') ? 1 : 0;
                        }
                        if (matchCount == 4) {
                            break;
                        }
                    }
                    byte[] headerBytes = headerBuffer.toByteArray();
                    String displayName = null;
                    if (!maxExceeded) {
                        displayName = HttpUtils.parseContentDispositionName(headerBytes);
                    }
                    if (!TextUtils.isEmpty(displayName)) {
                        resolvedico = displayName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Falls back to the garbled header when the probe failed or found no name.
                final String finalDisposition = TextUtils.isEmpty(resolvedico) ? contentDisposition : resolvedico;
                // startDownload opens dialogs and toasts, so it is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        startDownload(url, userAgent, finalDisposition, mimetype, contentLength, cookie, cb);
                    }
                });
            }
        }, ThreadType.NORMAL_THREAD, ThreadPriority.LOW);
    }


    public final synchronized void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, String cookie, CallBack mcb) {
        try {
            BrowserApp.instance.hostnames.add(UrlUtils.getHost(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // FileUtils derives a name from the URL, Content-Disposition and MIME type, and
        // buildFileName then cleans it or replaces it.
        final String filename = buildFileName(FileUtils.resolveFileName(url, contentDisposition, mimetype));
        final CallBack cb = mcb;
        //内置app优先
        this.mcb = mcb;
        String tmpshowurl = showUrl;
        if (TextUtils.isEmpty(showUrl))
            tmpshowurl = url;
        // Once a package name is configured, this is true for every non-empty URL except blob: and
        // moz- ones, and the browser's own download never starts.
        if (openWithExternalApp(this.mContext, tmpshowurl)) {
            return;
        }


        try {
            // A loopback URL is checked through this.showUrl rather than the download URL. When
            // showUrl is null, only the title check in isCopyrighted can match.
            if (url.startsWith("http://127.0.0.1")) {
                //本地地址，用展示地址判断版权
                if (isCopyrighted(this.showUrl, title)) {
                    // A match blocks the download only when fromplayer is set or the URL contains
                    // .mp4, .m3u8 or .mp3 anywhere; any other match is ignored.
                    if (fromplayer || (url.contains(".mp4") || url.contains(".m3u8") || url.contains(".mp3"))) {
                        ToastUtils.showLongToastRes(mContext, R.string.copyright_alert);
                        return;
                    }

                }
            } else {
                //资源直接下载
                if (isCopyrighted(url, title)) {
                    if (fromplayer || (url.contains(".mp4") || url.contains(".m3u8") || url.contains(".mp3"))) {
                        ToastUtils.showLongToastRes(mContext, R.string.copyright_alert);
                        return;
                    }

                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Runs after all early returns and before the dialog appears.
        cb.onDownloadStart();

        String mpath = DownloadMediaHelper.getDownloadDirectory();
        // The dialog supplies the final URL, directory and name; the length, user agent and cookie
        // come from this call.
        DownloadDialog.DownloadStartCallback okClickListener = new DownloadDialog.DownloadStartCallback() {
            @Override
            public void onStartDownload(String url, String mpath, String specificName) {
                startFileDownload(contentLength, url, userAgent, mpath, specificName, cookie);
            }
        };
        DownloadDialog dialog = DownloadDialog.getInstance(mContext);
        // sourceUrl receives showUrl even when it is null, unlike the external-app check, which
        // fell back to url.
        dialog.sourceUrl = showUrl;
        dialog.bindDownloadInfo(url, filename, mpath, title, okClickListener, contentLength);
    }

    public final void setFromPlayer(boolean fromPlayer) {
        fromplayer = fromPlayer;
    }

    // 真实下载的逻辑
    public final void startFileDownload(final long contentLength, String url, final String userAgent, final String mpath, final String name, final String cookie) {
        // A null or empty URL is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // replace removes every "view-source:" occurrence, not only the prefix.
            if (url.startsWith("view-source:")) {
                url = url.replace("view-source:", "");
            }
        } catch (Exception ignored) {
        }
        // The inner class cannot capture url because url is reassigned above, so this effectively
        // final copy is used instead.
        String curl = url;
        // 下载
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 300 ms before working; an interrupt only shortens the wait.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }

                AppPrefs.migrateLegacyPrefs(BaseApplication.getAppContext());
                KeyValueStore.kv.decodeInt("dtnumv2", 5);
                String mpath2 = mpath;
                String name2 = name;
                //去除特殊符号
                name2 = name2.trim().replaceAll(" ", "_");
                String regEx = "[\n`~!@#$%^&*+=|{}':;',<>/?~\uff01@#\uffe5%\u2026\u2026&*\u2014\u2014+|{}\u2018\uff1b\u201d\u201c\u2019\u3002\uff0c \u3001\uff1f]";
                Pattern pat = Pattern.compile(regEx);
                Matcher mat = pat.matcher(name2);
                name2 = mat.replaceAll("").trim();
                File file = new File(mpath2);
                if (!file.exists()) {
                    file.mkdirs();
                }

                String lastname = name2.replaceAll(" ", "_").replaceAll("/", "");
                // getBytes uses the default charset, which is UTF-8 on Android, so the limit
                // counts bytes: 100 CJK characters take 300 bytes and are refused.
                int number = lastname.getBytes().length;
                if (number > 255) {
                    //文件名大于255
                    ((Activity) getContext(DownloadUtil.this)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLongToast(getContext(DownloadUtil.this), "\u6587\u4ef6\u540d\u592a\u957f\u4e86 Filename too long!");
                        }
                    });
                } else {
                    DownloadV2Bean downloadV2Bean;
                    long taskId = -1;
                    String taskname = lastname;
                    Context context = DownloadUtil.getContext(DownloadUtil.this);
                    DownloadDatabase2 downloadManager = new DownloadDatabase2();

                    boolean flag = true;
                    int drawableId = 1;
                    // Example: with "clip.mp4" and "clip(1).mp4" already recorded, the first pass
                    // tries "clip(1).mp4" and the second tries "clip(2).mp4", which is free, so
                    // the loop ends there.
                    while (flag) {
                        //循环直到找到不重复的文件名
                        flag = DownloadDatabase2.existsByName(taskname);
                        // A .m3u8 name also collides with an existing .mp4 that has the same base
                        // name.
                        if (!flag && taskname.endsWith(".m3u8")) {
                            flag = DownloadDatabase2.existsByName(taskname.replace(".m3u8", ".mp4"));
                        }

                        if (flag) {
                            int dotIndex;

                            boolean modified = false;

                            // Each candidate is rebuilt from lastname, not from the previous
                            // candidate, so numbers don't stack: the result is "clip(2).mp4", not
                            // "clip(1)(2).mp4".
                            if (lastname.contains(".")) {
                                dotIndex = lastname.lastIndexOf(".");
                                if (dotIndex != -1 && dotIndex < lastname.length() - 1) {
                                    String fileExtension = lastname.substring(dotIndex + 1);
                                    taskname = lastname.substring(0, dotIndex) + "(" + drawableId + ")." + fileExtension;
                                    modified = true;
                                }
                            }

                            // With no dot, or only a trailing dot, the number goes at the end:
                            // "readme" becomes "readme(1)".
                            if (!modified) {
                                taskname = lastname + "(" + drawableId + ")";
                            }
                        }
                        drawableId++;
                    }
                    String refer_url = DownloadUtil.getReferurl(DownloadUtil.this);
                    GsonProvider gsonHolder = GsonProvider.getInstance();
                    LruCache cache = gsonHolder.cache;
                    // Headers cached for this URL in GsonProvider's LruCache are stored on the
                    // record as JSON; when there are none, an empty string is stored.
                    Map newres = (Map) (cache == null ? null : cache.get(curl));
                    String urlres = "";
                    if (newres != null) {
                        urlres = GsonProvider.getInstance().getGson().toJson(newres);
                    }
                    // The new record has id -1, status "downloading", the date in epoch seconds
                    // and the deduplicated name.
                    downloadV2Bean = new DownloadV2Bean(-1, "0", "0",
                            Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000)),
                            curl, userAgent, "" + contentLength, mpath2,
                            "downloading", taskname, urlres, refer_url, "");

                    // 开始下载
                    taskId = new AriaDownloadUtil().getInstance(getContext(DownloadUtil.this)).startDownload(downloadV2Bean, cookie, refer_url);
                    // -1 means the downloader refused the task; it retries once with a
                    // "yyyyMMdd_HHms" timestamp prefixed to the name.
                    if (taskId == -1) {
                        downloadV2Bean.setName(new SimpleDateFormat("yyyyMMdd_HHms").format(new Date(System.currentTimeMillis())) + taskname);
                        taskId = new AriaDownloadUtil().getInstance(getContext(DownloadUtil.this)).startDownload(downloadV2Bean, cookie, refer_url);
                        downloadV2Bean.setTaskid("" + taskId);
                    }
                    //更新数据
                    if (taskId != -999) {
                        saveDownloadBean(taskId, downloadV2Bean, curl);
                    }
                }
            }
        }, ThreadType.REAL_TIME_THREAD,
                ThreadPriority.REAL_TIME);
    }

    public static Context getContext(DownloadUtil downloadUtil) {
        return downloadUtil.mContext;
    }


    /**
     * Splits off the extension, cuts garbled text, sanitizes the rest and falls back to
     * generateFileName when nothing readable remains. Any exception returns the input unchanged.
     */
    public final String buildFileName(String fileName) {
        try {
            // Null or empty input gets a name built from the title, with no suffix.
            if (TextUtils.isEmpty(fileName)) {
                return generateFileName("");
            }
            String candidate = fileName.trim();
            int dotIndex = candidate.lastIndexOf(".");
            String ext = "";
            String name = candidate;
            // Only a dot that is neither first nor last splits off an extension, so ".bashrc" and
            // "name." stay whole.
            if (dotIndex > 0 && dotIndex < candidate.length() - 1) {
                String suffix = candidate.substring(dotIndex);
                if (!TextUtils.isEmpty(suffix)) {
                    // Keeps only ASCII letters, digits and dots: ".mp4?x=1" becomes ".mp4x1".
                    ext = suffix.replaceAll("[^A-Za-z0-9.]", "");
                    if (!TextUtils.isEmpty(ext) && !ext.startsWith(".")) {
                        ext = "." + ext;
                    }
                }
                name = candidate.substring(0, dotIndex);
            }
            // 截掉乱码字符（替换符或“锟斤拷”）之后的部分
            if (!TextUtils.isEmpty(name)) {
                // The cut position is the first U+FFFD, or else the first occurrence of the
                // three-character garbled sequence.
                int corruptIndex = name.indexOf(0xFFFD);
                if (corruptIndex < 0) {
                    corruptIndex = name.indexOf("\u951f\u65a4\u62f7");
                }
                name = name.replace('\ufffd', ' ');
                // An index of 0 is not cut, since that would leave nothing. For example, "Report"
                // followed by two U+FFFD becomes "Report", while a name that starts with U+FFFD
                // keeps its text with spaces in place of those characters.
                if (corruptIndex > 0) {
                    name = name.substring(0, corruptIndex);
                }
            }
            name = sanitizeFileName(name);
            // An empty result, or garbled text still present after the index-0 case, falls back to
            // a generated name.
            boolean invalid = TextUtils.isEmpty(name) || name.indexOf(0xFFFD) >= 0 || name.indexOf("\u951f\u65a4\u62f7") >= 0;
            if (invalid) {
                // generateFileName already appends ext, so ext is cleared to avoid adding it
                // twice.
                name = generateFileName(ext);
                ext = "";
            }
            if (TextUtils.isEmpty(ext)) {
                return name;
            }
            return name + ext;
        } catch (Exception e) {
            e.printStackTrace();
            return fileName;
        }
    }

    public static String getReferurl(DownloadUtil downloadUtil) {
        return downloadUtil.referurl;
    }
}
