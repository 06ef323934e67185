/*
 * Routes a download described by a DownloadV2Bean to the handler that fits its URL and file name,
 * and later pauses, resumes, restarts or cancels it. Data URIs are saved directly, blob URLs are
 * read through script injected into the current tab, m3u8 names wait for native libraries, image
 * names go to ImageDownloader, and everything else reaches DownloadService with its request
 * headers cached by URL. Control actions find running work by file name in the static OkDownload
 * map or DownloadManager.tasksByName, or by URL in M3u8DownloadManager. When nothing is found they
 * restart the work through the service with a "type" extra. An AsyncTask fetches per-ABI native
 * libraries. Methods that use mContext need the Context constructor.
 */
package browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.appcompat.app.AppCompatActivity;

import browser.service.DownloadService;
import browser.ui.activities.HomeActivity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.jeffmony.m3u8library.SoVersionManager;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.InJiexiInputEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AppSettings;
import com.liulishuo.okdownload.OkDownload;
import unnamed.DownloadDatabase2;
import unnamed.DownloadEvent2;
import com.liulishuo.okdownload.DownloadTask;
import unnamed.EventDispatcher;
import app.download2.DownloadManager;
import unnamed.GsonProvider;
import unnamed.ImageDownloader;
import unnamed.ListCallback;
import unnamed.M3u8DownloadManager;
import unnamed.MmkvPrefs;

public class AriaDownloadUtil {
    Context mContext;
    /**
     * OkDownload tasks keyed by bean file name; when an entry exists, pause and cancel go through
     * the OkDownload dispatcher and restart or resume send type 5 to the service.
     */
    public static HashMap<String, DownloadTask> downloadTask = new HashMap<>();


    /**
     * Base names of the native libraries; DownloadFilesTask adds the ABI folder and the ".so"
     * suffix to each.
     */
    private static final String[] fileUrls_firefox = new String[]{
            "libjnidispatch",
            "libmegazord",
            "libxul"
    };


    private AriaDownloadUtil mInstance = null;

    public AriaDownloadUtil() {

    }

    boolean margin = false;

    public AriaDownloadUtil(Context context) {
        this.mContext = context;
    }


