package unnamed;

import android.view.View;
import android.widget.AdapterView;

import browser.ui.activities.settle.YunSettleActivity;

import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

/**
 * Fills the interconnect settings: the service switch, then the floating button and the tab and
 * bookmark sharing switches that the service reads (HULIANSERVICE_XUANFU/_TABS/_BOOKMARK, on by
 * default). Switching the service on needs a signed-in user and fetches the service token.
 */
public final class YunSettleLoader implements Runnable {
    private static final String[] KEYS = {"HULIANSERVICE", "HULIANSERVICE_XUANFU", "HULIANSERVICE_TABS", "HULIANSERVICE_BOOKMARK"};
    public final YunSettleActivity activity;

    public YunSettleLoader(YunSettleActivity activity) {
        this.activity = activity;
    }

    private static boolean isOn(int index) {
        return MmkvPrefs.getBoolean(KEYS[index], index != 0);
    }

    @Override
    public void run() {
        int[] titles = {R.string.hulian_service, R.string.hulian_float_button, R.string.hulian_sync_tabs, R.string.hulian_sync_bookmark};
        final ArrayList<SettleActivityBean> items = new ArrayList<>();
        for (int i = 0; i < KEYS.length; i++) {
            // Switch rows carry "0" when on, as on the other settings screens.
            items.add(new SettleActivityBean(i, activity.getString(titles[i]), SettleAdapter.SettleItemType.SWITCH, isOn(i) ? "0" : "1"));
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.items = items;
                if (activity.adapter == null) {
                    activity.adapter = new SettleAdapter(items, activity, new SettleAdapter.NightModeProvider() {
                        @Override
                        public boolean isNightMode() {
                            return BaseApplication.getAppContext().isNightMode();
                        }
                    });
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged(items);
                }
                activity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int row = position - activity.listView.getHeaderViewsCount();
                        if (row < 0 || row >= activity.items.size()) {
                            return;
                        }
                        int index = activity.items.get(row).getPos();
                        boolean on = !isOn(index);
                        if (index == 0 && on) {
                            if (UserSession.loadUserMsg() == null) {
                                ToastUtils.showMsg(activity.getString(R.string.please_login));
                                return;
                            }
                            CloudClient.getInstance().refreshAdminToken(null);
                        }
                        MmkvPrefs.putBoolean(KEYS[index], on);
                        activity.onSetupComplete();
                    }
                });
            }
        });
    }
}
