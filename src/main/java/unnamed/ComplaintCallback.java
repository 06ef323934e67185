/*
 * OkHttp callback for a request made by a FeedbackDialog. On a response it reads the body, shows a
 * tip message dialog on the owner's activity, then posts a task to the UI thread that closes the
 * owner's dialog if it is still showing. Network failures are ignored.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ComplaintCallback implements Callback {

    public final FeedbackDialog owner;

    public ComplaintCallback(FeedbackDialog self) {
        this.owner = self;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {}

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read and discarded; ResponseBody.string() consumes and closes it.
        response.body().string();
        Activity activity = this.owner.activity;
        MessageDialog.show((AppCompatActivity) activity, activity.getString(R.string.tip), activity.getResources().getString(R.string.tousu));
        activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                BaseDialog baseDialog = ComplaintCallback.this.owner.dialog;
                // The dialog may be null or already hidden, so doDismiss runs only when it is
                // present and showing.
                if (baseDialog != null && baseDialog.isShow) {
                    baseDialog.doDismiss();
                }
            }
        });
    }
}
