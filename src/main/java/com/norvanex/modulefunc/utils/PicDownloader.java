/*
 * Saves images and other downloaded content to storage, from an http(s) url, a data URI, a
 * ByteBuffer or an InputStream, and reports progress and results as PicInputEvent posts on
 * EventDispatcher. download() copies its arguments into a fresh instance and runs that instance's
 * Runnable on a new thread. The Runnable gets the target folder from
 * DownloadMediaHelper.trackDownloadProgress, fetches the url with manual redirect handling and
 * writes the body into that folder. saveBase64Image resolves its folder the same way and decodes a
 * data URI into it. saveBuffer and saveStream write either to a plain file or, through
 * openTreeOutputStream, to a document in the folder tree whose URI is saved in MmkvPrefs.
 * saveStream shares the static per-url timing maps and per-path cancel flags with markCancelled
 * and clearCancelFlags.
 */
package com.norvanex.modulefunc.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;
import android.webkit.URLUtil;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulebase.events.InJiexiInputEvent;
import com.norvanex.modulebase.events.PicInputEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex2.modulefunc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import unnamed.EventDispatcher;
import app.browse.DownloadDao;
import unnamed.AppSettings;
import unnamed.DocumentFileBase;
import unnamed.DownloadMediaHelper;
import unnamed.GsonProvider;
import unnamed.MmkvPrefs;
import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.HashUtils;
import app.web.ToastUtil;

/**
 * Each download() gets its own PicDownloader, whose fields its own Runnable reads, so downloads
 * started close together keep their own url, cookie and target.
 */
public class PicDownloader {
    private Context context;
    /**
     * Source address, and also the key for the DownloadDao lookup, for the events and for the
     * quiet-download check.
     */
    private String url;
    /**
     * Name of the file created inside the folder that trackDownloadProgress hands back.
     */
    private String fileName;
    /**
     * Folder passed to trackDownloadProgress, and to DownloadDirs.notifySaved after a successful,
     * non-quiet download.
     */
    private String saveDir;
    /**
     * Sent as the Cookie header. It grows with the Set-Cookie values of each 302 and is cleared as
     * the second fallback on other error codes.
     */
    private String cookie;
    /**
     * Sent as the Referer header, and cleared as the first fallback when a response is neither 200
     * nor 302.
     */
    private String referer;
    /**
     * Text of the final toast. It keeps this default only if neither the failure text nor the
     * success text was set before the toast shows.
     */
    private String resultMessage = "失败";

    /**
     * Callback used by saveStream. progress is a percent, 100 at the end and -1 when no output
     * stream could be opened. Download is a speed text or "-1". allSize is the read count times
     * 1000.
     */
    public static interface ProgressListener {
        void onProgress(int progress, String Download,long allSize);
    }


