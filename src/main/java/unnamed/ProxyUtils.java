/*
 * Serves locally written m3u8 playlists through a loopback HTTP server so a player can load them
 * by URL. resolvePlayUrl writes an event's playlist text to a cache file via writeM3u8, and
 * startServer keeps one LocalFileServer running on a build-specific port and returns the file's
 * http address. Through resolvePlayUrl, any failure falls back to the event's original URL.
 * findStartCode is a separate byte scan.
 */
package unnamed;

import app.web.FileUtils;
import app.web.HashUtils;

import android.text.TextUtils;

import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ProxyUtils {

    /**
     * Shared by all calls; only startServer creates or replaces it.
     */
    public static LocalFileServer server;

    /**
     * Default port, kept when none of the build checks in startServer match; each startServer call
     * may overwrite it.
     */
    public static int port = 21062;

    /**
     * Returns the index of the second zero before the first 0x01 that follows at least two zero
     * bytes in [from, to), or to when there is none. For bytes 00 00 01 at 0..2 it returns 0; for
     * 00 00 00 01 it returns 1. Absolute reads leave the buffer's position unchanged.
     */
    public static int findStartCode(ByteBuffer byteBuffer, int from, int to) {
        int zeroCount = 0;
        while (from < to) {
            int value = byteBuffer.get(from) & 255;
            if (zeroCount >= 2 && value == 1) {
                return from - 2;
            }
            if (value == 0) {
                zeroCount++;
            } else {
                zeroCount = 0;
            }
            from++;
        }
        return to;
    }

    public static String startServer(String path) {
        // The first matching build check picks the port, so the order of these checks matters.
        if (PackageChecks.isAlternateBuild(BaseApplication.getAppContext())) {
            port = 21063;
        } else if (PackageChecks.isCybenorOrSchoolBuild(BaseApplication.getAppContext())) {
            port = 21064;
        } else if (PackageChecks.isInternetBuild(BaseApplication.getAppContext())) {
            port = 21065;
        } else if (PackageChecks.isBetaBuild(BaseApplication.getAppContext())) {
            port = 21066;
        } else if (PackageChecks.isMainBuild(BaseApplication.getAppContext())) {
            port = 21067;
        }
        // A server is created once and replaced only when its socket or listen thread is missing,
        // closed or dead. A failed start is printed and rethrown as an unchecked exception.
        LocalFileServer localFileServer = server;
        if (localFileServer == null) {
            server = new LocalFileServer(new File(path), port);
            try {
                server.start();
            } catch (IOException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        } else if (!localFileServer.isAlive()) {
            server.close();
            server = new LocalFileServer(new File(path), port);
            try {
                server.start();
            } catch (IOException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }
        return "http://127.0.0.1:" + port + path.replace("file://", "");
    }

    public static String writeM3u8(String url, String content) {
        // The file name is the MD5 hex of the URL, so the same URL overwrites the same file.
        // getBytes uses the platform default charset. A failed write is printed, and the original
        // URL is returned.
        String path = new StringBuilder(FileUtils.getM3u8CacheDir()).append("/").append(HashUtils.md5Hex(url)).append(".m3u8").toString();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(content.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            return url;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return startServer(path);
    }

    public static String resolvePlayUrl(UpdateInputEvent event) {
        String url = event.Url;
        try {
            String content = event.getM3u8Content();
            // Without playlist text, the event's URL is played directly.
            if (!TextUtils.isEmpty(content)) {
                return writeM3u8(event.Url, content);
            }
            return url;
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }
}
