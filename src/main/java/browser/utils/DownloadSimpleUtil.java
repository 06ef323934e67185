/*
 * Downloads one file asynchronously with OkHttp into the directory and file name held by a
 * `DownloadV2Bean`, reporting to a listener. Progress is reported in steps of ten percent,
 * followed by either completion or failure. A lazily created shared instance holds a single
 * `OkHttpClient`, and `clearInstance` drops it so the next `getInstance` builds a new one. Every
 * listener call is made on OkHttp's background callback thread, so UI updates must be posted to
 * the main thread.
 */
package browser.utils;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadSimpleUtil {
    //下载工具类
    private static DownloadSimpleUtil downloadUtil;
    /**
     * One client per instance, reused for every download started through that instance.
     */
    private final OkHttpClient okHttpClient;

    public interface OnDownloadListener {
        /**
         * 下载失败
         */
        void onFailure();

        /**
         * 下载进度
         */
        void onProgress(int progress);

        /**
         * 下载成功
         */
        void onComplete();
    }

    public DownloadSimpleUtil() {
        okHttpClient = new OkHttpClient();
    }

    public static void clearInstance() {
        if (downloadUtil != null) {
            downloadUtil = null;
        }
    }

    public static DownloadSimpleUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadSimpleUtil();
        }
        return downloadUtil;
    }

    /**
     * @param bean     下载任务（地址、储存目录、文件名）
     * @param listener 下载监听
     */
    public void download(DownloadV2Bean bean, final OnDownloadListener listener) {
        String url = bean.getUrl();
        String saveDir = bean.getPath();
        // `Request.Builder.url` throws `IllegalArgumentException` for a string that is not an http
        // or https URL. That exception reaches the caller of `download` directly, not `onFailure`.
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        // `enqueue` returns at once. Both callbacks below run later on OkHttp's dispatcher thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    // A non-2xx status is turned into an exception so it takes the same
                    // `onFailure` path as I/O errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // `contentLength` is -1 when the server sends no length. `p` then keeps the
                    // value of `progress`, which is -1, so `onProgress` is never called for that
                    // download.
                    final long total = response.body().contentLength();
                    long sum = 0;

                    // createNewFile throws when saveDir does not exist, and that ends in
                    // onFailure.
                    File file = new File(saveDir, bean.getName());

                    // A file that already exists is overwritten, because `FileOutputStream`
                    // without append truncates it.
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    fos = new FileOutputStream(file);
                    int progress = -1;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // 不必每次write后都回调progress
                        // 降低progress回调频率
                        // 用float类型计算，避免溢出以及计算不准确
                        int p = total > 0 ? (int) (sum * 1.0f / total * 100) / 10 : progress;
                        // `p` is the tens digit of the percentage. With a total of 10000 bytes, a
                        // sum of 2048 gives 20.48, then 20, then 2, which is reported as 20. A sum
                        // of 4096 gives 4, reported as 40. A report is made only when the bucket
                        // changes.
                        if (progress != p) {
                            //下载进度
                            progress = p;
                            // Scaled back up, so the listener receives 0, 10, … 100.
                            listener.onProgress(progress * 10);
                        }
                    }

                    // onComplete is called inside the try, so an exception it throws is also
                    // reported through onFailure.
                    fos.flush();
                    //下载完成
                    listener.onComplete();
                } catch (Exception e) {
                    // Reached for HTTP errors, file and stream errors, and exceptions from the
                    // listener's own callbacks, so `onFailure` may follow earlier `onProgress`
                    // calls.
                    listener.onFailure();
                    e.printStackTrace();
                } finally {
                    // Each stream is closed in its own try, so a failure closing the file still
                    // lets the response stream close.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