    /**
     * Body of each download() thread. It reads the instance fields and writes cookie, referer and
     * resultMessage back as it goes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Short delay before the request starts; the other fields are read only after it.
                Thread.sleep(666);
                // A one-element array lets the anonymous callback record a failure for the checks
                // after trackDownloadProgress, because an anonymous class cannot assign to a
                // captured local.
                final boolean[] failed = new boolean[1];
                if (!TextUtils.isEmpty(url)) {
                    DownloadMediaHelper.trackDownloadProgress(url, fileName, new DownloadMediaHelper.PathCallback() {
                        @Override
                        public void onPathReady(final String path) {
                            try {
                                URL currentUrl = new URL(url);
                                DownloadV2Bean downloadedBean = null;
                                try {
                                    // If the url is already recorded in DownloadDao, its id tags
                                    // the progress events. Without a record, no percentage events
                                    // are posted. A lookup error is only printed.
                                    downloadedBean = new DownloadDao(context).findByUrl(url);
                                    if (downloadedBean != null) {
                                        EventDispatcher.getInstance().post(new PicInputEvent(downloadedBean.getId(), 10, currentUrl.toString()));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Follows redirects by hand; on other errors retries without referer, then without cookie
                                boolean goon = true;
                                int k = 0;
                                HttpURLConnection conn = null;
                                // At most 10 attempts; each 302 updates currentUrl and collected
                                // cookies, other non-200 codes first drop referer, then cookie,
                                // then stop.
                                while (goon) {
                                    k++;
                                    // On the eleventh pass the failure is posted and onPathReady
                                    // returns without opening a stream, so failed[0] blocks the
                                    // success path below.
                                    if (k > 10) {
                                        resultMessage = context.getString(R.string.save_file_fail);
                                        EventDispatcher.getInstance().post(new PicInputEvent(url, -1));
                                        goon = false;
                                        failed[0] = true;
                                        return;
                                    } else {
                                        // A new connection is opened on each attempt, so every
                                        // retry sends the current values of currentUrl, referer
                                        // and cookie.
                                        conn = (HttpURLConnection) currentUrl.openConnection();
                                        conn.setConnectTimeout(10000);
                                        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 9; 16s Build/PKQ1.190202.001; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/70.0.3538.111 Mobile Safari/537.36 YJBrowser5.8.0");
                                        // Redirects are handled by hand so that the Set-Cookie
                                        // values of each 302 can be collected and sent on.
                                        conn.setInstanceFollowRedirects(false);
                                        if (!TextUtils.isEmpty(referer)) {
                                            conn.setRequestProperty("Referer", referer);
                                        }
                                        if (!TextUtils.isEmpty(cookie)) {
                                            conn.setRequestProperty("Cookie", cookie);
                                        }
                                        // On a 302 with no Location header currentUrl is unchanged, so
                                        // the same url is requested again until the 10-try limit.
                                        if (conn.getResponseCode() == 302) {
                                            try {
                                                // The header scan starts at index 1 and stops at the
                                                // first index whose value is null.
                                                for (int i = 1; conn.getHeaderField(i) != null; i++) {
                                                    try {
                                                        if (conn.getHeaderFieldKey(i).equalsIgnoreCase("set-cookie")) {
                                                            String temp = conn.getHeaderField(i);
                                                            // Each Set-Cookie value is appended followed by ';'.
                                                            // A null cookie starts from an empty string.
                                                            cookie = (cookie == null ? "" : cookie) + temp + ";";
                                                        } else if (conn.getHeaderFieldKey(i).equalsIgnoreCase("location")) {
                                                            String urlX = conn.getHeaderField(i);
                                                            // A Location that is not an absolute URL throws
                                                            // here. The inner catch swallows it and currentUrl
                                                            // stays unchanged.
                                                            currentUrl = new URL(urlX);
                                                        }
                                                    } catch (Exception ex) {

                                                    }
                                                }
                                            } catch (Exception ex2) {

                                            }
                                        } else if (conn.getResponseCode() == 200) {
                                            goon = false;
                                        } else if (!TextUtils.isEmpty(referer)) {
                                            referer = null;
                                        } else if (!TextUtils.isEmpty(cookie)) {
                                            cookie = null;
                                        } else {
                                            goon = false;
                                        }
                                    }
                                }
                                // Reached also after a non-200 stop;
                                // getInputStream then throws and the outer catch reports failure.
                                InputStream inputStream = conn.getInputStream();
                                // Content-Length sets total. If it is missing or cannot be parsed,
                                // total stays 0, which turns off the percentage events but not the
                                // copy.
                                long total = 0;
                                try {
                                    String u = conn.getHeaderField("Content-Length");
                                    if (!TextUtils.isEmpty(u)) {
                                        total = Long.parseLong(u);
                                    }
                                } catch (Exception e) {

                                }
                                FileOutputStream fos = null;
                                byte buffer[] = new byte[1024];
                                int len;
                                try {
                                // Writes to fileName inside the folder from trackDownloadProgress,
                                // replacing any existing file of that name.
                                fos = new FileOutputStream(path + "/" + fileName);
                                //当没有读到末尾
                                long all = 0;
                                int lastProgress = 0;
                                while ((len = inputStream.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                    fos.flush();
                                    if (downloadedBean != null) {
                                        all += len;
                                        if (total > 0) {
                                            // Example: total 5000 and all 2600 give 52, which is
                                            // bucket 5. So 50 is posted once and lastProgress
                                            // becomes 5, and later chunks in the same bucket post
                                            // nothing.
                                            double dd = all * 1.0f / total * 100;
                                            int progress = (int) (dd);
                                            if (lastProgress != progress / 10) {
                                                int p = (progress / 10) * 10;
                                                // Bucket 100 is never posted here. Completion is
                                                // reported by the url-only event after
                                                // trackDownloadProgress.
                                                if (p != 100) {
                                                    EventDispatcher.getInstance().post(new PicInputEvent(downloadedBean.getId(), p, currentUrl.toString()));
                                                }
                                                lastProgress = progress / 10;
                                            }
                                        }
                                    }
                                }
                                } finally {
                                    // The file is closed even when copying fails, and the inner
                                    // finally closes the network stream even if fos.close()
                                    // throws.
                                    try {
                                        if (fos != null) {
                                            fos.close();
                                        }
                                    } finally {
                                        inputStream.close();
                                    }
                                }

                            } catch (Exception e) {
                                // Any exception from opening, reading or writing ends up here and
                                // marks the failure for the code after trackDownloadProgress.
                                resultMessage = context.getString(R.string.save_file_fail);
                                EventDispatcher.getInstance().post(new PicInputEvent(url, -1));
                                failed[0] = true;
                                e.printStackTrace();
                            }
                        }
                    }, saveDir);
                }
                // Runs after trackDownloadProgress; only a download that did not fail posts the
                // completion event and sets the success text.
                if (!failed[0] && !GsonProvider.getInstance().isQuietDownload(url)) {
                    EventDispatcher.getInstance().post(new PicInputEvent(url));
                    DownloadDirs.notifySaved(saveDir, context);
                }
                if (!failed[0]) {
                    resultMessage = context.getString(R.string.save_img_success);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The toast shows for every outcome, with the success or failure text, unless the url
            // is a quiet download.
            if (!GsonProvider.getInstance().isQuietDownload(url)) {
                ToastUtil.show(resultMessage);
            }
        }
    };

    /**
     * Writes a data URI to fileName inside the folder that trackDownloadProgress resolves from
     * filePath. A progress event at 20 goes out before the folder lookup, and for base64 data
     * another at 70 before decoding. showEvent also posts a sticky InJiexiInputEvent at 50. Errors
     * are printed, not thrown, and this method posts no completion or failure event.
     */
    public static void saveBase64Image(String url, final String base64,
                                       String filePath, String fileName, boolean showEvent) {
        try {

            if (showEvent) {
                InJiexiInputEvent event = new InJiexiInputEvent();
                event.setUrl(url);
                event.setProgress(50);
                EventDispatcher.getInstance().postSticky(event);
            }
            String base64Url = base64;
            try {
                // 找到逗号的位置
                int commaIndex = base64Url.indexOf(",");
                // 如果没有找到逗号，返回
                if (commaIndex == -1) {
                    System.err.println("Invalid data URI format.");
                    return;
                }
                // A ';base64' marker anywhere after index 0 selects the streaming base64 branch.
                // Anything else takes the URL-decoding branch.
                boolean finalIsBase64 = base64Url.indexOf(";base64") > 0;

                EventDispatcher.getInstance().post(new PicInputEvent(url, 20));
                DownloadMediaHelper.trackDownloadProgress(url, fileName, new DownloadMediaHelper.PathCallback() {
                    @Override
                    public void onPathReady(String path) {
                        if (!finalIsBase64) {
                            try {
                                byte[] bytes;
                                // split(",") must give exactly two parts, so a comma inside the
                                // payload sends the input to the error message below.
                                String[] items = base64Url.split(",");
                                if (items.length == 2) {
                                    // substring(5) drops the first five characters of the header,
                                    // the length of "data:".
                                    String meta = items[0].substring(5);
                                    String data = items[1];

                                    if (finalIsBase64) {
                                        bytes = Base64.decode(data, Base64.DEFAULT);
                                    } else {
                                        Charset charset = StandardCharsets.UTF_8;
                                        // The payload is percent-decoded as UTF-8, which also
                                        // turns '+' into a space, and the text is then encoded
                                        // back to UTF-8 bytes.
                                        bytes = URLDecoder.decode(data, charset.toString()).getBytes(charset);
                                    }
                                    for (int i = 0; i < bytes.length; ++i) {
                                        if (bytes[i] < 0) {
                                            bytes[i] += 0x100;
                                        }
                                    }
                                    // Written to fileName inside the resolved folder, replacing
                                    // any existing file.
                                    File imageFile = new File(path + "/" + fileName);
                                    try (OutputStream ous = new FileOutputStream(imageFile)) {
                                        ous.write(bytes);

                                        ous.flush();
                                    }
                                } else {
                                    System.err.println("Invalid data URI format.");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // The whole URI is first written to a temp file, named with the
                            // current time, in the clear-cache directory, so that it can be read
                            // back and decoded in 1024-byte reads.
                            String originalFilePath = FileUtils.getClearCacheDir() + "/tempblob" + System.currentTimeMillis();
                            String outputFilePath = path + "/" + fileName;

                            EventDispatcher.getInstance().post(new PicInputEvent(url, 70));
                            FileUtils.writeStringToFile(new File(originalFilePath), base64Url);
                            // 读取原始文件内容
                            try (InputStream fis = new FileInputStream(originalFilePath);
                                 OutputStream fos = new FileOutputStream(outputFilePath)) {

                                // 找到并跳过"data:mime type;base64"部分
                                fis.skip(commaIndex + 1);

                                byte[] data = new byte[1024];
                                int bytesRead;

                                while ((bytesRead = fis.read(data)) != -1) {
                                    byte[] decodedData = Base64.decode(data, 0, bytesRead, Base64.DEFAULT);
                                    fos.write(decodedData);
                                }

                                System.out.println("Base64文本已成功解码并写入文件。");
                            } catch (IOException e) {
                                System.err.println("写入文件时发生错误: " + e.getMessage());
                                e.printStackTrace();
                            }
                            new File(originalFilePath).delete();
                        }

                    }
                }, filePath);

            } catch (Exception e) {
                System.err.println("无法解码base64数据：" + e.getMessage());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Per url, keyed by the MD5 of the url: the wall-clock time of saveStream's last throttled
     * update.
     */
    static HashMap<String, Long> lastProgressTimes = new HashMap<>();
    /**
     * Read count at that update, used to work out the speed over the next interval.
     */
    static HashMap<String, Long> lastProgressBytes = new HashMap<>();

    /**
     * Cancel requests keyed by output path. saveStream stops copying when it finds true for its
     * own path.
     */
    static HashMap<String, Boolean> cancelFlags = new HashMap<>();


    /**
     * Forgets every cancel request, so a later saveStream to a previously cancelled path runs to
     * the end.
     */
    public static void clearCancelFlags() {
        try {
            cancelFlags.clear();
        } catch (Exception e) {

        }
    }

    /**
     * Records a cancel request for item, which saveStream compares with its path argument. The
     * flag is checked only at throttled updates, and only when a listener was given.
     */
    public static void markCancelled(String item) {
        try {
            cancelFlags.put(item, true);
        } catch (Exception ex) {

        }
    }

    /**
     * Returns at once; the work runs on a new thread using the fields of the new PicDownloader set here.
     */
    public static void download(Context context, String url, String filePath, final String fileName, String cookie, String referer) {
        PicDownloader downloader = new PicDownloader();
        downloader.context = context;
        downloader.url = url;
        downloader.fileName = fileName;
        downloader.saveDir = filePath;
        downloader.cookie = cookie;
        downloader.referer = referer;
        // The thread is not kept, so the download cannot be joined or interrupted from here.
        new Thread(downloader.runnable).start();
    }

    /**
     * Creates a new document named fileNameOfBlib, with a MIME type taken from its extension, in
     * the folder tree whose URI string is stored under DOWNLOADURLv2, and opens it for writing.
     * Returns null when the stored URI gives no folder, when the document cannot be created, or
     * when anything throws.
     */
    private static OutputStream openTreeOutputStream(Context context, final String fileNameOfBlib) {
        try {
            String blibDir = MmkvPrefs.getString("DOWNLOADURLv2", "");
            Uri treeUri = Uri.parse(blibDir);
            DocumentFileBase pickedDir = DocumentFileBase.fromTreeUri(BaseApplication.getAppContext(), treeUri);
            if (pickedDir != null) {
                DocumentFileBase newFile = pickedDir.createFile(FileUtils.getMimeType(FileUtils.getFileExtension(fileNameOfBlib)), fileNameOfBlib);
                if (newFile != null) {
                    return BaseApplication.getAppContext().getContentResolver().openOutputStream(newFile.getUri());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the remaining bytes of byteBuffer to path: a plain file when its parent is exactly
     * FileUtils.getDownloadDir(), otherwise a new document of the same name in the saved tree. The
     * buffer is consumed and its position moves to the limit. Whether or not the write succeeds,
     * the url is then dropped from the memory cache and the url-only completion event is posted.
     */
    public static void saveBuffer(ByteBuffer byteBuffer, String path, String url,
                                  long allSize, Context context) {
        File file = new File(path);
        // Creates the file at path if it is missing. In the tree case this file stays empty while
        // the data goes to the document.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {

            String dir = FileUtils.getDownloadDir();
            String fileNameOfBlib = file.getName();
            OutputStream os;
            // TextUtils.equals compares the strings exactly, so a subfolder of the download dir,
            // or a dir string with a trailing slash, takes the tree path.
            if (TextUtils.equals(file.getParent(), dir)) {
                os = new FileOutputStream(path);
            } else {
                os = openTreeOutputStream(context, fileNameOfBlib);
            }

            byte[] byteArray = new byte[byteBuffer.remaining()];
            byteBuffer.get(byteArray);
            // os is null if the tree stream could not be opened; the resulting exception is
            // caught below.
            os.write(byteArray);
            os.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        GlobalConfig.getInstance().getMemCache().remove(url);
        EventDispatcher.getInstance().post(new PicInputEvent(url));

    }

    /**
     * Copies in to path in 1024-byte reads. The target is a plain file under the app's own
     * Android/data folder on external storage, and otherwise a new document in the saved tree
     * named from path. in is closed at the end in every case. With a listener, progress is
     * reported at throttled updates plus a final 100. The expected size comes from allSize, or
     * from the string cache entry for url when one is present.
     */
    public static void saveStream(InputStream in, String path, String url,
                                  long allSize, Context context, ProgressListener listener) {



        // A non-positive size becomes 100, so the percent division below gets a non-zero divisor.
        if(allSize<=0){
            allSize = 100;
        }

        try {
            // A numeric string cached for url overrides allSize. A non-numeric one throws, and the
            // earlier value is kept.
            LruCache<String, String> dur = GlobalConfig.getInstance().getStringCache();
            if (dur != null) {
                String v = dur.get(url);
                if (!TextUtils.isEmpty(v)) {
                    allSize = Long.parseLong(v);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            OutputStream fileOutputStream = null;//文件输出流

            byte[] bytes = new byte[1024];

            int len = bytes.length;//读取流
            //下载后的文件名
            String fileName = URLUtil.guessFileName(path, "", "");

            String dir = FileUtils.getExternalStoragePath();
            String pkgname = context.getPackageName();
            try {
            // Paths under the app's own Android/data folder on external storage are opened
            // directly. Any other path goes through the document tree.
            if (path.startsWith(dir + "/Android/data/" + pkgname)) {
                fileOutputStream = new FileOutputStream(path);
            } else {
                fileOutputStream = openTreeOutputStream(context, fileName);
            }
            if (fileOutputStream != null) {
                long sizeDown = 0;
                while ((len = in.read(bytes)) != -1) {
                    fileOutputStream.write(bytes, 0, len);
                    fileOutputStream.flush();
                    // sizeDown counts reads, not bytes. The percent, speed and size values below
                    // treat each read as 1000 bytes.
                    sizeDown++;
                    if(listener!= null){
                        String urlMd5 = HashUtils.md5(url);
                        // Throttle: this block runs on the first read for a url and afterwards
                        // only when more than 1000 ms have passed since the last update for the
                        // same url hash.
                        if (!lastProgressTimes.containsKey(urlMd5) || System.currentTimeMillis() - lastProgressTimes.get(urlMd5) > 1000) {
                            try {
                                if(cancelFlags.containsKey(path) && cancelFlags.get(path)){
                                    break;
                                }
                            }catch (Exception ex){

                            }
                            // Example: allSize 200000 and sizeDown 50 give 100*1000*50/200000 =
                            // 25.
                            long percent = 100 * 1000 * sizeDown / allSize;
                            try {
                                // The first update for a url makes no listener call. It only
                                // records the time and count for the next update. Nothing in this
                                // class removes these entries, so a later call for the same url
                                // starts from the old values.
                                if (lastProgressBytes.containsKey(urlMd5)) {
                                    // Example: 500 more reads in 1000 ms give 1000*1000*500/1000 =
                                    // 500000 bytes per second before formatting.
                                    String speed = FileUtils.formatSizeCompact(1000 * 1000 * (sizeDown - lastProgressBytes.get(urlMd5))/(System.currentTimeMillis() - lastProgressTimes.get(urlMd5))) + "/s";
                                    listener.onProgress((int)percent, speed,sizeDown*1000);
                                }
                            }catch (Exception ex){

                            }
                            lastProgressTimes.put(urlMd5, System.currentTimeMillis());
                            lastProgressBytes.put(urlMd5, sizeDown);
                            // The badge is updated through the application handler only for
                            // percents from 1 to 100.
                            if (percent > 0 && percent <= 100) {
                                try {
                                    BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                BadgeManager.getInstance().updateProgress(context, "" + percent);
                                            } catch (Exception ex) {

                                            }
                                        }
                                    });
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }
                    }
                }
                // The final 100 is also sent when the loop ended through a cancel break.
                if(listener!= null){
                    listener.onProgress(100,"",sizeDown*1000);
                }
            }else {
                // When no output stream could be opened, the listener gets -1 values and an
                // error-path toast is shown.
                if(listener!= null){
                    listener.onProgress(-1,"-1",-1);
                }
                ToastUtil.show(BaseApplication.getAppContext().getString(R.string.errorpath));
            }
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } finally {
                    in.close();
                }
            }

            if (!TextUtils.equals(GlobalConfig.getInstance().getLastUrl(), fileName)) {
                GlobalConfig.getInstance().getMemCache().remove(url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
