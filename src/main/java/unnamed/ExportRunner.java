package unnamed;

import android.app.Activity;

import com.norvanex.moduleuser.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.web.FileUtils;

/** Writes every bookmark as a Netscape bookmark HTML file in the export folder, then opens the folder picker. */
public final class ExportRunner implements Runnable {
    public final BookmarkListFragment2 fragment;

    public ExportRunner(BookmarkListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File file = new File(FileUtils.getExportDir() + File.separator + "bookmarks_" + date + ".html");
            StringBuilder builder = new StringBuilder();
            builder.append("<!DOCTYPE NETSCAPE-Bookmark-file-1>\r\n");
            builder.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\r\n");
            builder.append("<TITLE>Bookmarks</TITLE>\r\n<H1>Bookmarks</H1>\r\n<DL><p>\r\n");
            BookmarkListFragment2.appendBookmarkHtml(builder, "0");
            builder.append("</DL><p>\r\n");
            FileUtils.writeText(file, builder.toString());
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    ToastUtils.postToast(fragment.getString(R.string.output) + ": " + file.getAbsolutePath());
                    FileUtils.openDocumentTree(848461, activity);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
