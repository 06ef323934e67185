/*
 * Background job run after the user picks a listed font. It first copies that font's file over the
 * custom font path and records the font's display name. It then uploads the copied file as a
 * multipart form, treats the trimmed response body as a URL, and downloads a .woff file from it
 * into the app's external documents directory. Progress and completion reach the dialog through
 * DownloadProgressListener. An exception in either stage posts DismissAndResetRunnable to the UI
 * thread.
 */
package unnamed;

import app.web.FileUtils;

import android.os.Environment;
import android.text.TextUtils;

import browser.ui.activities.settle.WebSettleActivity;
import browser.utils.DownloadSimpleUtil;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class FontDownloadTask implements Runnable {
    public final FontSettleItemClickListener listener;
    public final int index;
    public final TipDialog dialog;

    public FontDownloadTask(final FontSettleItemClickListener listener, final int index, final TipDialog dialog) {
        this.listener = listener;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            // The path is looked up by the font name at index, which is at least 2 because the
            // click listener handles 0 and 1 itself. A missing map entry gives a null path, and
            // the File constructor then throws into the catch.
            String path = listener.activity.typefaceMap.get(listener.fontNames[index]);
            FileInputStream fileInputStream = new FileInputStream(new File(path));
            try {
                // Overwrites whatever is at the custom font path. The finally blocks close the
                // output stream before the input stream, even when the copy fails.
                FileOutputStream fileOutputStream = new FileOutputStream(new File(FileUtils.getCustomFontPath()));
                try {
                    FileUtils.copyStream(fileInputStream, fileOutputStream);
                } finally {
                    fileOutputStream.close();
                }
            } finally {
                fileInputStream.close();
            }
            // The display name is stored only after the copy has succeeded.
            AppPrefs.putString2("UP_CHINAFONTNAME", listener.activity.fontNameMap.get(listener.fontNames[index]));
        } catch (Exception e) {
            e.printStackTrace();
            listener.activity.runOnUiThread(new DismissAndResetRunnable(this));
            // Returning here keeps the upload stage from running after a failed copy.
            return;
        }
        listener.activity.runOnUiThread(new ShowDialogRunnable(this));
        try {
            String bot_font = WebSettleActivity.uploadFont();
            // A non-empty result is stored under FONTABOT; an empty one leaves the value that the
            // click listener cleared.
            if (!TextUtils.isEmpty(bot_font))
                AppPrefs.putString2("FONTABOT", bot_font);
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .build();
            MediaType mediaType = MediaType.parse("text/plain");

            // The copied font is sent as the form's file part, with its full path as the file
            // name.
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", FileUtils.getCustomFontPath(), RequestBody.create(MediaType.parse("application/octet-stream"), new File(FileUtils.getCustomFontPath())))
                    .build();
            Request request = new Request.Builder()
                    .url("http://woff.example/")
                    .method("POST", body)
                    .build();
            // execute blocks this background thread until the server replies.
            Response response = client.newCall(request).execute();
            String url = response.body().string().trim();
            DownloadV2Bean downloadV2Bean = new DownloadV2Bean();
            downloadV2Bean.setPath(BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());
            downloadV2Bean.setName("Customized-Regular.woff");
            downloadV2Bean.setUrl(url);
            // The download starts only when the response is non-empty and begins with "http";
            // otherwise no further runnable is posted.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                DownloadSimpleUtil.getInstance().download(downloadV2Bean, new DownloadProgressListener(this));
            }
        } catch (Exception e) {
            listener.activity.runOnUiThread(new DismissAndResetRunnable(this));
        }
    }
}
