/*
 * Builds and drives the interface settings list. buildStyleSettleItems reads stored values once
 * and returns rows whose layout depends on whether the device is a pad and whether the v8 bottom
 * bar is in use; the name-resource arrays turn stored integer choices into labels. onSetupComplete
 * loads the list through StyleSettleLoader on a worker pool. The click handlers store a choice and
 * call onSetupComplete again, so the list is rebuilt with the new label. onDestroy releases the
 * BottomViewUtil instance tied to this screen.
 */
package browser.ui.activities.settle;

import android.os.Bundle;

import browser.ui.activities.settle.base.SimpleListv2Activity;
import browser.utils.BottomViewUtil;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.adapters.SettleAdapter.SettleItemType;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.SettleChangeEvent;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.BrowserApp;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.AppSettings;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;
import unnamed.StyleSettleLoader;

public class StyleSettleActivity extends SimpleListv2Activity {

    /**
     * Colour-picker callback that saves a chosen progress colour and tells the home screen to
     * update.
     */
    public final ProgressColorListener progressListener = new ProgressColorListener();
    public static final int hideModeTitleRes = R.string.toolbar_slide_hide_mode;
    /**
     * Labels for the bottom bar hide mode, indexed by the stored mode 0 to 2; values outside that
     * range are shown as index 0.
     */
    public static final int[] hideModeNameRes = {
            R.string.toolbar_slide_hide_mode_normal,
            R.string.toolbar_slide_hide_mode_disabled,
            R.string.toolbar_slide_hide_mode_full,
    };
    /**
     * Labels for the AI button action, indexed 0 or 1.
     */
    public static final int[] aiClickActionNameRes = {
            R.string.v8_bottom_ai_click_action_search,
            R.string.v8_bottom_ai_click_action_panel,
    };

    public static final int[] searchModeNameRes = {
            R.string.search_in_window,
            R.string.page_search,
    };

    public static final int[] themeColorNameRes = {
            R.string.night_theme_color_0,
            R.string.night_theme_color_1,
    };

    /**
     * Indexed directly by the stored "PROGRESSPOSITIONTOPv2" value, so that value must stay from 0
     * to 2.
     */
    public static final int[] progressPositionNameRes = new int[]{
            R.string.top,
            R.string.bottom,
            R.string.below
    };
    /**
     * Indexed directly by the stored "padposition" value, so it must be 0 or 1.
     */
    public static final int[] padPositionNameRes = new int[]{
            R.string.top,
            R.string.bottom
    };
    /**
     * Shared by the book-history and new-tab style rows, each indexed by its own stored key.
     */
    public static final int[] bookHistoryStyleNameRes = new int[]{
            R.string.popup,
            R.string.page_n
    };



