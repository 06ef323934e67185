/*
 * Runs on the UI thread after the server accepts the upload, turning the returned user id into the
 * share link. The link is signed with an MD5 hex of the user's key followed by the URL and handed
 * to the hosting VipActivity. It is shown Base64-encoded between two prompt strings and sent as a
 * query parameter in the image request Glide loads into QrImageTarget. The upload controls are
 * then hidden.
 */
package unnamed;

import android.app.Activity;
import android.util.Base64;

import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.activitys.VipActivity;

import java.net.URLEncoder;

/** Posted by ShareUrlCallback.onResponse() via activity.runOnUiThread(). */
public final class UrlReadyTask implements Runnable {
    public final ShareUrlCallback callback;
    public final String userId;
    public UrlReadyTask(final ShareUrlCallback callback, final String userId) {
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void run() {
        ShareUrlCallback cb = callback;
        TogetherShareDialog dialog = cb.dialog;

        try {

            // The raw URL is signed, but the link carries it URL-encoded as UTF-8, so characters
            // such as & in it cannot split the query.
            dialog.shareUrl = "yjv://vip:8888/together?userid=" + userId + "&sign=" + MiscUtils3.md5Hex(cb.bean.getMkey() + dialog.url) + "&url=" + URLEncoder.encode(dialog.url, "utf-8");
            dialog.rootView.findViewById(R.id.ll_root).setVisibility(0);
            // The dialog's activity must be a VipActivity. Otherwise the cast throws and the catch
            // skips the remaining steps.
            VipActivity va= (VipActivity) dialog.activity;
            va.pendingSchemeUrl=dialog.shareUrl;
            // Base64.DEFAULT can break long output with newlines. The image request uses NO_WRAP
            // plus URL encoding so the text fits in one query parameter.
            String icon64 = Base64.encodeToString(dialog.shareUrl.getBytes(), Base64.DEFAULT);

            dialog.codeText.setText((CharSequence) (dialog.activity.getString(R.string.usekoling) + icon64 + dialog.activity.getString(R.string.openyj)));

            Activity activity = dialog.activity;
            com.bumptech.glide.Glide.with(activity).load("https://" + CloudUrls.currentHost() + "/qrcode/build?text=" + URLEncoder.encode(Base64.encodeToString(dialog.shareUrl.getBytes(), Base64.NO_WRAP), "utf-8") + "&label=sampleapp&logo=0&labelalignment=center&foreground=%23728195&background=%23f5f5f5&size=300&padding=10&logosize=50&labelfontsize=14&errorcorrection=medium").into(new QrImageTarget(this));

            ToastUtils.showLongToastRes(dialog.activity, R.string.dlansuccess);
            // Visibility 4 is View.INVISIBLE, so these controls keep their space but are hidden.
            dialog.rootView.findViewById(R.id.tv_ok).setVisibility(4);
            dialog.urlEdit.setVisibility(4);
            dialog.rootView.findViewById(R.id.tv_que).setVisibility(4);
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
