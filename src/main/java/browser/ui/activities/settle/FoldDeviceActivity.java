/*
 * Shows the fold-screen settings list and lets the user toggle its two on/off preferences.
 * onCreate sets the title, and onSetupComplete hands list loading to FoldDeviceListLoader on the
 * GeekThreadPools pool. buildSettleItems builds the rows from stored booleans. showToggleMenu
 * opens a bottom menu for one boolean preference with its current value marked, and
 * FoldToggleMenuListener receives the choice for that preference key.
 */
package browser.ui.activities.settle;

import android.os.Bundle;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.BrowserUtils;
import unnamed.FoldDeviceListLoader;
import unnamed.FoldToggleMenuListener;
import unnamed.MmkvPrefs;

/**
 * 包含折叠屏设置：开启平板模式 + 折叠屏固定UA
 */
public class FoldDeviceActivity extends SimpleListv2Activity {

    public static final int FOLD_DEFAULT_INDEX = 0;

    /**
     * Index 0 is the "open" label and index 1 the "close" label; showToggleMenu picks between them
     * from the stored boolean.
     */
    public final int[] toggleLabels = {R.string.openthis, R.string.close};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.fold_device);
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new FoldDeviceListLoader(FoldDeviceActivity.this));
    }

    public static void showToggleMenu(FoldDeviceActivity host, String pref, boolean defaul, int title) {
        // The stored value picks the marked option: true gives index 0 (openthis), false gives 1
        // (close), and defaul is used when the key is unset, e.g. FOLD_PAD unset with defaul true
        // marks openthis.
        String[] items = BrowserUtils.buildCheckedOptionsFromResIds(MmkvPrefs.getBoolean(pref, defaul) ? 0 : 1, host.toggleLabels);
        BottomMenu.show(host.swipeActivity, items,
                new FoldToggleMenuListener(host, pref)).setTitle(host.getString(title));
    }

    public static ArrayList buildSettleItems(BaseBackActivity host) {
        ArrayList list = new ArrayList();
        // Same two labels as toggleLabels, repeated here because this static method has no
        // instance to read them from.
        int[] toggle = {R.string.openthis, R.string.close};
        // 主标题
        list.add(new SettleActivityBean(-1, host.getString(R.string.fold_device), SettleAdapter.SettleItemType.MAINTITLE, null));
        // 功能设置
        list.add(new SettleActivityBean(476, host.getString(R.string.fold_0), SettleAdapter.SettleItemType.SELECT, host.getString(toggle[MmkvPrefs.getBoolean("FOLD_PAD", true) ? 0 : 1])));
        // Each row shows toggle[0] when its preference is true and toggle[1] otherwise; FOLD_PAD
        // defaults to true and FOLD_UA to false, so a fresh install shows row 476 as open and row
        // 477 as close.
        list.add(new SettleActivityBean(477, host.getString(R.string.fold_1), SettleAdapter.SettleItemType.SELECT, host.getString(toggle[MmkvPrefs.getBoolean("FOLD_UA", false) ? 0 : 1])));
        return list;
    }
}