    public static ArrayList buildStyleSettleItems(BaseBackActivity baseBackActivity) {

        // Switch values: "0" means on, "1" means off
        ArrayList items = new ArrayList();
        items.add(new SettleActivityBean(-1, baseBackActivity.getString(R.string.ui_settle), SettleAdapter.SettleItemType.MAINTITLE,null));

        items.add(new SettleActivityBean(-1, baseBackActivity.getString(R.string.normal_done), SettleItemType.SBLIT,null));

        items.add(new SettleActivityBean(308, baseBackActivity.getString(R.string.ui_home), SettleAdapter.SettleItemType.SELECT, ""));
        items.add(new SettleActivityBean(51, baseBackActivity.getString(R.string.menu_01), SettleAdapter.SettleItemType.SELECT, ""));

        items.add(new SettleActivityBean(11,baseBackActivity.getResources().getString(R.string.HomeActivity_fullscreenmode_settles), SettleAdapter.SettleItemType.SWITCH, AppSettings.getInstance().isFullScreenEnabled()?"0":"1"));


        items.add( new SettleActivityBean(336, baseBackActivity.getString(R.string.progress_color), SettleItemType.BUTTOM,""));
        // The progress position row is offered only on phones that do not use the v8 bottom bar.
        if (!BrowserApp.instance.isPad() && !BaseBottom.isV8Bottom()) {

                items.add( new SettleActivityBean(478, baseBackActivity.getString(R.string.progress_position), SettleAdapter.SettleItemType.BUTTOM,
                        baseBackActivity.getString(progressPositionNameRes[KeyValueStore.kv.decodeInt("PROGRESSPOSITIONTOPv2", 1)])));

        }
        int mode = KeyValueStore.kv.decodeInt("THEMENIGHTv2", 0);
        // Phone-only block with the bottom bar options; the pad mode switch after it is added on
        // every device.
        if (!BrowserApp.instance.isPad()) {
            items.add( new SettleActivityBean(-1,baseBackActivity.getString(R.string.select_you_like), SettleItemType.SBLIT,""));
            items.add(new SettleActivityBean(311,baseBackActivity.getString(R.string.custom_bottom_view), SettleAdapter.SettleItemType.SELECT, ""));
            items.add(new SettleActivityBean(339, baseBackActivity.getString(R.string.shodw_result),SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("LONGCLICKVER", true) ? "0" : "1"));
            int hideMode = AppSettings.getInstance().getBottomHideMode();
            if (BaseBottom.isV8Bottom()) {
                // Clamps the stored mode into the label array's range; for example, a stored 5 is
                // shown as mode 0.
                int safeHideMode = hideMode >= 0 && hideMode < 3
                        ? hideMode
                        : 0;
                items.add(new SettleActivityBean(507,
                        baseBackActivity.getString(hideModeTitleRes),
                        SettleAdapter.SettleItemType.SELECT,
                        baseBackActivity.getString(hideModeNameRes[safeHideMode])));
                items.add(new SettleActivityBean(511,
                        baseBackActivity.getString(R.string.home_bottom_blur_show),
                        SettleAdapter.SettleItemType.SWITCH,
                        KeyValueStore.kv.decodeBool("V8_BOTTOM_HOME_BLUR_SHOW", true) ? "0" : "1"));
                String aiClickActionTitle = baseBackActivity.getString(R.string.v8_bottom_ai_click_action_title);
                // Values outside 0 to 1 get the unset label, and the -1 passed here is itself
                // outside that range.
                int aiClickAction = MmkvPrefs.getInt(-1, "V8_BOTTOM_AI_CLICK_ACTIONv2");
                String aiClickActionValue = aiClickAction >= 0
                        && aiClickAction < 2
                        ? baseBackActivity.getString(aiClickActionNameRes[aiClickAction])
                        : baseBackActivity.getString(R.string.v8_bottom_ai_click_action_unset);
                SettleActivityBean aiClickActionItem = new SettleActivityBean(510,
                        aiClickActionTitle,
                        SettleAdapter.SettleItemType.SELECT,
                        aiClickActionValue);
                aiClickActionItem.setSmallIntro(R.string.v8_bottom_ai_click_action_desc);
                items.add(aiClickActionItem);
            } else {
                items.add(new SettleActivityBean(55, baseBackActivity.getString(R.string.auto_hide_func),SettleAdapter.SettleItemType.SWITCH,AppSettings.getInstance().isTouchHideBottom()?"0":"1"));
            }
            // Shows the stored extra height with a "dp" suffix; for example, 12 becomes "12dp".
            SettleActivityBean extraHeightItem = new SettleActivityBean(531,
                    baseBackActivity.getString(R.string.bottom_extra_height),
                    SettleAdapter.SettleItemType.SELECT,
                    KeyValueStore.kv.decodeInt("BOTTOM_EXTRA_HEIGHT", 0) + "dp");
            extraHeightItem.setSmallIntro(R.string.bottom_extra_height_desc);
            items.add(extraHeightItem);
            // The floating-control switch appears only while scroll hiding is on, and the bottom
            // ball entry only while that switch is also on; both read "USERFLOATSHOWBOTTOM".
            if(AppSettings.getInstance().isTouchHideBottom() ){
                boolean showBottomx=MmkvPrefs.getBoolean("USERFLOATSHOWBOTTOM", true);
                SettleActivityBean bean=new SettleActivityBean(403,baseBackActivity.getString(R.string.use_float_ctrol), SettleAdapter.SettleItemType.SWITCH,MmkvPrefs.getBoolean("USERFLOATSHOWBOTTOM", true) ? "0" : "1");
                bean.setSmallIntro(R.string.use_float_ctrol_1);
                items.add(bean);
                if(showBottomx) {
                    items.add(new SettleActivityBean(479, baseBackActivity.getString(R.string.bottom_ball_settle), SettleItemType.BUTTOM, ""));
                }
            }

        }
        items.add( new SettleActivityBean(-1,baseBackActivity.getString(R.string.pad_mode), SettleItemType.SBLIT,""));

        items.add( new SettleActivityBean(312,baseBackActivity.getString(R.string.pad_mode), SettleAdapter.SettleItemType.SWITCH,  AppPrefs.isPadMode()?"0":"1"));
        // Pad-only block. It repeats item ids 55, 403 and 479 from the phone block, which never
        // runs on the same device, with a pad-specific title for 55.
        if (BrowserApp.instance.isPad()) {

            items.add( new SettleActivityBean(489,baseBackActivity.getString(R.string.pad_position), SettleAdapter.SettleItemType.SELECT, baseBackActivity.getString(padPositionNameRes[KeyValueStore.kv.decodeInt("padposition", 0)])));
            // The point mode is shown as its plain number.
            items.add( new SettleActivityBean(340,baseBackActivity.getString(R.string.muti_points), SettleAdapter.SettleItemType.SELECT,""+ AppSettings.getInstance().getPadPointMode()));
            items.add( new SettleActivityBean(375,baseBackActivity.getString(R.string.use_pc_tab), SettleAdapter.SettleItemType.SWITCH,KeyValueStore.kv.decodeBool("PADUSERPCPAGE",true)?"0":"1"));
            items.add( new SettleActivityBean(491,baseBackActivity.getString(R.string.book_history_style), SettleAdapter.SettleItemType.SELECT,baseBackActivity.getString(bookHistoryStyleNameRes[MmkvPrefs.getInt(0, "BOOKHISTORYSTYLEv2")])));

            // Reuses the book-history labels, indexed by the separate "TABSTYLEv2" key.
            items.add( new SettleActivityBean(520,baseBackActivity.getString(R.string.newpage_settle), SettleAdapter.SettleItemType.SELECT,baseBackActivity.getString(bookHistoryStyleNameRes[MmkvPrefs.getInt(0, "TABSTYLEv2")])));
            items.add( new SettleActivityBean(522,baseBackActivity.getString(R.string.pad_head_icon_settle), SettleItemType.BUTTOM,""));
            items.add( new SettleActivityBean(532,baseBackActivity.getString(R.string.pad_gesture_settle), SettleItemType.BUTTOM,""));
            items.add(new SettleActivityBean(55, baseBackActivity.getString(R.string.scroll_to_hide_view),SettleAdapter.SettleItemType.SWITCH,AppSettings.getInstance().isTouchHideBottom()?"0":"1"));
            if(AppSettings.getInstance().isTouchHideBottom()) {
                boolean showBottomx=MmkvPrefs.getBoolean("USERFLOATSHOWBOTTOM", true);
                SettleActivityBean bean=new SettleActivityBean(403,baseBackActivity.getString(R.string.use_float_ctrol), SettleAdapter.SettleItemType.SWITCH,showBottomx ? "0" : "1");
                bean.setSmallIntro(R.string.use_float_ctrol_1);
                items.add(bean);
                if(showBottomx) {
                    items.add(new SettleActivityBean(479, baseBackActivity.getString(R.string.bottom_ball_settle), SettleItemType.BUTTOM, ""));
                }
            }

            // The stored "SEARCHSTYLEPAD" value, written by onSearchStyleClick, picks the search
            // mode label.
            items.add( new SettleActivityBean(446,baseBackActivity.getString(R.string.search_style), SettleAdapter.SettleItemType.SELECT,baseBackActivity.getString(searchModeNameRes[MmkvPrefs.getInt(0, "SEARCHSTYLEPAD")])));


            // Closes the pad section with an untitled separator row.
            items.add(new SettleActivityBean(-1, "", SettleItemType.SBLIT,""));

        }
        return items;
    }

