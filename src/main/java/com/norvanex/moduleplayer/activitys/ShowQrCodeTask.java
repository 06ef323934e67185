/*
 * UI-thread task run after a successful Together reply. It builds the share link from the user id
 * the server returned, a signature and the together URL, and stores it in the activity. It then
 * shows that link Base64-encoded as copyable text and as a QR image loaded through Glide. If any
 * step throws, for example the URL encoding, the exception is printed and the later steps are
 * skipped; updates already made stay on screen.
 */
package com.norvanex.moduleplayer.activitys;

import android.util.Base64;
import android.view.View;

import com.norvanex.moduleplayer.R;

import java.net.URLEncoder;

import com.bumptech.glide.Glide;
import unnamed.MiscUtils3;
import unnamed.ToastUtils;

public final class ShowQrCodeTask
        implements Runnable
{

    public final VipCheckCallback vipCheck;
    public final String userId;

    public ShowQrCodeTask(final VipCheckCallback a1, final String a2)
    {
        super();
        vipCheck = a1;
        userId = a2;
    }

    @Override
    public final void run()
    {
        ToogetherPlayActivity activity = vipCheck.activity;
        try {
            // The sign is the MD5 hex of the user's mkey joined to the raw together URL. The URL
            // parameter is UTF-8 percent-encoded so that its own ?, & and = characters stay inside
            // that one parameter.
            activity.shareLink = "yjv://vip:8888/together?userid=" + userId + "&sign=" + MiscUtils3.md5Hex(vipCheck.bean.getMkey() + activity.togetherUrl) + "&url=" + URLEncoder.encode(activity.togetherUrl, "utf-8");
            String base64;
            // Flag 0 is Base64.DEFAULT; the same encoding is repeated below for the QR text.
            base64 = Base64.encodeToString(activity.shareLink.getBytes(), 0);
            activity.kouLingText.setText(activity.getString(R.string.usekoling) + base64 + activity.getString(R.string.openyj));
            // The QR text is the Base64 link, percent-encoded again because it travels as a query
            // parameter. The result goes to a DrawableLoadCallback holding this task.
            Glide.with(activity).load("https://admin.vendor.example/qrcode/build?text=" + URLEncoder.encode(Base64.encodeToString(activity.shareLink.getBytes(), 0), "utf-8") + "&label=vendor&logo=0&labelalignment=center&foreground=%23728195&background=%23f5f5f5&size=300&padding=10&logosize=50&labelfontsize=14&errorcorrection=medium").into(new DrawableLoadCallback(this));
            ToastUtils.showLongToastRes(activity.hostActivity3, R.string.dlansuccess);
            activity.resultScrollView.setVisibility(View.VISIBLE);
            activity.speedText.setText(R.string.together_tip1);
            // Switches the status icon to its active color now that a link exists.
            activity.applyNightTheme(true);
            activity.findViewById(R.id.tv_see).setVisibility(View.VISIBLE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
