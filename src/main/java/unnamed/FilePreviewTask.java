package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvanex.modulebase.events.UploadBean;
import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulecommon.R;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocks on a network upload with no timeout, so it must run off the UI thread; results are posted
 * back with runOnUiThread.
 */
public final class FilePreviewTask implements Runnable {
    public final DownloadDialog host;
    public final String path;

    public FilePreviewTask(DownloadDialog downloadDialog, String filePath) {
        host = downloadDialog;
        path = filePath;
    }

    @Override
    public final void run() {
        String resultUrl;
        String filePath = path;
        // PDF, XLSX and DOCX files are served locally and opened in the viewer page; other files
        // are uploaded to get a preview link.
        if (filePath.endsWith("pdf") || filePath.endsWith("xlsx") || filePath.endsWith("docx")) {
            // The local server port sits 200 above LocalFileServer.port. A start failure is only
            // printed, and the URL is still built.
            int port = LocalFileServer.port + 200;
            try {
                new LocalFileServer(new File(filePath), port).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            resultUrl = "https://viewer.example/h5/pages/word/word?url=" + URLEncoder.encode("http://127.0.0.1:" + port + filePath);
        } else {
            CloudClient.getInstance();
            resultUrl = "";
            // Upload the file and open it through the online preview service
            File file = new File(filePath.replace("file://", ""));
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
            Request request = new Request.Builder().url("https://upload.example/upload.php").post(body).build();
            String fileUrl;
            try {
                // A timeout of 0 means no timeout in OkHttp, so this call can wait indefinitely.
                Response response = new OkHttpClient().newBuilder()
                        .connectTimeout(0L, TimeUnit.SECONDS)
                        .readTimeout(0L, TimeUnit.SECONDS)
                        .build().newCall(request).execute();
                // Any failure leaves fileUrl null, so resultUrl stays empty and the tip message is shown
                // instead.
                if (response.isSuccessful() && response.body() != null) {
                    String json = response.body().string();
                    fileUrl = new Gson().fromJson(json, UploadBean.class).getFileurl();
                } else {
                    response.code();
                    response.close();
                    fileUrl = null;
                }
            } catch (IOException | RuntimeException e) {
                e.getMessage();
                fileUrl = null;
            }
            if (!TextUtils.isEmpty(fileUrl)) {
                // NO_WRAP keeps the value on one line; it is then URL-encoded for the query.
                resultUrl = "http://fileview.example/onlinePreview?url=" + URLEncoder.encode(Base64.encodeToString(fileUrl.getBytes(), Base64.NO_WRAP));
            }
        }
        
        // An empty result means no preview URL, so only the tip text is set.
        if (TextUtils.isEmpty(resultUrl)) {
            ((Activity) host.mContext).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    DrawerDialog downloadDialog = host;
                    // The dialog may have been dismissed while the upload ran, so nothing is
                    // touched once it is hidden.
                    if (downloadDialog.isShowing()) {
                        TextView tv_preview_progress = downloadDialog.mMDrawercontentView.findViewById(R.id.tv_preview_progress);
                        tv_preview_progress.setText(R.string.YunBookmarksListActivity_tip1);
                    }
                }
            });
        } else {
            final String previewUrl = resultUrl;
            ((Activity) host.mContext).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    DownloadDialog downloadDialog = host;
                    if (downloadDialog.isShowing()) {
                        TextView tv_preview_progress = downloadDialog.mMDrawercontentView.findViewById(R.id.tv_preview_progress);
                        // 8 is View.GONE.
                        tv_preview_progress.setVisibility(View.GONE);
                        downloadDialog.webController.loadUrl(previewUrl);
                    }
                }
            });
        }
    }
}