    public static void toggleFullscreenMode() {
        AppSettings appSettings = AppSettings.getInstance();
        // Stores the inverse of the current fullscreen state under "fsv4"; for example, when
        // fullscreen is on, false is written. The SettleChangeEvent with tag 1 is posted after the
        // write, so the value is already stored when the event goes out.
        boolean isFullscreen = !appSettings.isFullScreenEnabled();
        KeyValueStore.putBoolean("fsv4", isFullscreen);
        SettleChangeEvent homeActivityEvent = new SettleChangeEvent();
        homeActivityEvent.setTag(1);
        EventBus.getDefault().post(homeActivityEvent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.ui_settle);
    }

    @Override
    public final void onSetupComplete() {
        // The list is built by StyleSettleLoader on a worker pool rather than on the calling
        // thread.
        GeekThreadPools.executeWithGeekThreadPool(new StyleSettleLoader(this));
    }

    /** The search-style menu's choice. */
    public final void onSearchStyleClick(String text, int which) {
        // Stores the choice index, then rebuilds the list so the search style row shows the new
        // label.
        MmkvPrefs.putInt(which, "SEARCHSTYLEPAD");
        this.onSetupComplete();
    }

    /** The progress-position menu's choice. */
    public final void onProgressPositionClick(String s, int which) {
        // Stores the index, rebuilds the list so the row shows it, and then shows the restart
        // dialog.
        KeyValueStore.putInt(which, "PROGRESSPOSITIONTOPv2");
        this.onSetupComplete();
        this.showRestartDialog();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the BottomViewUtil instance obtained for this screen after the base teardown.
        BottomViewUtil.getInstance(swipeActivity).release();
    }
}
