/*
 * Downloads the URL off the UI thread and parses it as a playlist. If parsing yields at least one
 * group, it stores the URL and groups in IptvCache under the class lock. Any exception or empty
 * result ends the task without notice. On success it moves to the UI thread. There it checks again
 * that the activity is alive and that the current tab still shows the same URL before showing a
 * snackbar. The snackbar's action opens IptvActivity with the URL as the preview extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.browser.web.BrowserTab;
import browser.ui.activities.HomeActivity;

import com.norvanex.modulemain.R;
import com.norvanex.moduleplayer.events.IptvGroup;
import com.norvanex.moduleplayer.superplay.IptvActivity;

import java.util.List;

/**
 * Checks in the background whether a URL is an IPTV playlist and, if it is still the
 * current tab's URL, offers to open it in the IPTV player.
 */
public final class IptvDetectTask implements Runnable {
    public final HomeActivity homeActivity;
    public final String url;

    public IptvDetectTask(final HomeActivity homeActivity, final String url) {
        this.homeActivity = homeActivity;
        this.url = url;
    }

    @Override
    public final void run() {
        List<IptvGroup> groups;
        try {
            Context appContext = homeActivity.getApplicationContext();
            // The shared static parseContext is filled only while still null, and with the
            // application context rather than the activity.
            if (IptvRepository.parseContext == null) {
                Context context = appContext.getApplicationContext();
                IptvRepository.parseContext = context;
            }
            String content = IptvRepository.download(url, null);
            // Parsed as the IPTV screen parses a source (GroupLoadTask); a null result ends here.
            groups = PlaylistParser.parseSource(appContext, url, content, IptvRepository::download);
            if (groups.isEmpty()) {
                return;
            }
            // Locking on IptvCache.class writes url and groups as one pair, so a reader holding
            // the same lock never sees the URL of one run beside the groups of another.
            synchronized (IptvCache.class) {
                IptvCache.url = url;
                IptvCache.groups = groups;
            }
        } catch (Exception unused) {
            return;
        }
        homeActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (homeActivity.isFinishing()) {
                    return;
                }
                BrowserTab tab = homeActivity.currentTab;
                // The tab may have changed while the download ran. TextUtils.equals treats two
                // nulls as equal and null against text as different.
                if (tab == null || !TextUtils.equals(url, tab.getUrl())) {
                    return;
                }
                DownloadSnackBar.getInstance().showTip(homeActivity, url, homeActivity.getString(R.string.iptv_detected_tip), homeActivity.getString(R.string.iptv_go_play), new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Context context = homeActivity;
                        Intent intent = new Intent(context, IptvActivity.class);
                        intent.putExtra("iptv_preview_url", url);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }
}
