/*
 * Builds the video-help settings list, then installs a click handler that acts on each item's pos
 * code. Some codes open a BottomMenu of choices with the current stored value marked. Others flip
 * one boolean preference in place, and code 309 flips a mode and offers a restart. After every
 * handled click, the activity's onSetupComplete runs, including for codes that have no case.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import browser.ui.activities.settle.VideoHelpSettleActivity;
import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

/**
 * “视频辅助”设置页的数据加载逻辑。
 * <p>
 * 它负责在线程中构建条目列表并切回主线程刷新适配器。
 */
public final class VideoHelpSettleLoader implements Runnable {
    public final VideoHelpSettleActivity activity;

    public VideoHelpSettleLoader(VideoHelpSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoHelpSettleActivity settleActivity = activity;
        // The list is assigned before the UI runnable is posted, so the code below reads the
        // finished list.
        settleActivity.items = VideoHelpSettleActivity.buildHelpSettleList(settleActivity.swipeActivity);
        settleActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.refreshAdapter(-1);
                activity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        SimpleListv2Activity simpleListv2Activity = activity;
                        ArrayList<SettleActivityBean> items = simpleListv2Activity.items;
                        // A position at or beyond items.size() is ignored, so neither a setting
                        // change nor onSetupComplete happens.
                        if (items != null && items.size() > i) {
                            VideoHelpSettleActivity ac = activity;
                            String[] options;
                            switch (activity.items.get(i).getPos()) {
                                case 41:
                                    // Restricted builds replace the shared static castChoiceTitles
                                    // with three entries before the menu is shown, and the change
                                    // persists for later clicks and screens.
                                    if (PackageChecks.isRestrictedBuild(ac.swipeActivity)) {
                                        VideoHelpSettleActivity.castChoiceTitles = new int[]{R.string.choise_to, R.string.touping1, R.string.touping3};
                                    }
                                    // DLNA is read with fallback -1, and -1 is shown as choice 0,
                                    // so an unset value marks the first option.
                                    int dlna = MmkvPrefs.getInt(-1, "DLNA");
                                    options = BrowserUtils.buildCheckedOptionsFromResIds(dlna != -1 ? dlna : 0, VideoHelpSettleActivity.castChoiceTitles);
                                    BottomMenu.show(ac.swipeActivity, options, new DlnaSelectListener(ac)).setTitle(ac.getString(R.string.dlna_select));
                                    break;
                                case 99:
                                    MmkvPrefs.putBoolean("UP_CTROL_LIGHT_GETURE", !MmkvPrefs.getBoolean("UP_CTROL_LIGHT_GETURE", false));
                                    break;
                                case 125:
                                    // The stored page mode index defaults to 0 and marks which
                                    // fullModeTitles entry is checked.
                                    options = BrowserUtils.buildCheckedOptionsFromResIds(MmkvPrefs.getInt(0, "USERNERSIONv2"), VideoHelpSettleActivity.fullModeTitles);
                                    BaseBackActivity swipeActivity = ac.swipeActivity;
                                    PageModeListener pageModeListener = new PageModeListener(ac, 2);
                                    pageModeListener.activity = ac;
                                    BottomMenu.show(swipeActivity, options, pageModeListener).setTitle(ac.getString(R.string.page_normal));
                                    break;
                                case 129:
                                    // The checked entry comes from the auto small mode value held
                                    // by AppSettings, not from MmkvPrefs.
                                    options = BrowserUtils.buildCheckedOptionsFromResIds(AppSettings.getInstance().getAutoSmallMode(), VideoHelpSettleActivity.playModeTitles);
                                    BottomMenu.show(ac.swipeActivity, options, new PlayShowModeListener(ac)).setTitle(ac.getString(R.string.play_show_mode));
                                    break;
                                case 305:
                                    // The long-press speed index defaults to 3 when nothing is
                                    // stored.
                                    options = BrowserUtils.markCheckedOption(MmkvPrefs.getInt(3, "ONLONGSPEED"), VideoHelpSettleActivity.speedOptions);
                                    BottomMenu.show(ac.swipeActivity, options, new LongPressSpeedListener(ac)).setTitle(ac.getString(R.string.longclick_settle));
                                    break;
                                case 309:
                                    // The mode is flipped first, then a restart is offered so the
                                    // new value takes effect.
                                    AppSettings.getInstance().setInstead(!AppSettings.getInstance().isInsteadMode());
                                    ac.showRestartDialog();
                                    break;
                                case 359:
                                    // Turning VIDEOCHECK off asks for confirmation first, while
                                    // turning it back on happens at once.
                                    if (MmkvPrefs.getBoolean("VIDEOCHECK", true)) {
                                        ClipboardUtil.showConfirm(ac.swipeActivity, R.string.tip, R.string.close_video_check, new OnDialogButtonClickListener() {
                                            @Override
                                            public final boolean onClick(BaseDialog baseDialog, View view) {
                                                // The flag is read again when the user confirms.
                                                // onSetupComplete is called here because the outer
                                                // call after the switch has already run by then.
                                                boolean z = MmkvPrefs.getBoolean("VIDEOCHECK", true);
                                                MmkvPrefs.putBoolean("VIDEOCHECK", !z);
                                                activity.onSetupComplete();
                                                return false;
                                            }
                                        });
                                    } else {
                                        MmkvPrefs.putBoolean("VIDEOCHECK", !MmkvPrefs.getBoolean("VIDEOCHECK", true));
                                    }
                                    break;
                                case 384:
                                    // Each remaining case flips one boolean. The fallback is true
                                    // for these keys and false for the light-gesture key, so the
                                    // first tap on an unset key stores the opposite of its
                                    // fallback.
                                    MmkvPrefs.putBoolean("VIDEOPLATBACKGROUD", !MmkvPrefs.getBoolean("VIDEOPLATBACKGROUD", true));
                                    break;
                                case 407:
                                    MmkvPrefs.putBoolean("USESCROLLCTROLLAUTOHIDE", !MmkvPrefs.getBoolean("USESCROLLCTROLLAUTOHIDE", true));
                                    break;
                                case 410:
                                    MmkvPrefs.putBoolean("MEDIAHELP", !MmkvPrefs.getBoolean("MEDIAHELP", true));
                                    break;
                                case 411:
                                    MmkvPrefs.putBoolean("MEDIAHELPSHOW", !MmkvPrefs.getBoolean("MEDIAHELPSHOW", true));
                                    break;
                            }
                            // Runs once the switch ends, even when the pos matched no case.
                            activity.onSetupComplete();
                        }
                    }
                });
            }
        });
    }
}
