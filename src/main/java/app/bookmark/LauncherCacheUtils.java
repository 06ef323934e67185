/*
 * Static helpers that clear browser cache and cookies and that order launcher icons by saved
 * positions. The clear methods delete cache directories directly and also send named actions
 * through BrowserDataHelper. sortIconsByPosition matches stored position records to icons and
 * writes each record's id into the matching icon's date field. It then sorts the list in place by
 * that field.
 */
package app.bookmark;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import unnamed.LauncherIconPosDao;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconPosBean;
import com.norvanex.modulefunc.cachewebviewlib.WebViewCacheInterceptorInst;
import com.norvanex.modulefunc.utils.BrowserConfig;

import unnamed.BrowserDataHelper;

import app.web.BrowserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class LauncherCacheUtils {
    public static void clearWebCache(Context context) {
        String packageName = context.getPackageName();
        // Built from the system data directory plus /data/<package>/cache, which is this app's
        // cache folder under it.
        String cmd1 = Environment.getDataDirectory().getAbsolutePath() +
                "/data/" + packageName + "/cache";

        BrowserUtils.deleteFile(cmd1);
        context.getCacheDir().delete();
        WebViewCacheInterceptorInst.getInstance().clearCache();
        BrowserUtils.deleteFile(BrowserConfig.getInstance().getCacheDirPath(context));
        // This is the cache-only action; clearWebCookies sends the cookie-only one.
        BrowserDataHelper.sendAction("CLEARWEBCACHE_justcache", context);
    }

    public static void clearWebCookies(Context context) {
        BrowserDataHelper.sendAction("CLEARWEBCACHE_justcookie", context);
    }

    public static void onDownloadBean(Context context, DownloadV2Bean downloadV2Bean) {
    }

    public static ArrayList<LauncherIconBean> sortIconsByPosition(ArrayList<LauncherIconBean> temp) {
        try {
            List<LauncherIconPosBean> poss = LauncherIconPosDao.queryAll();
            ListIterator<LauncherIconPosBean> it = poss.listIterator();
            while (it.hasNext()) {
                try {
                    LauncherIconPosBean posBean = it.next();
                    // Each position record tags at most one icon: the first whose id equals linkid
                    // and whose url equals the record's type.
                    for (int i = 0; i < temp.size(); i++) {
                        if (posBean.getLinkid() == temp.get(i).getId()
                                && TextUtils.equals(posBean.getType(), temp.get(i).getUrl())) {
                            // The date field is reused to hold the record's id as text, and the
                            // comparator below parses it as the sort key.
                            temp.get(i).setDate("" + posBean.getId());
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A failing record is skipped and the loop goes on with the next one.
                    e.printStackTrace();
                }
            }
            Collections.sort(temp, new Comparator<LauncherIconBean>() {
                @Override
                public int compare(LauncherIconBean o1, LauncherIconBean o2) {
                    try {
                        // Sorts in ascending order of parsed position. For example, dates "3" and
                        // "7" give -4, so the first icon sorts first. If either date does not
                        // parse, the pair compares as equal.
                        return (Integer.parseInt(o1.getDate()) - Integer.parseInt(o2.getDate()));
                    } catch (Exception e) {
                        return 0;
                    }
                }
            });
        } catch (Exception e) {
            // On any outer failure, temp is returned as it stands, possibly with some date fields
            // already rewritten.
            e.printStackTrace();
        }
        // Returns the same list that was passed in, sorted in place, not a copy.
        return temp;
    }
}
