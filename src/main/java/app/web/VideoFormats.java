/*
 * Classifies URLs and MIME types as video, audio or image for media sniffing. The suffix checks
 * look for listed extensions as substrings anywhere in the URL. The format lookups scan ordered
 * VideoFormat tables and return the first format with a MIME entry contained in the given MIME
 * type. getVideoFormat tries the video table, then the image table, then the URL's extension, and
 * all the tables are static and only read.
 */
package app.web;

import android.net.Uri;
import android.text.TextUtils;

import com.norvanex.modulebase.beans.VideoFormat;

import java.util.Arrays;
import java.util.List;

public class VideoFormats {


    /**
     * Searched by isMediaUrl when video-only sniffing is off.
     */
    private final static List<String> imageSuffixesAll = Arrays.asList("m3u8", "mp4", "flv", "mpeg", "mp3",
            "m3u", "aac", "m4a", "wma", "ogg", "mpegurl");


    /**
     * Searched by isMediaUrl when video-only sniffing is on, so audio extensions are not matched
     * in that mode.
     */
    private final static List<String> staticImageSuffixes = Arrays.asList("m3u8", "mp4", "flv", "mpeg",
         "m3u","mpegurl");

    private final static List<String> mediaSuffixesAll = Arrays.asList("m3u8", "mp4", "flv", "mpeg", "mp3",
            "m3u", "aac", "m4a", "wma", "ogg", "bmp", "png", "jpg", "gif", "jpeg", "webp");

    private final static List<String> videoSuffixes = Arrays.asList("m3u8", "mp4", "flv", "mpeg");


    private final static List<String> imageSuffixes = Arrays.asList("bmp", "png", "jpg", "gif", "jpeg", "webp");

    private final static List<String> staticImageSuffixesNoGif = Arrays.asList("bmp", "png", "jpg", "jpeg", "webp");


    private final static List<String> audioSuffixes = Arrays.asList("mp3", "aac", "m4a", "wma", "ogg");


    /**
     * Order decides ties. Because m3u8 comes first, "application/octet-stream" and
     * "audio/x-mpegurl" both resolve to m3u8.
     */
    private final static List<VideoFormat> videoFormats = Arrays.asList(
            new VideoFormat("m3u8",
                    Arrays.asList("application/octet-stream",
                            "application/vnd.apple.mpegurl",
                            "application/mpegurl",
                            "application/x-mpegurl",
                            "audio/mpegurl",
                            "audio/x-mpegurl"
                    )
            ),
            new VideoFormat("mp4",
                    Arrays.asList(

                            "video/mp4",
                            "application/mp4",
                            "video/h264"
                    )
            ),
            new VideoFormat("flv",
                    Arrays.asList("video/x-flv")
            ),
            new VideoFormat("f4v",
                    Arrays.asList("video/x-f4v")
            ),
            new VideoFormat("mpeg",
                    Arrays.asList("video/vnd.mpegurl")
            ),
            new VideoFormat("mpg",
                    Arrays.asList("video/mpeg")
            ),
            new VideoFormat("mp3",
                    Arrays.asList("audio/x-mpeg", "audio/mp3", "audio/mpeg")
            ),
              new VideoFormat("m3u",
                    Arrays.asList("audio/x-mpegurl")
            ),
            new VideoFormat("aac",
                    Arrays.asList("audio/aac")
            ),
            new VideoFormat("m4a",
                    Arrays.asList("audio/m4a")
            ),
            new VideoFormat("wma",
                    Arrays.asList("audio/wma")
            ),

            new VideoFormat("ogg",
                    Arrays.asList("audio/ogg")
            )

    );

    /**
     * jpg comes before jpeg, so "image/jpeg" resolves to jpg.
     */
    private final static List<VideoFormat> imageFormats = Arrays.asList(
            new VideoFormat("bmp",
                    Arrays.asList("image/bmp")
            ),
            new VideoFormat("png",
                    Arrays.asList("image/png")
            ),
            new VideoFormat("jpg",
                    Arrays.asList("image/jpeg")
            ),
            new VideoFormat("gif",
                    Arrays.asList("image/gif")
            ),
            new VideoFormat("jpeg",
                    Arrays.asList("image/jpeg")
            ),
            new VideoFormat("webp",
                    Arrays.asList("image/webp")
            )
    );

