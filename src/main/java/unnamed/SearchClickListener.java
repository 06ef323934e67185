/*
 * Search button handler: when the stored SEARCHSTYLE value is 0, it posts a DIFINEDFUC
 * HomeActivityEvent with "25" on the default EventBus. Otherwise it calls Navigator.openSearch
 * with the fragment's host context and an empty string.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

/**
 * 搜索按钮点击：SEARCHSTYLE 为 0 时发送 DIFINEDFUC 事件，否则直接打开搜索。
 */
public final class SearchClickListener implements View.OnClickListener {

    public final LinkViewFragment fragment;

    public SearchClickListener(final LinkViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int mode = MmkvPrefs.getInt(1, "SEARCHSTYLE");
        if (mode == 0) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "25"));
        } else {
            Context context = this.fragment.hostContext;
            SingletonHolder2.getInstance();
            Navigator.openSearch(context, "");
        }
    }
}