    /**
     * Lazily builds one instance bound to the first context passed; later calls on the same object
     * return it and ignore their context. The lock is on this object, not on the class.
     */
    public final synchronized AriaDownloadUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AriaDownloadUtil(context);
        }
        return mInstance;

    }


    /**
     * Runs the library fetch off the main thread; the callback is invoked on the main thread once
     * every name has been tried.
     */
    public final void downloadNativeLibs(HomeActivity.NativeLibsLoader.ReadyCallback mcb) {
        new DownloadFilesTask(mcb).execute(fileUrls_firefox);
    }


    /**
     * The returned value depends on the branch: current time for the cached, blob, m3u8 and image
     * paths, and -999 for data URIs and the generic service path.
     */
    public final long startDownload(DownloadV2Bean bean, String cookie, String referer) {
        try {
            // Clears ImageDownloader's cancel flags before a new download; a failure here is
            // ignored so the download still goes ahead.
            ImageDownloader.cancelledFlags.clear();
        } catch (Exception e) {

        }
        LruCache lruCache = GsonProvider.getInstance().responseCache;
        // This fast path applies only when the URL already has an entry in the shared response
        // cache and is not a data URI.
        if (lruCache != null && lruCache.get(bean.getUrl()) != null && !bean.getUrl().startsWith("data:")) {
            try {
                // A length that does not parse throws into the outer catch, which logs it and
                // falls through to the branches below.
                long len = Long.parseLong(bean.getLength());
                int size = MmkvPrefs.getInt(80, "MUTITHREAD");
                size = size < 3 ? 3 : size;
                // Size threshold in bytes: with a stored value of 5 the limit is 5 × 1000 × 1024 =
                // 5,120,000; a stored 1 is raised to 3, giving 3,072,000.
                long limit = 1000 * 1024L * size;
                boolean fc = false;
                try {
                    fc = AppSettings.getInstance().getSettleBean().isOriginDownload(bean.getWeburl());
                } catch (Exception e) {

                }
                // Small enough files, blob URLs, and pages whose settings ask for origin download
                // all skip the header path and go straight to the service.
                if (len <= limit || bean.getUrl().startsWith("blob") || fc) {
                    {
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                DownloadDatabase2 downloadDatabase2 = new DownloadDatabase2();
                                DownloadV2Bean tmp = downloadDatabase2.findByName(bean.getUrl(), bean.getName());
                                // An existing record is marked as a core download unless its name
                                // ends with ".m3u8"; any existing record is then written back
                                // before the service starts.
                                if (tmp != null && !bean.getName().toLowerCase().endsWith(".m3u8")) {
                                    tmp.markCoreDownload();
                                }
                                if (tmp != null) DownloadDatabase2.updateBean(tmp);
                                Intent intent = new Intent(mContext, DownloadService.class);
                                // No "type" extra is added here, unlike the later service call
                                // that sends type 1.
                                intent.putExtra("url", GsonProvider.getInstance().getGson().toJson(bean));
                                startService(intent);
                            }
                        });
                        return System.currentTimeMillis();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A data URI already holds the content, so it is decoded and saved on a worker thread.
        // Nothing is queued with the service.
        if (bean.getUrl().startsWith("data:")) {
            //保存base64
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageDownloader.saveDataUri(bean.getUrl(), bean.getUrl(), bean.getPath(), bean.getName(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return -999;
        }


        if (bean.getUrl().startsWith("blob:")) {
            String js = "javascript:(function(){let path=\"__BLOB_PATH__\";function downloadBlob(url,blob){const reader=new FileReader();reader.readAsDataURL(blob);reader.onloadend=function(){JSInterface.base64DownBack(url,path,reader.result)}}function fetchBlob(url){const xhr=new XMLHttpRequest();xhr.open(\"GET\",url,true);xhr.responseType=\"blob\";xhr.onload=function(){if(this.status===200){downloadBlob(url,this.response)}};xhr.send()}const key=\"YUJIANBLOB\";const blobUrl=\"__BLOB_URL__\";if(window[key]&&window[key][blobUrl]){downloadBlob(blobUrl,window[key][blobUrl])}else{fetchBlob(blobUrl)}})();";

            // Both values are placed inside double-quoted script strings, so they are escaped
            // first to keep quotes or line breaks from ending the literal.
            js = js.replace("__BLOB_URL__", escapeJs(bean.getUrl()));
            js = js.replace("__BLOB_PATH__", escapeJs(bean.getPath() + File.separator + bean.getName()));

            String finalJs = js;
            // The dialogs and the script injection need the main thread, and the work is posted
            // with a 50 ms delay. mContext must be a HomeActivity; a wrong type throws
            // ClassCastException, which the catch only logs.
            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        WaitDialog.show((AppCompatActivity) mContext, mContext.getString(R.string.injiema));
                        // The tip dialog is dismissed after 20 seconds in case the script never
                        // calls back.
                        TipDialog.dismiss(20000);
                        InJiexiInputEvent inJiexiInputEvent = new InJiexiInputEvent();
                        inJiexiInputEvent.setUrl(bean.getUrl());
                        inJiexiInputEvent.setProgress(20);
                        EventDispatcher.getInstance().post(inJiexiInputEvent);
                        ((HomeActivity) mContext).currentTab.loadJs(finalJs);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }, 50);
            return System.currentTimeMillis();
        }


        // m3u8 downloads start only after SoVersionManager reports the native libraries ready;
        // DownloadTaskRunnable carries the bean to that point.
        if (bean.getName().endsWith("m3u8")) {
            // make sure the native libraries are ready
            SoVersionManager.getInstance().ensureReady(new DownloadTaskRunnable(this, bean));
            return System.currentTimeMillis();
        } else if (bean.getName().endsWith("png") || bean.getName().endsWith("jpeg") || bean.getName().endsWith("jpg") || bean.getName().endsWith("gif")) {
            //图片直接从http下载
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageDownloader imageDownloader = new ImageDownloader();
                    imageDownloader.appContext = mContext;
                    imageDownloader.currentUrl = bean.getUrl();
                    imageDownloader.fileName = bean.getName();
                    imageDownloader.saveDir = bean.getPath();
                    imageDownloader.cookie = cookie;
                    imageDownloader.referer = referer;
                    new Thread(imageDownloader.downloadTask).start();
                }
            });
            return System.currentTimeMillis();
        }


        HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(referer)) {
                try {
                    String refererPath = new URL(referer).getPath();
                    String urlPath = new URL(bean.getUrl()).getPath();
                    // Referer is sent only when one URL path contains the other. For example, a
                    // referer path "/v/page" and a file path "/v/page/a.mp4" match, while "/a" and
                    // "/b" do not. It is never sent for names containing ".m3u8".
                    if (refererPath.contains(urlPath) || urlPath.contains(refererPath)) {
                        if (!bean.getName().contains(".m3u8")) {
                            map.put("Referer", referer);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(bean.getUa())) {
                map.put("User-agent", bean.getUa());
            }


            // Stored extra headers are added after Referer and User-agent, so an extra header with
            // the same key replaces those values.
            HashMap<String, String> extra = DownloadDatabase2.parseHeaderMap(bean.getExtra());
            if (extra != null) {
                Iterator<String> iterator = extra.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, extra.get(key));
                }
            }


            // Cookie is put last, so it replaces any Cookie entry that came from the extra
            // headers.
            if (!TextUtils.isEmpty(cookie)) {
                try {
                    // only a cookie string that parses is passed on
                    List<HttpCookie> cookies = HttpCookie.parse(cookie);
                    map.put("Cookie", cookie);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // keep the request headers for the download service, keyed by url
        GsonProvider gsonProvider = GsonProvider.getInstance();
        // Only the five most recently started URLs keep their header maps; older entries are
        // evicted. The map is stored before the service starts so the service can find it by URL.
        if (gsonProvider.headerCache == null) {
            gsonProvider.headerCache = new LruCache<>(5);
        }
        gsonProvider.headerCache.put(bean.getUrl(), map);

        Intent intent = new Intent(mContext, DownloadService.class);
        intent.putExtra("url", GsonProvider.getInstance().getGson().toJson(bean));
        intent.putExtra("type", 1);
        startService(intent);

        return -999;
    }


    /**
     * Restart order is: m3u8 names use the m3u8 manager, a live DownloadManager task is resumed,
     * an OkDownload task gets type 5, and anything else starts again with type 1.
     */
    public final void restartDownload(DownloadV2Bean bean) {
        String k = bean.getName();
        DownloadTask task = downloadTask.get(k);
        DownloadManager.DownloadTask request = DownloadManager.tasksByName.get(k);
        if (k.endsWith(".m3u8")) {

            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("url", GsonProvider.getInstance().getGson().toJson(bean));
            intent.putExtra("type", 3);
            startService(intent);

            // The 500 ms delay gives the type 3 service request time to act before the m3u8
            // manager's task list is checked.
            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    M3u8DownloadManager manager = M3u8DownloadManager.getInstance();
                    ListCallback callback = new ListCallback() {
                        @Override
                        public void onListReady(ArrayList values) {
                            for (DownloadEvent2 downloadEvent2 : (ArrayList<DownloadEvent2>) values) {
                                // Only the event whose URL matches the bean is examined; the loop
                                // stops at that first match whether or not it was resumed.
                                if (!TextUtils.equals(bean.getUrl(), downloadEvent2.url)) {
                                    continue;
                                }

                                // A task that is already running is left alone; a stopped one is
                                // resumed only if the manager still holds it in waitingTasks, with
                                // the bean's stored headers.
                                if (!downloadEvent2.running) {
                                    HashMap<String, String> map = DownloadDatabase2.parseHeaderMap(bean.getExtra());
                                    M3u8DownloadManager taskManager = M3u8DownloadManager.getInstance();
                                    if (taskManager.waitingTasks.containsKey(bean.getUrl())) {
                                        taskManager.resumeTask(taskManager.waitingTasks.get(bean.getUrl()), map);
                                    }
                                }
                                break;
                            }
                        }
                    };
                    // register the callback and ask the manager to deliver its task list
                    manager.queue.add(callback);
                    // Message 100 asks the manager's handler to deliver its list, which reaches
                    // the callback just added to the queue.
                    manager.handler.obtainMessage(100).sendToTarget();
                }
            }, 500);

            return;
        }
        if (request != null) {
            request.resume();
            return;
        }
        if (task != null) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("url", GsonProvider.getInstance().getGson().toJson(bean));
            intent.putExtra("type", 5);
            startService(intent);
        } else {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("url", GsonProvider.getInstance().getGson().toJson(bean));
            intent.putExtra("type", 1);
            startService(intent);
        }
    }

    public final void pauseDownload(DownloadV2Bean bean) {

        String k = bean.getName();
        // m3u8 tasks are looked up by URL, not by name, and pausing cancels the waiting task; its
        // record stays so it can be resumed later.
        if (bean.getName().endsWith(".m3u8")) {
            DownloadEvent2 downloadEvent2 = M3u8DownloadManager.getInstance().waitingTasks.get(bean.getUrl());
            if (downloadEvent2 != null) {
                M3u8DownloadManager.getInstance().cancelTask(downloadEvent2);
            }
            return;
        }


        DownloadTask task = downloadTask.get(k);
        if (task != null) {
            // OkDownload tasks are paused by cancelling them through the dispatcher.
            OkDownload.with().downloadDispatcher().cancel(task);
        } else {
            DownloadManager.DownloadTask downloadRequest = DownloadManager.tasksByName.get(k);
            if (downloadRequest != null) {
                //之前的下载线程还在 设置标识 暂停掉他
                downloadRequest.pause();

                // The stored record is marked "taskStop" so the list shows the download as
                // stopped; a failure in this lookup is logged and the pause itself still stands.
                try {
                    DownloadDatabase2 downloadDatabase2 = new DownloadDatabase2();
                    DownloadV2Bean tmp = downloadDatabase2.findByName(bean.getUrl(), bean.getName());
                    if (tmp != null) {
                        tmp.setStatus("taskStop");
                        DownloadDatabase2.updateBean(tmp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static so it works without a context. m3u8 tasks are cancelled and then deleted by URL, and
     * the delete runs even if the cancel throws.
     */
    public static void cancelDownload(DownloadV2Bean bean) {
        if (bean.getName().endsWith(".m3u8")) {
            try {
                DownloadEvent2 downloadEvent2 = M3u8DownloadManager.getInstance().waitingTasks.get(bean.getUrl());
                if (downloadEvent2 != null) {
                    M3u8DownloadManager.getInstance().cancelTask(downloadEvent2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            M3u8DownloadManager.getInstance().deleteTask(bean.getUrl(), false);
            return;
        }
        String k = bean.getName();
        DownloadTask task = downloadTask.get(k);
        if (task != null) {
            OkDownload.with().downloadDispatcher().cancel(task);
            // The per-name "DOWNLOADREFER_" preference is removed only on the OkDownload path.
            MmkvPrefs.removeKey("DOWNLOADREFER_" + bean.getName());
        } else {
            DownloadManager.DownloadTask downloadRequest = DownloadManager.tasksByName.get(k);
            if (downloadRequest != null) {
                downloadRequest.cancel();
                // The task is removed from tasksByName so later restart or resume calls for this
                // name do not find it and go through the service instead.
                DownloadManager.tasksByName.remove(k);
            }
        }
    }


    /**
     * Unlike restartDownload, this checks the OkDownload map before DownloadManager and has no
     * m3u8 branch, so m3u8 names follow the same lookup as other files.
     */
    public final void resumeDownload(DownloadV2Bean bean) {
        String k = bean.getName();
        DownloadTask task = downloadTask.get(k);
        if (task != null) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("url", GsonProvider.getInstance().getGson().toJson(bean));
            intent.putExtra("type", 5);
            startService(intent);
        } else {
            DownloadManager.DownloadTask downloadRequest = DownloadManager.tasksByName.get(k);
            if (downloadRequest != null) {
                downloadRequest.resume();
            } else {
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("url", GsonProvider.getInstance().getGson().toJson(bean));
                intent.putExtra("type", 1);
                startService(intent);
            }
        }
    }


    public final void startService(Intent intent) {
        // Every service request in this class goes through here as a foreground-service start.
        mContext.startForegroundService(intent);
    }

    /**
     * Backslashes are escaped first so the ones added by later replacements are not doubled. For
     * example, a"b becomes a\"b. U+2028 and U+2029 are escaped because script string literals can
     * treat them as line breaks.
     */
    private static String escapeJs(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }


    public class DownloadFilesTask extends AsyncTask<String, Void, Void> {
        private final HomeActivity.NativeLibsLoader.ReadyCallback mMcb;
        private String mFocName;
        private final DownloadV2Bean mBean = null;


        public DownloadFilesTask(HomeActivity.NativeLibsLoader.ReadyCallback cb) {
            mMcb = cb;
            // Downloaded libraries are saved in this folder under the app's files directory.
            mFocName = "sologinlibs";

        }

        @Override
        public final Void doInBackground(String... fileUrls) {
            // 在这里执行下载任务

            String abi = Build.CPU_ABI;
            // folder on the server; unknown ABIs fall back to armeabi-v7a
            String abiFolder;

            // Plain armeabi and any ABI not listed use the armeabi-v7a folder; the four listed
            // ABIs use a folder with their own name.
            if (TextUtils.equals(abi, "armeabi")) {
                abiFolder = "armeabi-v7a";
            } else if (TextUtils.equals(abi, "armeabi-v7a")
                    || TextUtils.equals(abi, "arm64-v8a")
                    || TextUtils.equals(abi, "x86")
                    || TextUtils.equals(abi, "x86_64")) {
                abiFolder = abi;
            } else {
                abiFolder = "armeabi-v7a";
            }


            for (String fileUrl : fileUrls) {
                String url = String.join("", "https://files.example/so/"
                        , abiFolder
                        , "/"
                        , fileUrl
                        , ".so");

                HttpURLConnection connection = null;
                try {
                    String savePath = mContext.getFilesDir() + "/" + mFocName;
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    int i = url.lastIndexOf('/');
                    String fileName = url.substring(i + 1);
                    savePath += "/" + fileName;

                    // A file already at its final path is skipped, so a new run fetches only the
                    // libraries that are missing.
                    if (new File(savePath).exists()) {
                        continue;
                    }


                    URL serverUrl = new URL(url);
                    connection = (HttpURLConnection) serverUrl.openConnection();
                    // Data is first written to a ".tmp" file and renamed only once the stream is
                    // fully read, so a partial file never sits at the final path. A leftover .tmp
                    // from an earlier failure is truncated and rewritten here.
                    File tmpFile = new File(savePath + ".tmp");
                    try (InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                         FileOutputStream outputStream = new FileOutputStream(tmpFile)) {

                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);

                        }
                    }

                    // If the rename fails, the temporary file is deleted and the library is
                    // fetched again on the next run.
                    if (!tmpFile.renameTo(new File(savePath))) {
                        tmpFile.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            // When a ready callback is present, it is told the fetch is finished and nothing else
            // runs.
            if (mMcb != null) {
                mMcb.onComplete();
                return;
            }
            // Without a callback, the record for mBean's URL is rewritten on a worker thread and
            // the bean is sent to the service with type 2.
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    DownloadDatabase2 downloadDatabase2 = new DownloadDatabase2();
                    DownloadDatabase2.updateBean(downloadDatabase2.findByUrl(mBean.getUrl()));
                    Intent intent = new Intent(mContext, DownloadService.class);
                    intent.putExtra("url", GsonProvider.getInstance().getGson().toJson(mBean));
                    intent.putExtra("type", 2);
                    startService(intent);
                }
            });
        }


    }


    public interface CallBack {
        void onComplete();
    }

}
