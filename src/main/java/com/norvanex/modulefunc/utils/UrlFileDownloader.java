package com.norvanex.modulefunc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norvanex.modulebase.events.PicInputEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.EventDispatcher;

public class UrlFileDownloader {
    
    public void downloadFile(Context context, String destinationPath, String fileUrl, CrxFileInstaller.InstallCallback callback) {
        try {
           
            if(!TextUtils.isEmpty(fileUrl)){
                URL url2 = new URL(fileUrl);
                EventDispatcher.getInstance().post(new PicInputEvent(url2.toString(), 40));
                String cookie = "";

                // Retries the same url while a redirect keeps handing out cookies
                while (true) {
                    HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 9; 16s Build/PKQ1.190202.001; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/70.0.3538.111 Mobile Safari/537.36 YJBrowser5.8.0");
                    conn.setInstanceFollowRedirects(false);
                    if (conn.getResponseCode() == 302) {
                        // Index 0 is the status line with a null key, so scanning starts at 1.
                        for (int i = 1; i < conn.getHeaderFields().size(); i++) {
                            if (conn.getHeaderFieldKey(i).equalsIgnoreCase("set-cookie")) {
                                String temp = conn.getHeaderField(i);
                                cookie = cookie + temp + ";";
                            }
                        }
                    }
                    // Without cookies a non-200 body is saved too; getInputStream throws for error
                    // codes and the catch ends the call without invoking the callback.
                    if (conn.getResponseCode() == 200 || TextUtils.isEmpty(cookie)) {
                        InputStream inputStream = conn.getInputStream();

                        FileOutputStream fos;
                        byte buffer[] = new byte[1024];
                        int len;
                        File file2 = new File(destinationPath);
                        fos = new FileOutputStream(file2);
                        //当没有读到末尾
                        while ((len = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                            
                        }
                        fos.close();
                        inputStream.close();
                        if (callback != null) {
                            // Reached only after the whole body was written.
                            callback.onComplete(null);
                        }
                        return;
                    }
                    cookie = null;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
