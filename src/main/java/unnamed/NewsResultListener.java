package unnamed;

import android.text.TextUtils;

import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.modulenews.NewsV2Activity;

import java.util.ArrayList;

/**
 * Takes the news channel list from the server: the locally kept list (NEWV2LOCALCACHEv2, the
 * user's own order and choice) gets the server's title, url and icon for each channel it holds,
 * is saved back, and both lists go to the news view on the UI thread. Without a kept list the
 * server list is shown as it is.
 */
public final class NewsResultListener implements CloudClient.ResultCallback {
    public final NewsV2Activity activity;

    public NewsResultListener(NewsV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ArrayList<NewsV2Bean> fresh = (ArrayList<NewsV2Bean>) result;
        ArrayList<NewsV2Bean> shown = null;
        String json = MmkvPrefs.getString("NEWV2LOCALCACHEv2", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                shown = GsonProvider.getInstance().getGson().fromJson(json, new NewsListTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (shown == null) {
            shown = fresh;
        } else {
            for (NewsV2Bean item : fresh) {
                for (NewsV2Bean kept : shown) {
                    if (kept.getNetId() == item.getNetId()) {
                        kept.setTitle(item.getTitle());
                        kept.setUrl(item.getUrl());
                        kept.setIcon(item.getIcon());
                        break;
                    }
                }
            }
        }
        MmkvPrefs.putString("NEWV2LOCALCACHEv2", GsonProvider.getInstance().getGson().toJson(shown));
        final ArrayList<NewsV2Bean> finalShown = shown;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.newsView == null) {
                    return;
                }
                activity.newsView.setData(finalShown, fresh);
            }
        });
    }

    @Override
    public void onFailure() {
    }
}
