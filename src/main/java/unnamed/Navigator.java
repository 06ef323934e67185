/*
 * Static entry points that start the app's screens from a given Activity or Context, packing
 * extras into intents. Some choices depend on stored preferences or app-wide state: bookmarks open
 * either as a panel layer or as an activity, and search first closes any search screen that is
 * already open before it opens a new one.
 */
package unnamed;

import app.bookmarks2.HistoryPanel;
import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.modulebase.events.SearchActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.moduleplayer.activitys.VideoActivity;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;
import com.norvanex.moduleuser.ui.activitys.SearchActivity;
import com.norvanex.moduleuser.ui.activitys.ShareActivity;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;

public class Navigator {


    public static void openAdSettings(AppCompatActivity activity) {
        Intent newIntent = new Intent();
        // The target activity is named by a string inside this app's package, so renaming that
        // class is not caught at compile time.
        ComponentName com = new ComponentName(activity.getPackageName(), "com.norvanex.moduleadblockview.AdSettleActivity");
        newIntent.putExtra("where", 0);
        newIntent.putExtra("host", "");
        newIntent.setComponent(com);
        activity.startActivity(newIntent);
    }


    public static void shareLink(Context context, String title, String webTitle, String url) {
        Intent i = new Intent(context, ShareActivity.class);
        try {
            // Before UTF-8 URL encoding, the titles have their HTML removed and all spaces
            // deleted; the URL only loses its spaces. Any exception, such as one from a null
            // argument, quietly skips starting the share screen.
            i.putExtra("title", URLEncoder.encode(BrowserUtils.stripHtml(title).replaceAll(" ", ""), "utf-8"));
            i.putExtra("webtitle", URLEncoder.encode(BrowserUtils.stripHtml(webTitle).replaceAll(" ", ""), "utf-8"));
            i.putExtra("url", URLEncoder.encode(url.replaceAll(" ", ""), "utf-8"));
            context.startActivity(i);
        } catch (Exception ignored) {
        }
    }


    public static void openVideo(Activity acticity, String url, String name) {

        Intent myIntent = new Intent(acticity,
                VideoActivity.class);
        myIntent.putExtra("url", url);
        myIntent.putExtra("name", name);
        myIntent.putExtra("full", true);
        acticity.startActivity(myIntent);

    }

    public static void openBookmarks(CompatStatusBarActivity activity) {
        // A stored value of 1 opens the full activity on tab index 1; any other value, including
        // the default 0, shows the history panel layer instead.
        if (MmkvPrefs.getInt(0, "BOOKMARK_HISTORY_COMPONENTv2") != 1) {
            // The panel's layer can be null, and then nothing is shown.
            per.goweii.anylayer.Layer layer = new HistoryPanel(activity).layer;
            if (layer != null) {
                layer.show();
            }
        } else {
            Intent intent = new Intent(activity, BookmarksHistoryActivity.class);
            intent.putExtra("index", 1);
            if (activity==null){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        }
    }

    public static void openSearch(Context context, String str) {
        try {
            // 用于判断如果SearchActivity已经打开,就关了它
            List<WeakReference<Activity>> activities_clear = BaseApplication.getAppContext().getActivities();
            // Each open search activity is finished and removed from the application's activity
            // list; an exception here is only printed and does not stop the new search from
            // opening.
            for (int i = 0; i < activities_clear.size(); i++) {
                if (activities_clear.get(i).get().getClass().equals(SearchActivity.class)) {
                    activities_clear.get(i).get().finish();
                    BaseApplication.getAppContext().removeActivity(activities_clear.get(i).get());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 发送事件,用于将浏览器当前页面准备数据给搜索页
        EventBus.getDefault().post(new SearchActivityEvent(str));
        GsonProvider.getInstance().openingSearch = true;
        // The context must be an Activity, because it is cast to apply the fade transition after
        // the start.
        context.startActivity(new Intent(context, SearchActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.animal_alpha_show, R.anim.animal_alpha_dismiss);
    }
}
