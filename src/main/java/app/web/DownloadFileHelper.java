package app.web;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File-type checks for the download dialog.
 */
public class DownloadFileHelper {
    private static final Set<String> PREVIEWABLE = new HashSet<>(Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "jpg", "jpeg", "png", "gif", "webp", "bmp"));

    /** Extension of the last file offered for download from the web. */
    public static volatile String lastFileType = "";

    public static String extensionOf(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** True for the documents and pictures the dialog can preview online. */
    public static boolean isPreviewable(String fileName) {
        return PREVIEWABLE.contains(extensionOf(fileName));
    }

    public static void recordFileType(String fileName) {
        lastFileType = extensionOf(fileName);
    }
}
