/*
 * Plugin settings screen built from a flat list of SettleActivityBean rows: a main title and
 * section separators, then switch, select and button rows grouped under general, performance,
 * security and developer headings. buildSettleList reads each row's current value from the
 * preference stores at call time. onSetupComplete only hands SetupCompleteTask to the thread pool.
 */
package browser.ui.activities.settle;

import android.os.Bundle;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;
import unnamed.PackageChecks;
import unnamed.SetupCompleteTask;

/**
  * 插件设置
  */
public class PlugSettleActivity extends SimpleListv2Activity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Labels for the select row's stored index 0 to 2. buildSettleList keeps a local copy because
     * a static method cannot read this instance field.
     */
    public final int[] titleResIds = {R.string.plugsettle_0, R.string.plugsettle_1, R.string.plugsettle_2};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.plug_settle);
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new SetupCompleteTask(this));
    }

    /** 构建设置项列表 */
    public static ArrayList buildSettleList(BaseBackActivity ctx) {
        // Raw ArrayList; every element added is a SettleActivityBean.
        ArrayList list = new ArrayList();
        int[] titleResIds = {R.string.plugsettle_0, R.string.plugsettle_1, R.string.plugsettle_2};
        int DEFAULT_INDEX = 0;
        // The title and section rows use id -1; every other row has its own numeric id, each
        // distinct within this list.
        list.add(new SettleActivityBean(-1, ctx.getString(R.string.plug_settle), SettleAdapter.SettleItemType.MAINTITLE, null));
        // Sets the PackageChecks.cached flag as a side effect of building the list.
        PackageChecks.cached = true;

        // General
        list.add(new SettleActivityBean(-1, ctx.getString(R.string.general_settings), SettleAdapter.SettleItemType.SBLIT, ""));
        // The stored index picks the label shown as this select row's value. It defaults to 0 and
        // must be 0, 1 or 2, since titleResIds has three entries.
        list.add(new SettleActivityBean(394, ctx.getString(R.string.plug_settle_pos), SettleAdapter.SettleItemType.SELECT, ctx.getString(titleResIds[KeyValueStore.kv.decodeInt("xiaoqiuposv2", DEFAULT_INDEX)])));
        // Switch rows encode their state inverted: "0" when the preference is true and "1" when it
        // is false. With AUTOCRX unset, its default true gives "0".
        list.add(new SettleActivityBean(356, ctx.getString(R.string.download_auto_install), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("AUTOCRX", true) ? "0" : "1"));
        // Some switch rows get a small intro string resource attached before being added.
        SettleActivityBean lls533 = new SettleActivityBean(533, ctx.getString(R.string.plug_notify_group), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("PLUG_NOTIFY_GROUP", false) ? "0" : "1");
        lls533.setSmallIntro(R.string.plug_notify_group_intro);
        list.add(lls533);

        // Performance
        list.add(new SettleActivityBean(-1, ctx.getString(R.string.performance_and_battery), SettleAdapter.SettleItemType.SBLIT, ""));
        SettleActivityBean ll22 = new SettleActivityBean(109, ctx.getString(R.string.sleep_1), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("ZHINENGDIAODU", true) ? "0" : "1");
        ll22.setSmallIntro(R.string.sleep_in_back);
        list.add(ll22);
        // Button rows carry an empty value string.
        list.add(new SettleActivityBean(362, ctx.getString(R.string.sleep_list), SettleAdapter.SettleItemType.BUTTOM, ""));
        SettleActivityBean ll26 = new SettleActivityBean(464, ctx.getString(R.string.restart), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("RESTARTPLUG", true) ? "0" : "1");
        ll26.setSmallIntro(R.string.reastart_in_back);
        list.add(ll26);

        // Security
        list.add(new SettleActivityBean(-1, ctx.getString(R.string.security_and_interaction), SettleAdapter.SettleItemType.SBLIT, ""));
        SettleActivityBean ll23 = new SettleActivityBean(351, ctx.getString(R.string.plug_error_block_2), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("WEBEXTENSIONPB", true) ? "0" : "1");
        ll23.setSmallIntro(R.string.err_type_1);
        list.add(ll23);
        list.add(new SettleActivityBean(361, ctx.getString(R.string.allow_plug_menu_inject), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("ENABLEPLUGMENNU", false) ? "0" : "1"));

        // Dev
        list.add(new SettleActivityBean(-1, ctx.getString(R.string.developer_group), SettleAdapter.SettleItemType.SBLIT, ""));
        list.add(new SettleActivityBean(482, ctx.getString(R.string.plug_open), SettleAdapter.SettleItemType.BUTTOM, ""));
        return list;
    }
}
