/*
 * Downloads one url to a local file path, following redirects by hand and resending the cookies
 * they set, and reports success through the install callback. A progress event at 40 is posted
 * once before the first request. Only a 200 response is saved. Any error, including a final code
 * other than 200, is printed and the callback is not called. An empty url does nothing.
 */
package com.norvanex.modulefunc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norvanex.modulebase.events.PicInputEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.EventDispatcher;

public class UrlFileDownloader {
    
    public void downloadFile(Context context, String destinationPath, String fileUrl, CrxFileInstaller.InstallCallback callback) {
        try {
           
            if(!TextUtils.isEmpty(fileUrl)){
                URL currentUrl = new URL(fileUrl);
                EventDispatcher.getInstance().post(new PicInputEvent(currentUrl.toString(), 40));
                // Starts empty so Set-Cookie values can be appended directly.
                String cookie = "";

                // Follows redirects, sending back the cookies they hand out
                while (true) {
                    HttpURLConnection conn = (HttpURLConnection) currentUrl.openConnection();
                    try {
                        conn.setConnectTimeout(10000);
                        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 9; 16s Build/PKQ1.190202.001; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/70.0.3538.111 Mobile Safari/537.36 YJBrowser5.8.0");
                        conn.setInstanceFollowRedirects(false);
                        if (!TextUtils.isEmpty(cookie)) {
                            conn.setRequestProperty("Cookie", cookie);
                        }
                        // A 3xx without a Location header is treated as a final response and ends
                        // in the exception below.
                        if (conn.getResponseCode() / 100 == 3 && conn.getHeaderField("Location") != null) {
                            // Scans header keys from index 1 until the first null key, appending
                            // each Set-Cookie value followed by ';'.
                            for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
                                if (conn.getHeaderFieldKey(i).equalsIgnoreCase("set-cookie")) {
                                    String temp = conn.getHeaderField(i);
                                    cookie = cookie + temp + ";";
                                }
                            }
                            // The two-argument URL constructor resolves a relative Location
                            // against the current url.
                            currentUrl = new URL(currentUrl, conn.getHeaderField("Location"));
                            // continue still runs the finally, so the redirect connection is
                            // disconnected before the next one opens.
                            continue;
                        }
                        // Only a 200 body is saved; other codes throw and the catch ends the call
                        // without invoking the callback.
                        if (conn.getResponseCode() == 200) {
                            InputStream inputStream = conn.getInputStream();

                            FileOutputStream fos = null;
                            byte buffer[] = new byte[1024];
                            int len;
                            File destinationFile = new File(destinationPath);
                            try {
                                // Overwrites destinationPath. If its parent folder does not exist
                                // this throws, and the outer catch ends the call.
                                fos = new FileOutputStream(destinationFile);
                                //当没有读到末尾
                                while ((len = inputStream.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                    fos.flush();

                                }
                            } finally {
                                if (fos != null) {
                                    fos.close();
                                }
                                inputStream.close();
                            }
                            if (callback != null) {
                                // onComplete(null) runs only after the whole body has been written
                                // and both streams closed.
                                callback.onComplete(null);
                            }
                            return;
                        }
                        throw new IOException("Unexpected response code " + conn.getResponseCode());
                    } finally {
                        conn.disconnect();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
