package bookmark;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.moduleuser.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;

import app.bookmark.HistoryManager2;
import app.web.AppUtils;

/**
 * The long-press menu of one history entry: open, open in a new tab, copy, share, delete, open in
 * the background.
 */
public final class HistoryItemMenu {

    public interface ActionListener {
        void onOpen(String url, boolean openInNewTab);

        void onDeleted();
    }

    private HistoryItemMenu() {
    }

    public static void show(View anchor, Activity activity, HistoryChildBean child, ActionListener listener) {
        String[] items = new String[]{
                activity.getString(R.string.open),
                activity.getString(R.string.Main_MenuOpenNewTab),
                activity.getString(R.string.Main_MenuCopyLinkUrl),
                activity.getString(R.string.Main_MenuShareLinkUrl),
                activity.getString(R.string.deletehistory),
                activity.getString(R.string.backopen),
        };
        BottomMenu.show((AppCompatActivity) activity, items, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                String url = child.getUrl();
                switch (index) {
                    case 0:
                        listener.onOpen(url, false);
                        break;
                    case 1:
                        listener.onOpen(url, true);
                        break;
                    case 2:
                        AppUtils.copyToClipboard(activity, url, activity.getString(R.string.copyok));
                        break;
                    case 3:
                        AppUtils.shareText(activity, child.getTitle(), url);
                        break;
                    case 4:
                        HashSet<Long> ids = new HashSet<>();
                        ids.add(child.getId());
                        HistoryManager2.deleteHistory(ids, () -> activity.runOnUiThread(listener::onDeleted));
                        break;
                    case 5:
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.OPENINBACK, url));
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
