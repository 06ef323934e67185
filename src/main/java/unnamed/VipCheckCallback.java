/*
 * One object serves three roles, chosen by what host is. As a dialog button handler it opens
 * VipActivity; as an OkHttp callback it parses a TV playlist or membership reply; as a menu
 * handler it stores a choice. Each path casts host to the type that path expects.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import browser.VipPlace.TvPlayActivity;
import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulecommon.activitys.VipActivity;
import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class VipCheckCallback implements Callback, OnDialogButtonClickListener , OnMenuItemClickListener {

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        ColorSelectCallback callback = ((IconBackgroundBinder) this.host).colorSelectCallback;
        if (callback != null) {
            Activity activity = callback.picker.owner.activity;
            Intent intent = new Intent(activity, VipActivity.class);
            activity.startActivity(intent);
        }
        return false;
    }

    public final Object host;

    public VipCheckCallback(final Object host){
        this.host = host;
    }

    /**
     * A failed request does nothing: no retry and no message.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body at once and may throw IOException out of this callback.
        ResponseBody responseBody = response.body();
        String body = responseBody.string();
        if (this.host instanceof TvPlayActivity) {
            // The TV list answer carries the playlist path; without it the user is told to get
            // membership.
            TvPlayActivity tvActivity = (TvPlayActivity) this.host;
            // The substring check only gates parsing; a body that mentions path but is not valid
            // JSON, or lacks the key, is caught and printed.
            if (!TextUtils.isEmpty(body) && body.contains("path")) {
                try {
                    String path = (new JSONObject(body)).getString("path");
                    tvActivity.defaultPlaylistUrl = path;
                    tvActivity.loadPlaylist(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showLongToastRes(tvActivity.activityInstance, com.norvanex.modulemain.R.string.you_are_not_vip);
            }
            return;
        }
        // On success, the "time" value is parsed to an int into AppSettings.flagV, and the URL
        // currently in the input is submitted again. Parse errors are caught; a body without
        // "success" is ignored.
        if (!TextUtils.isEmpty(body) && body.contains("success")) {
            try {
                JSONObject json = new JSONObject(body);
                String text = "time";
                body = json.getString(text);
                AppSettings settings = AppSettings.getInstance();
                settings.flagV = Integer.parseInt(body);
                ToogetherPlayActivity activity = (ToogetherPlayActivity) this.host;
                text = activity.urlInput.getText().toString();
                activity.submitTogetherUrl(text);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public void onClick(String s, int position) {
        // Saves the chosen menu position under "pamenuv2", then tells the settings activity that
        // setup is complete.
        MmkvPrefs.putInt(position, "pamenuv2");
        ((WebSettleActivity) this.host).onSetupComplete();
    }
}
