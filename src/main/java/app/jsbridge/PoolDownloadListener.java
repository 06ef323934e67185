/*
 * Download callback shared by every pooled view. It looks up the host of the tab's URL, and if
 * PowerDao marks downloads for that host as denied, it shows the blocked message on the UI thread
 * instead of downloading. Otherwise it asks the context, cast to BrowserView, to save a download
 * record.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;

import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulewebbase.DownloadCallback;

import app.web.UrlUtils;

import unnamed.PowerDao;

class PoolDownloadListener implements DownloadCallback {
    final PageTransitionHelper pageHelper;
    final Context context;

    PoolDownloadListener(final PageTransitionHelper pageHelper, final Context context)
    {
        this.pageHelper = pageHelper;
        this.context = context;
    }

    @Override
    public void onDownloadStart(BrowserTab tab, String url, String userAgent,
                                String contentDisposition, String mimeType, long contentLength) {
        try{
            String host = UrlUtils.getHost2(tab.getUrl());
            if(PowerDao.getDownloadStatus(host) == PowerBean.Status.deny) {
                ((Activity)context).runOnUiThread(new DownloadPermissionTask(this, host));
                return;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        String cookie = tab.getCookie(url);
        String referer = "";
        ((BrowserView) context).saveDownloadRecord(url, userAgent, contentDisposition,
                mimeType, contentLength, cookie, referer);
    }
}
