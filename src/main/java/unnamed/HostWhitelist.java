/*
 * Keeps host sets built from HostFromNetBean entries, shared through a lazily created singleton.
 * updateHosts rebuilds the sets from a fresh list, and isAllowed then checks only the "--" entries
 * kept in customHosts. getEmptyResponse supplies one shared plain-text WebResourceResponse with an
 * empty body.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.norvanex.modulebase.beans.HostFromNetBean;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class HostWhitelist {
    public static WebResourceResponse emptyResponse;
    public static HostWhitelist instance;
    public HashSet<String> customHosts;
    public final HashSet<String> allowedHosts = new HashSet<>();
    public final HashMap hostMap = new HashMap();
    public final HashSet<String> hostSet = new HashSet<>();

    public static WebResourceResponse getEmptyResponse() {
        if (emptyResponse == null) {
            // Created on the first call and reused by every later call.
            emptyResponse = new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
        }
        return emptyResponse;
    }

    public static synchronized HostWhitelist getInstance() {
        if (instance == null) {
            instance = new HostWhitelist();
        }
        return instance;
    }

    public final void updateHosts(ArrayList<HostFromNetBean> list) {
        // customHosts is replaced and hostMap and hostSet are cleared, but allowedHosts keeps
        // entries from earlier calls.
        customHosts = new HashSet<>();
        hostMap.clear();
        hostSet.clear();
        if (list != null) {
            for (HostFromNetBean hostFromNetBean : list) {
                if (hostFromNetBean.getHost().startsWith("http")) {
                    int index = hostFromNetBean.getHost().indexOf("://");
                    if (index >= 0) {
                        hostFromNetBean.setHost(hostFromNetBean.getHost().substring(index + 3));
                    }
                }
                // A leading "--" marks a custom host: "--h" adds "h" to both customHosts and
                // allowedHosts. Every other host goes to hostSet.
                if (!hostFromNetBean.getHost().startsWith("--")) {
                    this.hostSet.add(hostFromNetBean.getHost());
                } else {
                    try {
                        String host = hostFromNetBean.getHost().substring(2);
                        this.customHosts.add(host);
                        this.allowedHosts.add(host);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // These two entries are added on every call, even when list is null.
        hostSet.add("statres.quickapp.cn/quickapp/js");
        hostSet.add("hapjs.org");
    }

    public final boolean isAllowed(String host) {
        // Returns false for null or empty input, and also before the first updateHosts call, while
        // customHosts is still null.
        return !TextUtils.isEmpty(host) && (customHosts != null && customHosts.contains(host));
    }
}
