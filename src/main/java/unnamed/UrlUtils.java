package unnamed;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class UrlUtils {
    public static final LockObject LOCK = new LockObject();

    // removes the entries whose position lies in [index, i)
    public static final void removeRange(final ArrayList list, int index, final int i) {
        // A negative search result is turned back into its insertion point. Removal then starts at
        // the first slot at or after index, and only consecutive slots below i go. The list must
        // be sorted by position.
        index = index(index, list);
        if (index < 0) {
            index = -(index + 1);
        }
        while (index < list.size() && ((ObjectSlot) list.get(index)).position < i) {
            list.remove(index);
        }
    }

    /**
     * Depth-first: a leaf adds its node; otherwise each child is visited in order by jumping over
     * that child's whole group.
     */
    public static final void collectNodes(final ReadPosition readPosition, final ArrayList list, final int i) {
        final boolean leaf = readPosition.isLeaf(i);
        final int[] groups = readPosition.groups;
        if (leaf) {
            list.add(readPosition.getNode(i));
            return;
        }
        // each entry spans 5 ints, the 4th holding its size
        for (int n = i + 1, size = TreeMath.subtreeSize(i, groups) + i; n < size; n += groups[n * 5 + 3]) {
            collectNodes(readPosition, list, n);
        }
    }

    // binary search by position; returns -(insertion point + 1) when absent
    public static final int index(final int i, final List list) {
        // The list must be sorted by ascending position. A miss at insertion point 2 returns -3,
        // so every miss is negative, even at point 0.
        int v = list.size() - 1;
        int n = 0;
        while (n <= v) {
            // This parses as (n + v) >>> 1; the unsigned shift keeps the midpoint non-negative if
            // the sum overflows.
            final int n2 = n + v >>> 1;
            final int compare = Objects2.compare(((ObjectSlot) list.get(n2)).position, i);
            if (compare < 0) {
                n = n2 + 1;
            }
            else {
                if (compare <= 0) {
                    return n2;
                }
                v = n2 - 1;
            }
        }
        return -(n + 1);
    }

    @TargetApi(9)
    public static String getHost(String string) {
        if (TextUtils.isEmpty(string)) {
            final Pattern pattern = LogUtil.PATTERN;
            if (TextUtils.isEmpty("url is null")) {
                return string;
            }
            TextUtils.isEmpty("url is null");
            return string;
        }
        else {
            try {
                if (!URLUtil.isNetworkUrl(string)) {
                    LogUtil.log("url don't starts with http or https");
                    return "";
                }
                return new URL(string.replaceAll("[\\\\#]", "/")).getHost();
            }
            catch (MalformedURLException ex) {
                string = "getHostByURI error  MalformedURLException : " + ex.getMessage();
                LogUtil.log(string);
                return "";
            }
        }
    }
}
