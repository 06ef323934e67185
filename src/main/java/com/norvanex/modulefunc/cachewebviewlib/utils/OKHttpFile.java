/*
 * Opens the cached response body stored for a URL in a disk-cache directory. It uses the same
 * MD5-hex key and the same ".0" metadata and ".1" body file naming as OkHttp's Cache. The metadata
 * file is scanned to learn whether the body was stored gzip-encoded. The body is then returned
 * either as a raw file stream or through a gzip-decoding source. Null comes back for an empty URL,
 * a missing file or any exception, and the caller owns and must close the stream.
 */
package com.norvanex.modulefunc.cachewebviewlib.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;

import okio.BufferedSource;
import okio.ByteString;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

import unnamed.UrlUtil;

public class OKHttpFile {
    private static final int ENTRY_METADATA = 0;
    private static final int ENTRY_BODY = 1;

    public static InputStream getCacheFile(File file, String url) {
        if (TextUtils.isEmpty(url)) return null;

        // The key is the lowercase hex MD5 of the URL's UTF-8 bytes, so it is always 32 characters
        // long.
        String key = ByteString.encodeUtf8(url.toString()).md5().hex();
        File metaDataFile = new File(file.getAbsolutePath(), UrlUtil.appendSuffix(key,  "." + ENTRY_METADATA));
        File bodyFile = new File(file.getAbsolutePath(), UrlUtil.appendSuffix(key,  "." + ENTRY_BODY));

        if (!metaDataFile.exists() || !bodyFile.exists())
            return null;

        try {
            String fileStr = "";
            BufferedReader bufferedReader = new BufferedReader(new FileReader(metaDataFile), 1024);
            boolean acceptGZip = false;
            while ((fileStr = bufferedReader.readLine()) != null) {
                // Any metadata line holding both words counts, such as "Content-Encoding: gzip",
                // and scanning stops at the first match.
                if (fileStr.contains("Content-Encoding") && fileStr.contains("gzip")) {
                    acceptGZip = true;
                    break;
                }
            }

            bufferedReader.close();
            FileInputStream inputStream = new FileInputStream(bodyFile);
            if (!acceptGZip) {
                return inputStream;
            } else {
                Source source = Okio.source(inputStream); // 创建Source
                // Wrapping in GzipSource makes reads return decompressed bytes. Closing the
                // returned stream also closes the file stream beneath it.
                BufferedSource bufferedSource = Okio.buffer(new GzipSource(source)); // 创建BufferedSouuce
                return bufferedSource.inputStream();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
