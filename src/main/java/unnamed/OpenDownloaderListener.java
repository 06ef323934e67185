/*
 * Handles a tap on one external downloader app in a selection list. It moves that app to the front
 * of the saved downloader order, then sends the download address to that app with an ACTION_VIEW
 * intent. With a callback set, the addresses come from the DownloadDialog behind it: one intent
 * per item of its multi-file list, or one for its single url. Without a callback, host.fallbackUrl
 * is sent. The intent targets the exact component when a class name is given, and otherwise only
 * the package.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulebase.views.DownloaderSelectView.DownloaderListAdapter;
import com.norvanex.modulebase.views.DownloaderSelectView.DownloaderSelectView;
import com.norvanex.modulecommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开下载器的点击监听器。
 * 点击时将该选项置顶后再交给回调处理。
 */
public final class OpenDownloaderListener implements View.OnClickListener {

    public final DownloaderListAdapter host;
    public final String packageName;
    public final String className;

    public OpenDownloaderListener(DownloaderListAdapter host, String packageName, String className, String activityKey) {
        this.host = host;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public void onClick(View v) {
        DownloaderSelectView dsv = host.holder.outer;
        List<String> order = dsv.getSavedDownloaderOrder();
        String key = dsv.buildActivityKey(packageName, className);
        // Both the full key and a bare package entry are removed before the key goes to index 0,
        // so the app appears once whichever form was stored. For example, [x, pkg, y] becomes
        // [key, x, y].
        order.remove(key);
        order.remove(packageName);
        order.add(0, key);
        dsv.saveDownloaderOrder(order);
        DownloaderSelectView.OnSelectListener callback = host.callback;
        if (callback != null) {
            // The callback must be a DownloaderSelectListener, and its owner dialog supplies the
            // URLs and the context.
            DownloadDialog dd = ((DownloaderSelectListener) callback).owner;
            // More than one bean means multi-file mode, and the loop walks the adapter's items
            // rather than downloadBeans.
            if (dd.downloadBeans.size() > 1) {
                for (DownloadV2Bean bean : (ArrayList<DownloadV2Bean>) dd.multiFileAdapter.items) {
                    String dUrl = bean.getUrl();
                    // Empty, blob: and moz- addresses cannot be passed to another app. The first
                    // such item shows an alert and ends the whole click, so items before it have
                    // already been sent and items after it are never sent.
                    if (TextUtils.isEmpty(dUrl) || dUrl.startsWith("blob:") || dUrl.startsWith("moz-")) {
                        ToastUtils.showToast(dd.mContext.getString(R.string.download_alert2));
                        return;
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.parse((bean.getUrl())), "*/*");
                        // NEW_TASK lets the intent start from a context that is not an activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (!TextUtils.isEmpty(className)) {
                            ComponentName cn = new ComponentName(packageName, className);
                            i.setComponent(cn);
                        } else {
                            i.setPackage(packageName);
                        }

                        try {
                            dd.mContext.startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.showToastRes(R.string.fail_open_app);
                        }
                    }
                }
            } else {
                String dUrl = dd.url;
                // The check is made on url, but the intent prefers sourceUrl whenever it is
                // non-empty.
                if (TextUtils.isEmpty(dUrl) || dUrl.startsWith("blob:") || dUrl.startsWith("moz-")) {
                    ToastUtils.showToast(dd.mContext.getString(R.string.download_alert2));
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    if (!TextUtils.isEmpty(dd.sourceUrl)) {
                        i.setDataAndType(Uri.parse(dd.sourceUrl), "*/*");
                    } else {
                        i.setDataAndType(Uri.parse(dd.url), "*/*");
                    }
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!TextUtils.isEmpty(className)) {
                        ComponentName cn = new ComponentName(packageName, className);
                        i.setComponent(cn);
                    } else {
                        i.setPackage(packageName);
                    }

                    try {
                        dd.mContext.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToastRes(R.string.fail_open_app);
                    }
                }
            }
            // The callback path is complete, so the fallbackUrl intent below must not also run.
            return;
        }
        // With no callback, fallbackUrl is opened. A missing target app shows a toast, as in the
        // branches above.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse(host.fallbackUrl), "*/*");
        if (!TextUtils.isEmpty(className)) {
            ComponentName cn = new ComponentName(packageName, className);
            i.setComponent(cn);
        } else {
            i.setPackage(packageName);
        }

        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            host.context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastRes(R.string.fail_open_app);
        }
    }
}
