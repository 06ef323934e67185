/*
 * Builds the browser-core settings list from three fixed entries and wires up its row clicks. The
 * list data is built on whatever thread runs this, and the adapter and listener work is then
 * posted to the UI thread. The saved choice under "webcv2" decides which row is highlighted.
 * Clicking the third row opens a web page, clicking X5 on Android 14 or later is refused, and any
 * other row saves the choice and shows the activity's restart dialog.
 */
package browser.ui.activities.settle;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.norvanex.modulebase.beans.UpdateBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.ActivityLauncher2;
import unnamed.CloudUrls;
import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public final class CoreListLoader implements Runnable {
    public final CoreSettleActivity activity;

    public CoreListLoader(CoreSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CoreSettleActivity a = this.activity;
        // Clearing the list instead of replacing it keeps one list object across reloads and stops
        // entries from piling up when this runs again.
        if (a.coreList == null) {
            a.coreList = new ArrayList<>();
        } else {
            a.coreList.clear();
        }

        UpdateBean x5Core = new UpdateBean();
        // Each entry's version-code field holds the row's drawable resource id, and msg and info
        // hold the title and description text.
        x5Core.setVersioncode(R.drawable.x5core);
        x5Core.setMsg(a.swipeActivity.getString(R.string.x5_core));
        x5Core.setInfo("QQ浏览器同款内核，支持网页返回不重载，更加稳定;偶尔会加载失败，只能等待腾讯系统下发内核。");

        UpdateBean systemCore = new UpdateBean();
        systemCore.setVersioncode(R.drawable.syscore);
        systemCore.setMsg(a.swipeActivity.getString(R.string.origin_core));
        systemCore.setInfo("安卓系统内置内核，由系统厂商维护，可能快，也可能慢。");

        UpdateBean customCore = new UpdateBean();
        customCore.setVersioncode(R.drawable.icon_vellanex);
        customCore.setMsg(a.swipeActivity.getString(R.string.yujianplus));
        customCore.setInfo("作者定制内核，支持谷歌/火狐拓展，但是安装包较大，占用内存更多，需要下载【雨见】/【可拓浏览器】。");


        MmkvPrefs.migrateFromPrefs(a.swipeActivity);
        a.selectedPosition = -1;
        // The stored core (the clicked row: 1 X5, 2 system) is outlined; with none stored, no entry is.
        a.selectedPosition = MmkvPrefs.getInt(0, "webcv2") - 1;
        a.coreList.add(x5Core);
        a.coreList.add(systemCore);
        a.coreList.add(customCore);
        // Adapter and listener changes touch views, so they are posted to the UI thread.
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CoreSettleActivity a = activity;
                if (a.coreAdapter == null) {
                    a.coreAdapter = a.new CoreAdapter();
                    a.listView.setAdapter(a.coreAdapter);
                } else {
                    a.coreAdapter.notifyDataSetChanged();
                }
                a.listView.addHeaderView(a.headerView);
                a.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position 0 is the header view
                        if (position - 1 == 2) {
                            ActivityLauncher2.openMain(activity.swipeActivity, "");
                            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, CloudUrls.clubUrl().concat("archives/13/")));
                            return;
                        }
                        if (position - 1 == 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                ToastUtils.postToast("腾讯x5内核暂不支持安卓14");
                                return;
                            }
                        }
                        // The row index and the stored value differ by one. Tapping the system row
                        // gives position 2, so selectedPosition becomes 1 and 2 is stored, which
                        // the next load turns back into 1.
                        activity.selectedPosition = position - 1;
                        MmkvPrefs.migrateFromPrefs(activity.swipeActivity);
                        KeyValueStore.putInt(position, "webcv2");
                        activity.coreAdapter.notifyDataSetInvalidated();
                        activity.showRestartDialog();
                    }
                });
            }
        });
    }
}
