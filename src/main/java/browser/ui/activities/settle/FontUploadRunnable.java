/*
 * Runs off the UI thread to install a chosen font. It copies the file to the fixed font path,
 * records the family name, then sends the file for conversion and downloads the woff file from the
 * reply. Every change the UI sees comes back through runOnUiThread runnables that share this
 * object's dialog. A failed copy ends the run before any upload; a failure during upload or
 * download setup only dismisses the dialog.
 */
package browser.ui.activities.settle;

import unnamed.AppPrefs;

import android.os.Environment;
import android.text.TextUtils;

import app.web.FileUtils;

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

class FontUploadRunnable implements Runnable {
    final FontSettleMenuClickListener outer;
    final int index;
    final TipDialog dialog;

    FontUploadRunnable(final FontSettleMenuClickListener outer, final int index, final TipDialog dialog) {
        this.outer = outer;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The family name is stored only after the copy succeeds.
        try {
            // The map gives the source file path; a missing key returns null, the File constructor
            // throws, and the catch below handles it.
            String s = outer.activity.typefaceMap.get(outer.fontNames[index]);
            FileInputStream fileInputStream = new FileInputStream(new File(s));
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(new File(FileUtils.getFontPath()));
                try {
                    FileUtils.copyStream(fileInputStream, fileOutputStream);
                } finally {
                    fileOutputStream.close();
                }
            } finally {
                fileInputStream.close();
            }
            AppPrefs.putString2("UP_CHINAFONTNAME", outer.activity.fontNameMap.get(outer.fontNames[index]));
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here stops the upload from running after a failed copy.
            outer.activity.runOnUiThread(new DismissOnErrorRunnable(this));
            return;
        }
        // Changes the dialog from loading to the upload message before the network calls block
        // this thread.
        outer.activity.runOnUiThread(new ShowProgressRunnable(this));

        try {
            String s = WebSettleActivity.uploadFont();
            if (!TextUtils.isEmpty(s)) {
                // An empty result leaves FONTABOT as the empty string the menu handler stored.
                AppPrefs.putString2("FONTABOT", s);
            }
            // Upload the copied font and download the converted woff file from the returned address
            OkHttpClient client = new OkHttpClient().newBuilder().build();
            MediaType mediaType = MediaType.parse("text/plain");
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", FileUtils.getFontPath(),
                            RequestBody.create(MediaType.parse("application/octet-stream"),
                                    new File(FileUtils.getFontPath())))
                    .build();
            // This call blocks, which this pool thread allows; the trimmed reply body is used as
            // the download address.
            String trim = client.newCall(new Request.Builder()
                    .url("https://woff.browserhost.example/")
                    .method("POST", body).build())
                    .execute().body().string().trim();
            DownloadV2Bean downloadV2Bean = new DownloadV2Bean();
            downloadV2Bean.setPath(BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                    .getAbsolutePath());
            downloadV2Bean.setName("Customized-Regular.woff");
            downloadV2Bean.setUrl(trim);
            // A reply that does not start with "http" starts no download, so no callback closes
            // the dialog and it stays until its tip time runs out.
            if (!TextUtils.isEmpty(trim) && trim.startsWith("http")) {
                DownloadSimpleUtil.getInstance().download(downloadV2Bean, new FontDownloadListener(this));
            }
        } catch (Exception e) {
            // These errors are not printed; they only close the dialog and prompt a restart.
            outer.activity.runOnUiThread(new DismissOnErrorRunnable(this));
        }
    }
}
