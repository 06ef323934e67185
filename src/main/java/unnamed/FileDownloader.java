/*
 * Downloads a URL to a local file over HttpURLConnection and follows redirects by hand, so cookies
 * set along the chain are sent on the next hop. It posts a PicInputEvent on the default EventBus,
 * writes a 200 response body to the save path and then calls the callback. Any failure, including
 * a final response other than 200, is caught and printed, and the callback is then not called.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;

import com.norvanex.modulebase.events.PicInputEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader {


    public static void downloadFile(String savePath, String urlStr, final DownloadCallback callback) {
        try {
            // A null or empty URL returns at once, without the event or the callback.
            if (TextUtils.isEmpty(urlStr)) {
                return;
            }

            String cookie = "";
            URL url = new URL(urlStr);

            // Posted once, with the starting URL, before any connection is made.
            EventBus.getDefault().post(new PicInputEvent(url.toString(), 40));

            // Follows redirects, sending back the cookies they hand out
            while (true) {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {


                conn.setConnectTimeout(10000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 9; 16s Build/PKQ1.190202.001; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/70.0.3538.111 Mobile Safari/537.36 YJBrowser5.8.0");
                // Redirects are handled by the loop itself, so each hop's Set-Cookie headers can
                // be collected and sent on the next request.
                conn.setInstanceFollowRedirects(false);
                if (!TextUtils.isEmpty(cookie)) {
                    conn.setRequestProperty("Cookie", cookie);
                }


                if (conn.getResponseCode() / 100 == 3 && conn.getHeaderField("Location") != null) {
                    // Header index 0 is the status line, whose key is null, so fields are read
                    // from index 1 until the first null key.
                    for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
                        if (conn.getHeaderFieldKey(i).equalsIgnoreCase("set-cookie")) {
                            String s = conn.getHeaderField(i);
                            // Cookies from every hop accumulate, each full header value followed
                            // by ';', e.g. "a=1;b=2;".
                            cookie += (s + ";");
                        }
                    }
                    // The Location value is resolved against the current URL, so a relative
                    // redirect keeps the current host.
                    url = new URL(url, conn.getHeaderField("Location"));
                    // continue still runs the finally block, so each redirected connection is
                    // disconnected before the next one opens.
                    continue;
                }

                // Only a 200 body is saved; other codes throw and the catch ends the call.
                if (conn.getResponseCode() == 200) {
                    InputStream inStream = conn.getInputStream();


                    byte[] buffer = new byte[1024];
                    int len;


                    new File(savePath).exists();

                    FileOutputStream fo = null;
                    try {
                        // An existing file at savePath is overwritten.
                        fo = new FileOutputStream(savePath);
                        while ((len = inStream.read(buffer)) != -1) {
                            fo.write(buffer, 0, len);
                            fo.flush();
                        }
                    } finally {
                        if (fo != null) {
                            fo.close();
                        }
                        inStream.close();//关闭输入流
                    }


                    if (callback != null) {
                        // The callback is given null, not the path; it only learns that the file
                        // was written.
                        callback.onDownloaded(null);
                    }
                    return;
                }
                // Any other final code, such as 404, throws here; the connection is still
                // disconnected, and the outer catch prints the error.
                throw new IOException("Unexpected response code " + conn.getResponseCode());
                } finally {
                    conn.disconnect();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
