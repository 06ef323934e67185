/*
 * Downloads or decodes files into storage and reports progress as EventBus PicInputEvent posts
 * keyed by URL or by a stored download id. downloadTask fetches currentUrl with HttpURLConnection,
 * following redirects by hand for at most ten requests, and streams the body into a file in the
 * directory that DownloadMediaHelper.trackDownloadProgress hands to its callback; it then toasts
 * resultMessage unless the URL is a quiet download. saveDataUri uses the same callback to write a
 * data: URI's payload, base64 or percent-encoded. writeBuffer and copyStream write either straight
 * to a file path or to a new document in the storage tree stored under DOWNLOADURLv2, opened by
 * openOutputStream2. copyStream uses the static maps to limit progress reports to about one per
 * second per URL and to stop when a cancel flag is set for its output path.
 */
package unnamed;

import app.web.FileUtils;

import org.greenrobot.eventbus.EventBus;

import android.content.ContentResolver;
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

import browser.service.DownloadProgressHandler;
import browser.ui.activities.ProgressUpdateTask;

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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Each download's state lives in the fields of its own ImageDownloader, which that instance's
 * downloadTask reads when it runs. They must be set before the task is posted.
 */
public final class ImageDownloader {
    /**
     * URL that downloadTask fetches; when empty the fetch is skipped. It is also the key for the
     * quiet-download checks and the -1 failure events.
     */
    public String currentUrl;
    /**
     * Source of the result strings; it must be set before the task runs, because both the failure
     * and the success paths call getString on it.
     */
    public Context appContext;
    /**
     * Optional Referer header; when a response is neither 200 nor a redirect it is set to null and
     * the request is tried again without it.
     */
    public String referer;
    /**
     * Optional Cookie header; redirect responses add their Set-Cookie values to it, and it is
     * cleared after referer when error responses continue.
     */
    public String cookie;
    /**
     * Passed to trackDownloadProgress, and rescanned for media after a successful download that is
     * not quiet.
     */
    public String saveDir;
    /**
     * Name of the file created in the callback's directory; resolveInside rejects names that
     * resolve outside that directory.
     */
    public String fileName;
    /**
     * Text toasted at the end of run; it starts as the failure text and becomes the success string
     * only when failed[0] is still false.
     */
    public String resultMessage = "失败";
    public final Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Waits 666 ms before the fields are read.
                Thread.sleep(666);
                // A one-element array, so the anonymous callback can record a failure that run
                // reads after the call.
                final boolean[] failed = new boolean[1];
                if(!TextUtils.isEmpty(currentUrl)){
                    // failed[0] is read as soon as this call returns, so it reflects the download
                    // only if the callback has already run by then.
                    DownloadMediaHelper.trackDownloadProgress(currentUrl, fileName, new DownloadMediaHelper.PathCallback() {
                        @Override
                        public void onPathReady(String path) {
                            try {
                                // Reassigned on every redirect, so it always holds the address of
                                // the latest request and is the base for resolving the next
                                // Location.
                                URL url = new URL(currentUrl);
                                DownloadV2Bean downloadV2Bean = null;
                                try {
                                    // If a stored record matches the URL, a progress event of 10
                                    // is posted under its id. If the lookup throws, the error is
                                    // printed and downloadV2Bean stays null, which turns off the
                                    // progress events in the copy loop.
                                    DownloadDatabase2 mDownloadDatabase2 = new DownloadDatabase2();
                                    downloadV2Bean = mDownloadDatabase2.findByUrl(currentUrl);
                                    if (downloadV2Bean != null) {
                                        EventBus.getDefault().post(new PicInputEvent(downloadV2Bean.getId(),10,url.toString()));
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                HttpURLConnection conn = null;
                                // Counts request attempts for the loop below.
                                int path2watch = 0;
                                // Makes at most 10 requests. On the 11th pass it posts a -1
                                // failure event and returns.
                                while (true) {
                                    path2watch=path2watch+1;
                                    if (path2watch > 10) {
                                        resultMessage = appContext.getString(R.string.save_file_fail);
                                        PicInputEvent picInputEvent = new PicInputEvent(currentUrl, -1);
                                        EventBus.getDefault().post(picInputEvent);
                                        failed[0] = true;
                                        return;
                                    }
                                    conn = (HttpURLConnection) url.openConnection();
                                    conn.setConnectTimeout(10000);
                                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 9; 16s Build/PKQ1.190202.001; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/70.0.3538.111 Mobile Safari/537.36 YJBrowser5.8.0");
                                    // Redirects are handled by hand so that Set-Cookie headers on
                                    // 3xx responses can be collected and the Location can be
                                    // resolved here.
                                    conn.setInstanceFollowRedirects(false);
                                    if (!TextUtils.isEmpty(referer)) {
                                        conn.setRequestProperty("Referer", referer);
                                    }
                                    if (!TextUtils.isEmpty(cookie)) {
                                        conn.setRequestProperty("Cookie", cookie);
                                    }
                                    // There are three outcomes. A 200 leaves the loop to read the
                                    // body. A 301, 302, 303 or 307 updates cookie and url and
                                    // loops again. Any other status drops referer first, then
                                    // cookie, and then breaks with conn still on the failing
                                    // response.
                                    int status = conn.getResponseCode();
                                    if (status == HttpURLConnection.HTTP_OK) {
                                        break;
                                    } else if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER || status == 307) {
                                        try {
                                            String headerValue = "";
                                            // Header index 0 holds the HTTP status line, so the
                                            // scan starts at 1 and stops at the first index with
                                            // no field.
                                            for(int i= 1;conn.getHeaderField(i) != null;i++){
                                                try {
                                                    // A null key would throw here, and the inner catch
                                                    // then skips only that header.
                                                    if (conn.getHeaderFieldKey(i).equalsIgnoreCase("set-cookie")) {
                                                        // Each value is added with a trailing ';' so cookies
                                                        // pile up over redirects. Starting from null, "a=1"
                                                        // and then "b=2" give "a=1;b=2;".
                                                        headerValue = conn.getHeaderField(i) + ";";
                                                        cookie = (cookie == null ? "" : cookie) + headerValue;
                                                    } else if (conn.getHeaderFieldKey(i).equalsIgnoreCase("location")) {
                                                        headerValue = conn.getHeaderField(i);
                                                        // A relative Location is resolved against the
                                                        // previous url.
                                                        url = new URL(url, headerValue);
                                                    }
                                                }catch (Exception e){
                                                }
                                            }

                                        }catch (Exception e){
                                        }

                                    } else {
                                        // The fallbacks run one per attempt, and each still counts
                                        // toward the limit of ten.
                                        if (!TextUtils.isEmpty(referer)) {
                                            referer = null;
                                        } else if (!TextUtils.isEmpty(cookie)) {
                                            cookie = null;
                                        } else {
                                            break;
                                        }
                                    }
                                }

                                // After a break on a status of 400 or above, getInputStream throws
                                // IOException. That exception reaches the outer catch, which
                                // records the failure and posts the -1 event.
                                InputStream is = conn.getInputStream();
                                long fileSize = 0;
                                try {
                                    // Content-Length is optional. When it is missing or cannot be
                                    // parsed, fileSize stays 0 and no progress events are posted.
                                    String sizeString = conn.getHeaderField("Content-Length");
                                    if (!TextUtils.isEmpty(sizeString)) {
                                        fileSize = Long.parseLong(sizeString);
                                    }
                                } catch (Exception e) {
                                }
                                int httpf = 1024;
                                byte[] buf = new byte[httpf];
                                OutputStream os = null;
                                try {
                                // If fileName would escape path, resolveInside throws IOException,
                                // which the outer catch treats as a failed download.
                                os = new FileOutputStream(resolveInside(path, fileName));
                                int count = 0;
                                long length = 0;
                                int p = 0;
                                while ((count = is.read(buf)) != -1) {
                                    os.write(buf, 0, count);
                                    os.flush();
                                    length = length + count;
                                    if (fileSize > 0) {
                                        // Integer percent; for example, 2,560 of 10,240 bytes
                                        // gives 25.
                                        int progress = (int) ((length * 1.0f / fileSize) * 100);
                                        // An event is posted only when the tens digit changes, and
                                        // the value is rounded down to that step: 25 is posted as
                                        // 20. A step of 100 is never posted here; completion is
                                        // left to the event sent after the callback.
                                        if (progress / 10 != p) {
                                            p = progress / 10;
                                            progress = p * 10;
                                            if (progress != 100 && downloadV2Bean != null) {
                                                PicInputEvent picInputEvent = new PicInputEvent(downloadV2Bean.getId(), progress,url.toString());
                                                EventBus.getDefault().post(picInputEvent);
                                            }
                                        }
                                    }
                                }
                                } finally {
                                    // The nested finally closes the input even if closing the
                                    // output throws.
                                    try {
                                        if (os != null) {
                                            os.close();
                                        }
                                    } finally {
                                        is.close();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception from the connection, the streams or the write
                                // lands here. It sets the failure text, posts -1 under the URL and
                                // sets failed[0].
                                resultMessage = appContext.getString(R.string.save_file_fail);
                                PicInputEvent picInputEvent = new PicInputEvent(currentUrl, -1);
                                EventBus.getDefault().post(picInputEvent);
                                failed[0] = true;
                                e.printStackTrace();
                            }

                        }
                    },saveDir);
                }
                // Only successful non-quiet downloads post the completion event and rescan saveDir for media.
                if (!failed[0] && !GsonProvider.getInstance().isQuietDownload(currentUrl)) {
                    PicInputEvent picInputEvent = new PicInputEvent(currentUrl);
                    EventBus.getDefault().post(picInputEvent);
                    String dir = saveDir;
                    DownloadMediaHelper.scanDownloadedFile(appContext, dir);
                }
                if (!failed[0]) {
                    resultMessage = appContext.getString(R.string.save_img_success);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This also runs after an exception in the outer try, so the toast then shows whatever
            // resultMessage holds at that point.
            if (!GsonProvider.getInstance().isQuietDownload(currentUrl)) {
                ToastUtils.postToast(resultMessage);
            }
        }
    };




    /**
     * Writes the payload of a data: URI into fileName inside the directory given to the
     * trackDownloadProgress callback, and posts progress events under url. When isLojax is true, a
     * sticky parse event at 50 is posted first. Base64 payloads are copied to a temp file and
     * decoded in chunks; other payloads are split on ',' and percent-decoded. Errors are printed
     * and not thrown.
     */
    public static void saveDataUri(String url,String dataUri,String referer, String fileName, boolean isLojax) {
        try {
            if (isLojax) {
                InJiexiInputEvent inJiexiInputEvent = new InJiexiInputEvent();
                inJiexiInputEvent.setUrl(url);
                inJiexiInputEvent.setProgress(50);
                EventBus.getDefault().postSticky(inJiexiInputEvent);
            }
            try {
                // 查找Base64编码的开始标记
                int enc = dataUri.indexOf(",");
                // enc is the index of the first ','. For "data:image/png;base64,iVBO", enc is 21
                // and the payload starts at 22.
                if (enc == -1) {
                    System.err.println("Invalid data URI format.");
                    return;
                }
                // True when ";base64" occurs after the first character; this picks which of the
                // two decode branches runs.
                boolean isb64 = dataUri.indexOf(";base64") > 0;
                PicInputEvent picInputEvent = new PicInputEvent(url,20);
                EventBus.getDefault().post(picInputEvent);

                DownloadMediaHelper.trackDownloadProgress(url, fileName, new DownloadMediaHelper.PathCallback() {
                    @Override
                    public void onPathReady(String path) {
                        if(isb64){
                            // Temp file in the clear dir, made unique by the current time in
                            // milliseconds.
                            String fpath = FileUtils.getClearDir() + "/tempblob" + System.currentTimeMillis() ;
                            PicInputEvent picInputEvent = new PicInputEvent(url,70);
                            EventBus.getDefault().post(picInputEvent);
                            // The whole URI, header included, goes into the temp file so it can be
                            // streamed; the skip below then moves past the header.
                            FileUtils.writeStringToFile(new File(fpath),dataUri);
                            // 解码Base64文本
                            try (InputStream in = new FileInputStream(fpath);
                                 OutputStream out = new FileOutputStream(resolveInside(path, fileName))) {
                                // 跳过标记部分，只解码实际的数据
                                in.skip(enc + 1);
                                byte[] buffer = new byte[1024]; // 缓冲区大小
                                int bytesRead;
                                while ((bytesRead = in.read(buffer)) != -1) {
                                    // Each chunk is decoded on its own. 1024 is a multiple of 4,
                                    // so a full chunk of unbroken base64 covers whole 4-character
                                    // groups and decodes to 768 bytes.
                                    byte[] encodedBytes = Base64.decode(buffer, 0, bytesRead, Base64.DEFAULT);
                                    out.write(encodedBytes);
                                }
                                System.out.println("Base64文本已成功解码并写入文件。");
                            } catch (IOException | IllegalArgumentException e) {
                                System.err.println("写入文件时发生错误: " + e.getMessage());
                                e.printStackTrace();
                                EventBus.getDefault().post(new PicInputEvent(url, -1));
                            }
                            // Deletes the temp file whether or not decoding succeeded.
                            new File(fpath).delete();

                        }else{
                            try {
                                // Splits on every comma, so a payload that contains another comma
                                // gives more than two parts and nothing is written.
                                String[] parts = dataUri.split(",");
                                if (parts.length != 2) {
                                    System.err.println("Invalid data URI format.");
                                    return;
                                }

                                String meta = parts[0].substring(5); // 去掉"data:"
                                String data = parts[1];

                                // 解码数据
                                byte[] decodedData = isb64 ? Base64.decode(data, Base64.DEFAULT)
                                        : URLDecoder.decode(data, StandardCharsets.UTF_8.toString()).getBytes(StandardCharsets.UTF_8);
                                for(int i=0;i<decodedData.length;i++){
                                    int s = decodedData[i];
                                    if(s<0){
                                        s=s+256;
                                        decodedData[i] = (byte) (s&0xFF);
                                    }
                                }


                                // 写入文件
                                File outputFile = resolveInside(path, fileName);
                                try (OutputStream fos = new FileOutputStream(outputFile)) {
                                    fos.write(decodedData);
                                    fos.flush();
                                }
                            } catch (Exception e) {
                                // Errors in this branch are only printed; unlike the base64
                                // branch, it posts no -1 event.
                                e.printStackTrace();
                            }
                        }
                    }
                },referer);



            } catch (Exception e) {
                System.err.println("无法解码base64数据：" + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds dir/name and returns it only if its canonical path lies under the canonical path of
     * dir; a name such as "../x" throws IOException. The separator added to the base stops a
     * sibling such as /data/dl2 from matching /data/dl.
     */
    private static File resolveInside(String dir, String name) throws IOException {
        File target = new File(dir + "/" + name);
        String basePath = new File(dir + "/").getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * Creates fileName in the document tree whose URI string is stored under DOWNLOADURLv2, with a
     * MIME type guessed from the file extension, and opens an output stream to it. It returns null
     * if the document cannot be created or any step throws; the error is only printed. The caller
     * must close the stream.
     */
    public static OutputStream openOutputStream2(String fileName) {
        OutputStream outputStream = null;
        try {
            String uriString = MmkvPrefs.getString("DOWNLOADURLv2", "");
            Uri treeUri = Uri.parse(uriString);

            DocumentFileBase documentFile = DocumentFileBase.fromTreeUri(BaseApplication.getAppContext(), treeUri).createFile(FileUtils.getMimeTypeFromExtension2(FileUtils.getFileExtension(fileName)), fileName);


            if (documentFile != null) {
                ContentResolver contentResolver = BaseApplication.getAppContext().getContentResolver();
                outputStream = contentResolver.openOutputStream(documentFile.getUri());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputStream;
    }

    /**
     * Writes the buffer's remaining bytes to path when path's parent is the downloads dir, and
     * otherwise to a new tree document with the same file name. Even after a write error it
     * removes url from pendingDownloads and posts the completion event.
     */
    public static void writeBuffer(ByteBuffer buffer, String path, String url) {
        File outputFile = new File(path);
        // The empty file at path is created before the target is chosen, so it exists even when
        // the bytes go to the tree document.
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            OutputStream fos = null;
            String dd = FileUtils.getDownloadsDir();
            String name = outputFile.getName();
            if (TextUtils.equals(outputFile.getParent(), dd)) {
                fos = new FileOutputStream(path);

            } else {
                fos = openOutputStream2(name);
            }
            // Consumes the buffer; its position ends at the limit.
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            // fos is null if the tree stream could not be opened; the exception is caught below.
            try {
                fos.write(bytes);
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GsonProvider.getInstance().pendingDownloads.remove(url);

        PicInputEvent picInputEvent = new PicInputEvent(url);
        EventBus.getDefault().post(picInputEvent);
    }

    /**
     * Keyed by the MD5 hex of the URL: the time of the last progress report for each download.
     */
    public static final HashMap<String, Long> startTimes = new HashMap<>();
    /**
     * Keyed like startTimes: the byte count at the last progress report.
     */
    public static final HashMap<String, Long> lastBytes = new HashMap<>();
    /**
     * Keyed by output file path; copyStream stops copying when the value is true.
     */
    public static final HashMap<String, Boolean> cancelledFlags = new HashMap<>();

    /**
     * Copies in to outputFilePath directly when the path is under the app's external data dir, and
     * otherwise to a tree document named from the path. It reports progress and speed to the
     * handler about once a second and then reports 100 at the end unless cancelled. Both streams
     * are closed in the finally block once the target has been chosen.
     */
    public static void copyStream(InputStream in, String outputFilePath, String url, long filesize, Context context, DownloadProgressHandler downloadProgressHandler) {
        // A size of zero or less becomes 100, so progress then equals the bytes written; for
        // example, 50 bytes reads as 50.
        if (filesize <= 0) {
            filesize = 100;
        }
        try {

            // A size cached for url replaces filesize; a cache value that cannot be parsed is
            // printed and ignored.
            LruCache<String, String> p = GsonProvider.getInstance().sizeCache;

            if (p != null) {
                String size = p.get(url);
                if (!TextUtils.isEmpty(size)) {
                    filesize = Long.parseLong(size);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            byte[] buffer = new byte[1024]; // 缓冲区大小
            // The name guessed from the path is used both as the tree document name and for the
            // currentFileName check at the end.
            String fileName = URLUtil.guessFileName(outputFilePath, "", "");
            String safPrefix = FileUtils.getExternalStoragePath();
            String internalPrefix = safPrefix + "/Android/data/" + context.getPackageName();
            OutputStream out = null;
            try {
            // Paths under <external storage>/Android/data/<package> are written with
            // FileOutputStream; any other path goes through the storage tree.
            if (outputFilePath.startsWith(internalPrefix)) {
                out = new FileOutputStream(outputFilePath);
            } else {
                out = openOutputStream2(fileName);
            }

            if (out != null) {
                // counts bytes written
                long total = 0;
                boolean cancelled = false;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    out.flush();
                    total = total + len;

                    if (downloadProgressHandler != null) {
                        // 生成一个与URL关联的唯一标识符
                        String ur = MiscUtils3.md5Hex(url);
                        // Throttle: this block runs on the first chunk for a key, and after that
                        // only when more than 1000 ms have passed since the last report.
                        // Cancellation is checked only inside it, so a cancel is noticed at the
                        // next report.
                        if (!startTimes.containsKey(ur) || System.currentTimeMillis() - startTimes.get(ur) > 1000) {
                            try {
                                if (cancelledFlags.containsKey(outputFilePath) && cancelledFlags.get(outputFilePath)) {
                                    // 下载已被取消，跳出循环
                                    cancelled = true;
                                    break;
                                }
                            } catch (Exception e) {
                            }
                            // 0-100
                            long progress = 100 * total / filesize;
                            // 计算下载速度
                            try {
                                // Speed is reported only from the second update on, since
                                // lastBytes is still empty at the first. 100000 bytes in 1000 ms
                                // shows 100000 per second.
                                if (lastBytes.containsKey(ur)) {
                                    String speed = FileUtils.formatSizeDecimal((total - lastBytes.get(ur)) * 1000 / (System.currentTimeMillis() - startTimes.get(ur))) + "/s";
                                    downloadProgressHandler.onProgress((int) progress, speed, total);
                                }
                            } catch (Exception e) {
                            }
                            // 更新 lastBytes
                            startTimes.put(ur, System.currentTimeMillis());
                            lastBytes.put(ur, total);

                            try {
                                // The UI task is posted only for progress from 1 to 100. Example:
                                // 512,000 of 1,024,000 bytes gives 100*512000/1024000 = 50.
                                if (progress > 0 && progress <= 100) {
                                    BaseApplication.getAppContext().getHandler().post(new ProgressUpdateTask(context, (int) progress));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                //成功保存
                if (downloadProgressHandler != null && !cancelled) {
                    // Skipped after a cancellation break.
                    downloadProgressHandler.onProgress(100, "", total);
                }


            } else {
                // out is null only when openOutputStream2 failed; the handler then gets -1 and a
                // path-error toast is shown.
                if (downloadProgressHandler != null) {
                    downloadProgressHandler.onProgress(-1, "-1", -1);
                }
                ToastUtils.postToast(BaseApplication.getAppContext().getString(R.string.errorpath));
            }

            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
            // Keeps url in pendingDownloads only while this file's name matches currentFileName.
            if (!TextUtils.equals(GsonProvider.getInstance().currentFileName, fileName)) {
                GsonProvider.getInstance().pendingDownloads.remove(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