    /**
     * Has no gif row, so getMimeType returns null for .gif paths.
     */
    private static  final String[][] imageMimeTypes = {
            {"bmp", "image/bmp"},
            {"png", "image/png"},
            {"jpg", "image/jpeg"},
            {"jpeg", "image/jpeg"},
            {"webp", "image/webp"}
    };


    public static boolean isImage(String url) {
        for (String extension : imageSuffixes) {
            if (!TextUtils.isEmpty(url)) { // 检查 URL 是否为空
                if (url.contains(extension)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same substring test as isImage but without gif, so a URL whose only match is "gif" returns
     * false.
     */
    public static boolean isStaticImage(String url) {
        for (String extension : staticImageSuffixesNoGif) {
            if (!TextUtils.isEmpty(url)) { // 检查 URL 是否为空
                if (url.contains(extension)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean isMediaUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (ConfigUtil.isVideoOnlySniff()) {
            for (String suffix : staticImageSuffixes) {
                if (url.contains(suffix)) {
                    return true;
                }
            }
        } else {
            for (String suffix : imageSuffixesAll) {
                if (url.contains(suffix)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * The last step always builds a new VideoFormat from the URL extension with a null MIME list,
     * so a non-null result comes back even when no MIME type matches.
     */
    public static VideoFormat getVideoFormat(String url, String mimeType) {
        VideoFormat format1 = VideoFormats.getVideoFormatByMime(url, mimeType);
        if (format1 != null) return format1;
        format1 = VideoFormats.getImageFormat(url, mimeType);
        if (format1 != null) return format1;
        return VideoFormats.getFormatByUrl(url);
    }

    public static VideoFormat getImageFormat(String url, String mimeType) {
        // Lowercasing makes the match case-insensitive. For example, "Image/PNG; charset=x"
        // resolves to png.
        mimeType = mimeType.toLowerCase();
        for (VideoFormat imageFormat : imageFormats) {
            if (!TextUtils.isEmpty(mimeType)) {
                for (String mimeTypeInImageFormat : imageFormat.getMimeList()) {
                    if (mimeType.contains(mimeTypeInImageFormat)) {
                        return imageFormat;
                    }
                }
            }

        }
        return null;
    }


    public static VideoFormat getFormatByUrl(String url) {
        String format = FileUtils.getUrlExtension(url);
        return new VideoFormat(format, null);
    }

    public static VideoFormat getVideoFormatByMime(String url, String mimeType) {
        try {
            // A URL ending in mp4 overrides the server's MIME type, so an mp4 URL served as
            // octet-stream resolves to mp4 instead of m3u8. If the extension lookup throws, null
            // is returned and getVideoFormat moves on to the image table.
            if ("mp4".equals(FileUtils.getUrlExtension(url))) {
                mimeType = "video/mp4";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        mimeType = mimeType.toLowerCase();
        for (VideoFormat videoFormat : videoFormats) {
            if (!TextUtils.isEmpty(mimeType)) {
                for (String mimeTypeInVideoFormat : videoFormat.getMimeList()) {
                    if (mimeType.contains(mimeTypeInVideoFormat)) {
                        return videoFormat;
                    }
                }
            }
        }
        return null;
    }


    public static String getMimeType(String url) {
        String extension = getPathExtension(url);
        for (int i = 0; i < imageMimeTypes.length; i++) {
            if (imageMimeTypes[i][0].equals(extension)) {
                return imageMimeTypes[i][1];
            }
        }
        return null;
    }

    private static String getPathExtension(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) return "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // Requiring the dot to come after the last slash keeps the extension inside the final
        // segment. For example, "/a.b/c" gives "", because the slash is at index 4 and the dot at
        // index 2.
        return dot > slash ? path.substring(dot + 1).toLowerCase() : "";
    }


}
