/*
 * Shows the menu settings screen, with a two-mode preview strip and a list of rows that changes
 * with the layout mode. Picking a mode in the strip stores RESIDEMODE, posts a sticky
 * CHANGERESIDEMENU event and reloads the list through onSetupComplete, which runs
 * MenuSettleListLoader on the GeekThreadPools pool. buildMenuItems chooses its rows by whether
 * reside mode is on or the device is a pad, the same test isPadLayout makes. Switch rows carry "0"
 * for on and "1" for off.
 */
package browser.ui.activities.settle;

import android.os.Bundle;
import android.view.View;

import browser.ui.activities.settle.base.SimpleListv2Activity;
import browser.utils.ResideSimpleUtil;
import browser.view.SelectHorzView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.KeyValueStore;
import unnamed.MenuSettleListLoader;
import unnamed.MmkvPrefs;
import unnamed.ModePreviewAdapter;
import unnamed.PackageChecks;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 包含设置：菜单显示模式、菜单位置、历史切换按钮、多功能列表、按钮排序、插件显示
 */
public class MenuSettleActivity extends SimpleListv2Activity {

    public static final int MENU_DEFAULT_INDEX = 0;

    public View menuView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.menu_01);
        menuView = getLayoutInflater().inflate(R.layout.view_settle_menu, null);
        boolean isPad = isPadLayout();
        SelectHorzView settleHorlListView = menuView.findViewById(R.id.rv_icons);
        ArrayList<IntStringBean> list = new ArrayList<>();
        list.add(new IntStringBean(R.drawable.menu_0, getString(R.string.menu_02)));
        list.add(new IntStringBean(R.drawable.menu_1, getString(R.string.menu_03)));
        // The strip starts on position 0 when isPadLayout is true and on position 1 otherwise, so
        // position 0 stands for the reside layout.
        settleHorlListView.setData(list, isPad ? 0 : 1,
                new ModePreviewAdapter.OnModeSelectListener() {
                    @Override
                    public boolean onModeSelected(int position) {
                        // Position 0 stores RESIDEMODE as true and position 1 stores it as false.
                        boolean res = position == 0;
                        KeyValueStore.putBoolean("RESIDEMODE", res);
                        // A sticky post keeps the event in EventBus, so a subscriber that
                        // registers later still receives the menu change.
                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.CHANGERESIDEMENU));
                        ToastUtils.postToast(getString(R.string.change_success2));
                        // Reloads the list at once, because the rows depend on the layout mode
                        // that was just changed.
                        onSetupComplete();
                        return true;
                    }
                });
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new MenuSettleListLoader(this));
    }

    public final boolean isPadLayout() {
        // True if either reside mode is on or the app reports a pad device; buildMenuItems repeats
        // this test inline because it is static.
        return AppPrefs.isResideMode() || BaseApplication.getAppContext().isPad();
    }

    public static ArrayList buildMenuItems(BaseBackActivity host) {
        ArrayList list = new ArrayList();
        boolean isPad = AppPrefs.isResideMode() || BaseApplication.getAppContext().isPad();

        if (!isPad) {
            // MENUDEFAULTSHOWCOLOR defaults to true, which shows this switch as on ("0").
            SettleActivityBean tmp = new SettleActivityBean(398, host.getString(R.string.color_button_show), SettleAdapter.SettleItemType.SWITCH, KeyValueStore.kv.decodeBool("MENUDEFAULTSHOWCOLOR", true) ? "0" : "1");
            tmp.setSmallIntro(R.string.color_tip);
            list.add(tmp);

            // 默认高度限制在 30 到最大百分比之间
            int height = KeyValueStore.kv.decodeInt("RESIDE_SIMPLE_DEFAULT_HEIGHT", 80);
            // Keeps the shown height between 30 and MAX_OPEN_HEIGHT_PERCENT: a stored 20 is shown
            // as "30%", a value above the maximum is shown as the maximum, and the default of 80
            // is shown as "80%" when it is within range.
            if (height < 30) {
                height = 30;
            } else if (height > ResideSimpleUtil.MAX_OPEN_HEIGHT_PERCENT) {
                height = ResideSimpleUtil.MAX_OPEN_HEIGHT_PERCENT;
            }
            SettleActivityBean tmp2 = new SettleActivityBean(508, host.getString(R.string.reside_default_height), SettleAdapter.SettleItemType.SELECT, (height + "%"));
            tmp2.setSmallIntro(R.string.reside_default_height_tip);
            list.add(tmp2);
        }

        if (isPad) {
            // The stored value indexes the two-entry label array: 0 shows reside_left and 1 shows
            // reside_right.
            int resideMenu = KeyValueStore.kv.decodeInt("RESIDEMENU", 0);
            int[] menu_str = {R.string.reside_left, R.string.reside_right};
            //菜单位置只在非平板设备显示
            if (!BaseApplication.getAppContext().isPad()) {
                list.add(new SettleActivityBean(313,
                        host.getString(R.string.reside_menu_position),
                        SettleAdapter.SettleItemType.SELECT,
                        host.getString(menu_str[resideMenu])));

            }

            //页面默认显示历史切换按钮
            String historyBtnShow = host.getString(R.string.about_his);
            MmkvPrefs.getStore();
            // SHOWHIS defaults to true, so the history-button switch starts as on ("0").
            String val = KeyValueStore.kv.decodeBool("SHOWHIS", true) ? "0" : "1";
            SettleActivityBean tmp = new SettleActivityBean(341,
                    historyBtnShow,
                    SettleAdapter.SettleItemType.SWITCH, val);
            list.add(tmp);
        }
        //多功能列表显示模式
        String muti_fun_mode = host.getString(R.string.muti_fun);
        // A group row with id -1 and an empty value, placed before the column-count and sort rows.
        list.add(new SettleActivityBean(-1, muti_fun_mode,
                SettleAdapter.SettleItemType.SBLIT, ""));
        // Both branches use row id 355 but read different keys, PAGELIE_RIGHT in the pad layout
        // and PAGELIE otherwise, each defaulting to 4, so the column count is stored separately
        // for each layout.
        if (isPad) {
            list.add(new SettleActivityBean(355,
                    host.getString(R.string.page_lie),
                    SettleAdapter.SettleItemType.SELECT, "" + KeyValueStore.kv.decodeInt("PAGELIE_RIGHT", 4)));
        } else {
            list.add(new SettleActivityBean(355, host.getString(R.string.page_lie),
                    SettleAdapter.SettleItemType.SELECT, "" + KeyValueStore.kv.decodeInt("PAGELIE", 4)));
        }
        // The sort row has an empty value text.
        list.add(new SettleActivityBean(352,
                host.getString(R.string.sort_edit_button),
                SettleAdapter.SettleItemType.SELECT, ""));

        // The plugin group appears only when PackageChecks.plugInstalled is set and the device is
        // not a pad.
        if (PackageChecks.plugInstalled && !BaseApplication.getAppContext().isPad()) {
            list.add(new SettleActivityBean(-1,
                    host.getString(R.string.plug_show),
                    SettleAdapter.SettleItemType.SBLIT, ""));
            // Stored mode 2 turns the show-in-menu switch off ("1"); any other value, including
            // the default 0, shows it on.
            int mode = KeyValueStore.kv.decodeInt("xiaoqiuposv2", 0);
            list.add(new SettleActivityBean(394,
                    host.getString(R.string.show_in_menu),
                    SettleAdapter.SettleItemType.SWITCH, mode != 2 ? "0" : "1"));
            // The icon-only row 445 is added only while the plugin is shown in the menu, that is,
            // when mode is not 2.
            if (mode != 2) {
                list.add(new SettleActivityBean(445,
                        host.getString(R.string.just_icon),
                        SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("SHOWICON_PLUG", false) ? "0" : "1"));
            }
        }
        return list;
    }


}
