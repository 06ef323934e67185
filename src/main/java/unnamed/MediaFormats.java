/*
 * Static tables of audio, video and image formats: extension names paired with MIME types, plus
 * plain extension lists for loose URL checks. isImageUrl and isMediaUrl report whether a URL
 * contains any listed extension anywhere as a substring, not only at its end. findFormat picks a
 * format by matching the content type first against the audio/video table, then against the image
 * table. Failing both, it returns a format named by the URL's extension, with no MIME list.
 */
package unnamed;

import app.web.FileUtils;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.VideoFormat;

import java.util.Arrays;
import java.util.List;

public final class MediaFormats {
    /**
     * Order matters because findFormat returns the first entry whose MIME type occurs in the
     * header. m3u8 comes first and lists application/octet-stream and audio/x-mpegurl, so an
     * audio/x-mpegurl header resolves to m3u8 before the m3u entry is reached.
     */
    public static final List<VideoFormat> videoFormats = Arrays.asList(
            new VideoFormat("m3u8", Arrays.asList("application/octet-stream", "application/vnd.apple.mpegurl", "application/mpegurl", "application/x-mpegurl", "audio/mpegurl", "audio/x-mpegurl")),
            new VideoFormat("mp4", Arrays.asList("video/mp4", "application/mp4", "video/h264")),
            new VideoFormat("flv", Arrays.asList("video/x-flv")),
            new VideoFormat("f4v", Arrays.asList("video/x-f4v")),
            new VideoFormat("mpeg", Arrays.asList("video/vnd.mpegurl")),
            new VideoFormat("mpg", Arrays.asList("video/mpeg")),
            new VideoFormat("mp3", Arrays.asList("audio/x-mpeg", "audio/mp3", "audio/mpeg")),
            new VideoFormat("m3u", Arrays.asList("audio/x-mpegurl")),
            new VideoFormat("aac", Arrays.asList("audio/aac")),
            new VideoFormat("m4a", Arrays.asList("audio/m4a")),
            new VideoFormat("wma", Arrays.asList("audio/wma")),
            new VideoFormat("ogg", Arrays.asList("audio/ogg"))
    );

    /**
     * jpg and jpeg share image/jpeg, so an image/jpeg header always resolves to jpg, the earlier
     * entry.
     */
    public static final List<VideoFormat> imageFormats = Arrays.asList(
            new VideoFormat("bmp", Arrays.asList("image/bmp")),
            new VideoFormat("png", Arrays.asList("image/png")),
            new VideoFormat("jpg", Arrays.asList("image/jpeg")),
            new VideoFormat("gif", Arrays.asList("image/gif")),
            new VideoFormat("jpeg", Arrays.asList("image/jpeg")),
            new VideoFormat("webp", Arrays.asList("image/webp"))
    );

    public static final List<String> audioVideoExtensions = Arrays.asList(
            "m3u8", "mp4", "flv", "mpeg", "mp3", "m3u", "aac", "m4a", "wma", "ogg","mpegurl"
    );

    public static final List<String> imageExtensions = Arrays.asList(
            "bmp", "png", "jpg", "gif", "jpeg", "webp"
    );

    public static final List<String> imageExtensionsNoGif = Arrays.asList(
            "bmp", "png", "jpg", "jpeg", "webp"
    );

    public static final List<String> audioExtensions = Arrays.asList(
            "mp3", "aac", "m4a", "wma", "ogg"
    );

    public static final List<String> hlsExtensions = Arrays.asList(
            "m3u8", "mp4", "flv", "mpeg","m3u","mpegurl"
    );

    public static final List<String> videoStreamExtensions = Arrays.asList(
            "m3u8", "mp4", "flv", "mpeg"
    );

    public static final List<String> playableExtensions = Arrays.asList(
            "m3u8", "mp4", "flv", "mpeg", "mp3", "m3u", "aac", "m4a", "wma", "ogg", "bmp","png", "jpg", "gif", "jpeg", "webp"
    );

    /**
     * A null or empty URL gives false. Otherwise any occurrence counts, so a path segment named
     * "pngtools" matches png.
     */
    public static boolean isImageUrl(String url) {
        for (String ext : imageExtensions) {
            if (!TextUtils.isEmpty(url) && url.contains(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same substring test as isImageUrl over the audio/video list, which also holds
     * mpegurl. A URL containing ".mp4v" therefore matches mp4.
     */
    public static boolean isMediaUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        for (String ext : audioVideoExtensions) {
            if (url.contains(ext)) {
                return true;
            }
        }
        return false;
    }
    public static final String[][] mimeTypeMap = {
            {"bmp", "image/bmp"},
            {"png", "image/png"},
            {"jpg", "image/jpeg"},
            {"jpeg", "image/jpeg"},
            {"webp","image/webp"}
    };
    /**
     * A URL extension of mp4 forces the content type to video/mp4, so such URLs resolve to the mp4
     * entry whatever header was sent. The header is lowercased and tested by containment, so
     * "Video/MP4; charset=x" finds mp4. The header must be non-null unless the URL ends in mp4. An
     * empty header skips both tables.
     */
    public static VideoFormat findFormat(String url, String removedContentTypeHeader) {
        // when the extension lookup fails, only the image formats are tried
        boolean checkVideoFormats = true;
        String urlExtension = null;
        try {
            urlExtension = FileUtils.getUrlExtension(url);
            if ("mp4".equals(urlExtension)) {
                removedContentTypeHeader = "video/mp4";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            checkVideoFormats = false;
        }

        if (checkVideoFormats) {
            removedContentTypeHeader = removedContentTypeHeader.toLowerCase();

            for (VideoFormat format : videoFormats) {
                if (TextUtils.isEmpty(removedContentTypeHeader)){
                    continue;
                }
                for (String mimeType : format.getMimeList()) {
                    if (removedContentTypeHeader.contains(mimeType)) {
                        return format;
                    }
                }
            }
        }

        removedContentTypeHeader = removedContentTypeHeader.toLowerCase();
        for (VideoFormat format : imageFormats) {
            if (TextUtils.isEmpty(removedContentTypeHeader)){
                continue;
            }
            for (String mimeType : format.getMimeList()) {
                if (removedContentTypeHeader.contains(mimeType)) {
                    return format;
                }
            }
        }

        // no known content type: describe the format by the URL's extension only
        removedContentTypeHeader = urlExtension;
        // If the extension lookup threw, urlExtension is still null, and the returned format has a
        // null name.
        return new VideoFormat(removedContentTypeHeader, null);
    }
}
