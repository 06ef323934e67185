/*
 * Runnable that requests the signed-in user's stored passwords from the cloud API and reports the
 * outcome on the UI thread. It posts the user's key as a form field, and the response reaches the
 * inner callback through ResponseCallback and BackupResponseHandler. On success it calls
 * PasswordStore.syncPasswordsToCloud with the activity before switching threads. Both outcomes
 * then call the optional caller callback and dismiss the TipDialog on the UI thread.
 */
package unnamed;

import android.app.Activity;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.events.UserMsgBean;

import okhttp3.FormBody;
import okhttp3.Request;

public final class DownloadPasswordTask implements Runnable {
    public final Activity activity;
    public final CloudClient.ResultCallback callback;

    public DownloadPasswordTask(Activity activity, CloudClient.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        CloudClient.ResultCallback callback2 = new CloudClient.ResultCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The caller's callback is optional; a null one is skipped, but the tip
                        // dialog is still dismissed.
                        if (callback != null) {
                            callback.onFailure();
                        }
                        TipDialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(Object responseBody) {
                Activity activity = DownloadPasswordTask.this.activity;
                PasswordStore.syncPasswordsToCloud(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CloudClient.ResultCallback callback = DownloadPasswordTask.this.callback;
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        TipDialog.dismiss();
                    }
                });
            }
        };
        CloudClient cloudClient = CloudClient.getInstance();
        BackupResponseHandler backupResponseHandler = new BackupResponseHandler(callback2);
        UserMsgBean userMsg = UserSession.getCurrentUser();
        // With no signed-in user, no request is sent and neither branch of the inner callback
        // runs.
        if (userMsg == null) {
            return;
        }
        FormBody body = new FormBody.Builder().add("cookie", userMsg.getMkey()).build();
        Request request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/Password/download").post(body).build();
        cloudClient.httpClient.newCall(request).enqueue(new ResponseCallback(backupResponseHandler));
    }
}
