/*
 * Handles the server's reply to an icon sync request. The JSON has res (the cloud icon list), icon
 * (a download URL) and md5. It counts cloud icons whose URL matches no local icon; if there are
 * any, a confirm dialog is shown on the UI thread, otherwise the local icons are uploaded. Any
 * parse error also falls back to uploading, and onFailure only shows a toast.
 */
package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.google.gson.Gson;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.moduleuser.ui.activitys.DragActivity;

import java.util.ArrayList;

import org.json.JSONObject;

// 回调里处理 UI
public final class IconSyncCallback implements CloudClient.ResultCallback {
    public final DragActivity activity;
    public final ArrayList localIcons;
    public final UserMsgBean userMsg;

    public IconSyncCallback(DragActivity activity, ArrayList localIcons, UserMsgBean userMsg) {
        this.activity = activity;
        this.localIcons=localIcons;
        this.userMsg=userMsg;
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new LogFailRunnable());
    }

    @Override
    public void onSuccess(Object o) {
        // A null result is ignored, with no upload and no dialog.
        if (o == null) return;

        try {
            // getString throws when a key is missing, which leads to the upload in the catch
            // block.
            JSONObject jsonObject = new JSONObject((String) o);
            String res = jsonObject.getString("res");
            String ic = jsonObject.getString("icon");
            String md5 = jsonObject.getString("md5");
            // The saved md5, default empty, is later compared with the server md5 to decide
            // whether to download.
            String icon8 = MmkvPrefs.getString("ICONYUN", "");

            //云端图标
            activity.cloudIcons = new Gson().fromJson(res, new IconListTypeToken().getType());

            // Counts cloud icons whose URL matches no local icon, e.g. cloud A, B, C with local A
            // gives 2.
            int count = 0;
            boolean exist = false;

            for (Object ibean : activity.cloudIcons) {
                LauncherIconBean cloudIcon = (LauncherIconBean) ibean;
                for (Object temp : localIcons) {
                    LauncherIconBean localIcon = (LauncherIconBean) temp;
                    if (TextUtils.equals(localIcon.getUrl(), cloudIcon.getUrl())) {
                        exist = true;
                    }
                }
                if (!exist) {
                    count++;
                }
                // Reset so each cloud icon is judged on its own.
                exist = false;
            }

            if (count > 0) {
                activity.runOnUiThread(new ShowSyncTipRunnable(this, count, ic, icon8, md5));
            } else {
                activity.uploadIcons(localIcons,userMsg);
            }
        } catch (Exception e) {
            ArrayList<LauncherIconBean> listBeans = DragActivity.launcherIcons;
            activity.uploadIcons(localIcons,userMsg);
            e.printStackTrace();
        }
    }
}
