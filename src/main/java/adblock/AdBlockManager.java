package adblock;

import android.text.TextUtils;

import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.HashSet;

import app.browse.WhiteList;
import unnamed.GsonProvider;
import unnamed.HostWhitelist;

/**
 * The ad filter's site whitelist: hosts on which ads are not blocked. The user's hosts are read
 * once from table adwhite (WhiteList); callers write the table and keep this set in step with
 * addWhite/removeWhite. Hosts the server whitelists (HostWhitelist) are the default ones.
 */
public final class AdBlockManager {
    private static AdBlockManager instance;
    private final HashSet<String> whiteHosts;

    private AdBlockManager(HashSet<String> whiteHosts) {
        this.whiteHosts = whiteHosts;
    }

    public static synchronized AdBlockManager getInstance() {
        if (instance == null) {
            instance = new AdBlockManager(new WhiteList(BaseApplication.getAppContext()).getAllUrls());
        }
        return instance;
    }

    /** True once any host is whitelisted, by the user or by default. */
    public synchronized boolean isWhitelistEnabled() {
        HashSet<String> defaults = HostWhitelist.getInstance().customHosts;
        return !whiteHosts.isEmpty() || (defaults != null && !defaults.isEmpty());
    }

    public synchronized boolean isWhitelisted(String host) {
        return !TextUtils.isEmpty(host) && (whiteHosts.contains(host) || isDefaultWhite(host));
    }

    /** A default host can't be taken off the whitelist. */
    public boolean isDefaultWhite(String host) {
        return HostWhitelist.getInstance().isAllowed(host);
    }

    /**
     * True when a request of a page is to be dropped: the ad filter is on, the page's host is not
     * whitelisted, and the request is among the blocked addresses.
     */
    public boolean shouldBlock(String pageUrl, String pageHost, String url) {
        GsonProvider provider = GsonProvider.getInstance();
        return provider.blockEnabled && !isWhitelisted(pageHost) && provider.isBlocked(url);
    }

    public synchronized void addWhite(String host) {
        whiteHosts.add(host);
    }

    public synchronized void removeWhite(String host) {
        whiteHosts.remove(host);
    }
}
