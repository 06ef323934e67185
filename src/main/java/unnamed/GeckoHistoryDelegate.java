package unnamed;

import app.web.GlobalConfig;

import com.norvanex.modulewebgecko.GeckoWebEngine;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

/**
 * A tab's visited links (kept in GlobalConfig's host set, as GeckoWebViewAdapter does) and its
 * back/forward list, stored on the engine.
 */
public final class GeckoHistoryDelegate implements GeckoSession.HistoryDelegate {
    public final GeckoWebEngine engine;

    public GeckoHistoryDelegate(GeckoWebEngine engine) {
        this.engine = engine;
    }

    @Override
    public GeckoResult<boolean[]> getVisited(GeckoSession session, String[] urls) {
        boolean[] visited = new boolean[urls.length];
        for (int i = 0; i < urls.length; i++) {
            visited[i] = GlobalConfig.getInstance().getBlockedHosts().contains(urls[i]);
        }
        return GeckoResult.fromValue(visited);
    }

    @Override
    public GeckoResult<Boolean> onVisited(GeckoSession session, String url, String lastVisitedURL, int flags) {
        GlobalConfig.getInstance().getBlockedHosts().add(url);
        return GeckoResult.fromValue(true);
    }

    @Override
    public void onHistoryStateChange(GeckoSession session, GeckoSession.HistoryDelegate.HistoryList historyList) {
        this.engine.historyList = historyList;
        GeckoSession.HistoryDelegate.super.onHistoryStateChange(session, historyList);
    }
}
