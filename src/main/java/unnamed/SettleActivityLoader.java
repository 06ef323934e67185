/*
 * Builds the video settings list in run and stores it on the activity. It then posts a UI-thread
 * task that refreshes the adapter and installs one click handler. The handler dispatches on each
 * item's pos code: some codes flip a boolean preference in MmkvPrefs, some open a BottomMenu or
 * InputDialog whose choice writes an int preference, and some post a sticky HomeActivityEvent. The
 * items list is shared with the activity and re-read on each click. Every click on an in-range
 * position ends with onSetupComplete, even when it only opens a menu, and the choices handled here
 * call it again once they write their value.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;
import android.widget.AdapterView;

import browser.ui.activities.settle.VideoExoSettleActivity;
import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

public final class SettleActivityLoader implements Runnable {
    public final VideoExoSettleActivity activity;

    public SettleActivityLoader(VideoExoSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int[] loadTitles = VideoExoSettleActivity.fullModeTitles;
        VideoExoSettleActivity settleActivity = this.activity;
        // The list is assigned before runOnUiThread, so the posted task and every later click see
        // these items.
        settleActivity.items = VideoExoSettleActivity.buildSettleList(settleActivity.swipeActivity, settleActivity.fromPlayer);
        // The adapter refresh and the listener setup touch listView, so they are posted to the UI
        // thread.
        settleActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final VideoExoSettleActivity uiActivity = SettleActivityLoader.this.activity;
                int[] uiTitles = VideoExoSettleActivity.fullModeTitles;
                // The adapter is refreshed with -1 before the click listener is attached, so the
                // list reflects the items built in run.
                uiActivity.refreshAdapter(-1);
                uiActivity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        SimpleListv2Activity listActivity = SettleActivityLoader.this.activity;
                        int[] clickTitles = VideoExoSettleActivity.fullModeTitles;
                        ArrayList<SettleActivityBean> items = listActivity.items;
                        // Handles a click that arrives while items is null or shorter than
                        // position. Such a click returns before any action, so onSetupComplete is
                        // not called either.
                        if (items == null || items.size() <= position) {
                            return;
                        }
                        // pos is the item's own code, not its row index. For example, a row at
                        // position 0 whose getPos() is 407 toggles USESCROLLCTROLLAUTOHIDE.
                        int pos = SettleActivityLoader.this.activity.items.get(position).getPos();
                        // Only the DLNA branch uses defaultIndex, as the selection when no DLNA
                        // index has been saved.
                        int defaultIndex = 0;
                        // The nested checks test codes 41, 99, 125, 129, 305, 309, 359, 384, 395,
                        // 407, 410, 411, 451 and 452, then 454 through 460 in the switch. Any
                        // other code does nothing but still reaches onSetupComplete.
                        if (pos != 41) {
                            if (pos != 99) {
                                if (pos == 125) {
                                    VideoExoSettleActivity pageActivity = SettleActivityLoader.this.activity;
                                    int[] pageTitles = VideoExoSettleActivity.fullModeTitles;
                                    // The page menu marks the saved USERNERSIONv2 index,
                                    // defaulting to 0, among fullModeTitles. PageModeListener,
                                    // built with 2, receives the choice.
                                    String[] pageItems = BrowserUtils.buildCheckedOptionsFromResIds(MmkvPrefs.getInt(0, "USERNERSIONv2"), pageTitles);
                                    BottomMenu.show(pageActivity.swipeActivity, pageItems, new PageModeListener(pageActivity, 2)).setTitle(pageActivity.getString(R.string.page_normal));
                                } else if (pos == 129) {
                                    VideoExoSettleActivity playActivity = SettleActivityLoader.this.activity;
                                    int[] playModeTitles = VideoExoSettleActivity.playModeTitles;
                                    // The play mode menu marks AppSettings' auto small mode index
                                    // among playModeTitles.
                                    String[] playItems = BrowserUtils.buildCheckedOptionsFromResIds(AppSettings.getInstance().getAutoSmallMode(), playModeTitles);
                                    // PlayShowModeListener receives the selection. This class
                                    // writes no preference for this menu itself.
                                    PlayShowModeListener playListener = new PlayShowModeListener(playActivity);
                                    BottomMenu playMenu = BottomMenu.show(playActivity.swipeActivity, playItems, playListener);
                                    playMenu.setTitle(playActivity.getString(R.string.play_show_mode));
                                } else if (pos != 305) {
                                    if (pos != 309) {
                                        if (pos != 359) {
                                            if (pos != 384) {
                                                if (pos != 395) {
                                                    if (pos == 407) {
                                                        // Boolean toggles read with a default of true and
                                                        // write the inverse, so a key that was never set
                                                        // becomes false on its first click.
                                                        MmkvPrefs.putBoolean("USESCROLLCTROLLAUTOHIDE", true ^ MmkvPrefs.getBoolean("USESCROLLCTROLLAUTOHIDE", true));
                                                    } else if (pos != 410) {
                                                        if (pos == 411) {
                                                            MmkvPrefs.putBoolean("MEDIAHELPSHOW", true ^ MmkvPrefs.getBoolean("MEDIAHELPSHOW", true));
                                                        } else if (pos != 451) {
                                                            if (pos != 452) {
                                                                switch (pos) {
                                                                    case 454:
                                                                        // PLAY_1 through PLAY_5 follow the same toggle
                                                                        // pattern, each defaulting to true.
                                                                        MmkvPrefs.putBoolean("PLAY_1", true ^ MmkvPrefs.getBoolean("PLAY_1", true));
                                                                        break;
                                                                    case 455:
                                                                        MmkvPrefs.putBoolean("PLAY_2", true ^ MmkvPrefs.getBoolean("PLAY_2", true));
                                                                        break;
                                                                    case 456:
                                                                        MmkvPrefs.putBoolean("PLAY_3", true ^ MmkvPrefs.getBoolean("PLAY_3", true));
                                                                        break;
                                                                    case 457:
                                                                        MmkvPrefs.putBoolean("PLAY_4", true ^ MmkvPrefs.getBoolean("PLAY_4", true));
                                                                        break;
                                                                    case 458:
                                                                        MmkvPrefs.putBoolean("PLAY_5", true ^ MmkvPrefs.getBoolean("PLAY_5", true));
                                                                        break;
                                                                    case 459:
                                                                        // Codes 459 and 460 post a sticky NEWINTENT event
                                                                        // carrying the service or private home page. Because
                                                                        // it is sticky, an EventBus subscriber that
                                                                        // registers later still receives it.
                                                                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightSysApp", BrowserDataHelper.getServiceHomePage()));
                                                                        break;
                                                                    case 460:
                                                                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightSysApp", BrowserDataHelper.getPrivateHomePage()));
                                                                        break;
                                                                }
                                                            } else {
                                                                // The long-tap menu marks the saved
                                                                // VIDEOCLOSEONLONGTAP index, defaulting to 1, while
                                                                // the tap menu below defaults to 0. Both menus use
                                                                // settleTitles.
                                                                String[] longTapItems = BrowserUtils.buildCheckedOptionsFromResIds(MmkvPrefs.getInt(1, "VIDEOCLOSEONLONGTAP"), VideoExoSettleActivity.settleTitles);
                                                                BaseBackActivity longTapHost = SettleActivityLoader.this.activity.swipeActivity;
                                                                BottomMenu longTapMenu = BottomMenu.show(longTapHost, longTapItems, new OnMenuItemClickListener() {
                                                                    @Override
                                                                    public final void onClick(String text, int index) {
                                                                        // Stores the chosen index unchanged. putInt takes
                                                                        // the value first and the key second.
                                                                        MmkvPrefs.putInt(index, "VIDEOCLOSEONLONGTAP");
                                                                        SettleActivityLoader.this.activity.onSetupComplete();
                                                                    }
                                                                });
                                                                longTapMenu.setTitle(SettleActivityLoader.this.activity.getString(R.string.video_settle_3));
                                                            }
                                                        } else {
                                                            String[] tapItems = BrowserUtils.buildCheckedOptionsFromResIds(MmkvPrefs.getInt(0, "VIDEOCLOSEONTAP"), VideoExoSettleActivity.settleTitles);
                                                            BaseBackActivity tapHost = SettleActivityLoader.this.activity.swipeActivity;
                                                            // Each choice in the tap menu writes its index and
                                                            // calls onSetupComplete again, after the call
                                                            // already made when the menu opened.
                                                            BottomMenu tapMenu = BottomMenu.show(tapHost, tapItems, new OnMenuItemClickListener() {
                                                                @Override
                                                                public final void onClick(String text, int index) {
                                                                    MmkvPrefs.putInt(index, "VIDEOCLOSEONTAP");
                                                                    SettleActivityLoader.this.activity.onSetupComplete();
                                                                }
                                                            });
                                                            tapMenu.setTitle(SettleActivityLoader.this.activity.getString(R.string.video_settle_2));
                                                        }
                                                    } else {
                                                        MmkvPrefs.putBoolean("MEDIAHELP", true ^ MmkvPrefs.getBoolean("MEDIAHELP", true));
                                                    }
                                                } else {
                                                    BaseBackActivity speedHost = SettleActivityLoader.this.activity.swipeActivity;
                                                    // The speed prompt accepts only a non-negative
                                                    // integer. Returning false from the OK handler lets
                                                    // the dialog close.
                                                    final InputDialog title = InputDialog.show(speedHost, speedHost.getString(R.string.tip), SettleActivityLoader.this.activity.getString(R.string.tap_speed_tip)).setOkButton(SettleActivityLoader.this.activity.getString(R.string.sure), new OnInputDialogButtonClickListener() {
                                                        @Override
                                                        public final boolean onClick(BaseDialog baseDialog, View buttonView, String input) {
                                                            try {
                                                                // Text such as abc throws NumberFormatException, and
                                                                // -2 fails the sign check. Both fall through to
                                                                // return true, while 0 is accepted.
                                                                int parseInt = Integer.parseInt(input);
                                                                if (parseInt >= 0) {
                                                                    // QUICKSPEED takes the parsed value unchanged with
                                                                    // no upper bound; for example, 15 stores 15.
                                                                    MmkvPrefs.putInt(parseInt, "QUICKSPEED");
                                                                    SettleActivityLoader.this.activity.onSetupComplete();
                                                                    return false;
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            // Keep the dialog open on invalid input.
                                                            return true;
                                                        }
                                                    });
                                                    // The input is prefilled with the current
                                                    // QUICKSPEED, which defaults to 10.
                                                    title.setInputText("" + MmkvPrefs.getInt(10, "QUICKSPEED")).setInputInfo(new InputInfo().setInputType(2));
                                                }
                                            } else {
                                                MmkvPrefs.putBoolean("VIDEOPLATBACKGROUD", true ^ MmkvPrefs.getBoolean("VIDEOPLATBACKGROUD", true));
                                            }
                                        } else if (MmkvPrefs.getBoolean("VIDEOCHECK", true)) {
                                            // Turning VIDEOCHECK off needs confirmation in a
                                            // dialog, while the else branch below turns it back on
                                            // without asking.
                                            ClipboardUtil.showConfirmDialog(SettleActivityLoader.this.activity.swipeActivity, R.string.tip, R.string.close_video_check, new OnDialogButtonClickListener() {
                                                @Override
                                                public final boolean onClick(BaseDialog baseDialog, View buttonView) {
                                                    // The flag is read again inside the callback instead
                                                    // of writing a fixed false, so the write inverts
                                                    // whatever value is stored at confirm time.
                                                    MmkvPrefs.putBoolean("VIDEOCHECK", true ^ MmkvPrefs.getBoolean("VIDEOCHECK", true));
                                                    SettleActivityLoader.this.activity.onSetupComplete();
                                                    return false;
                                                }
                                            });
                                        } else {
                                            MmkvPrefs.putBoolean("VIDEOCHECK", !MmkvPrefs.getBoolean("VIDEOCHECK", true));
                                        }
                                    } else {
                                        // Flips instead mode in AppSettings and then calls
                                        // showRestartDialog.
                                        AppSettings.getInstance().setInstead(!AppSettings.getInstance().isInsteadMode());
                                        SettleActivityLoader.this.activity.showRestartDialog();
                                    }
                                } else {
                                    VideoExoSettleActivity speedActivity = SettleActivityLoader.this.activity;
                                    // The long-press speed menu defaults to index 3 and uses
                                    // markCheckedOption over speedOptions.
                                    String[] speedItems = BrowserUtils.markCheckedOption(MmkvPrefs.getInt(3, "ONLONGSPEED"), VideoExoSettleActivity.speedOptions);
                                    LongPressSpeedListener speedListener = new LongPressSpeedListener(speedActivity);
                                    BottomMenu speedMenu = BottomMenu.show(speedActivity.swipeActivity, speedItems, speedListener);
                                    speedMenu.setTitle(speedActivity.getString(R.string.longclick_settle));
                                }
                            } else {
                                // Unlike the other toggles, this key defaults to false, so its
                                // first click turns it on.
                                MmkvPrefs.putBoolean("UP_CTROL_LIGHT_GETURE", true ^ MmkvPrefs.getBoolean("UP_CTROL_LIGHT_GETURE", false));
                            }
                        } else {
                            VideoExoSettleActivity dlnaActivity = SettleActivityLoader.this.activity;
                            // When hasExtraCastOption holds, the static castChoiceTitles is
                            // replaced with three fixed entries. The replacement stays in place
                            // for later openings of this menu as well.
                            if (PackageChecks.hasExtraCastOption(dlnaActivity.swipeActivity)) {
                                VideoExoSettleActivity.castChoiceTitles = new int[]{R.string.choise_to, R.string.touping1, R.string.touping3};
                            }
                            // A saved DLNA value of -1, which is also the default on read, falls
                            // back to defaultIndex. For example, an unset key gives 0 and a saved
                            // 2 gives 2.
                            int savedIndex = MmkvPrefs.getInt(-1, "DLNA");
                            String[] dlnaItems = BrowserUtils.buildCheckedOptionsFromResIds(savedIndex != -1 ? savedIndex : defaultIndex, VideoExoSettleActivity.castChoiceTitles);
                            // DlnaSelectListener, built with 1, receives the chosen entry.
                            DlnaSelectListener dlnaListener = new DlnaSelectListener(dlnaActivity, 1);
                            BottomMenu dlnaMenu = BottomMenu.show(dlnaActivity.swipeActivity, dlnaItems, dlnaListener);
                            dlnaMenu.setTitle(dlnaActivity.getString(R.string.dlna_select));
                        }
                        SettleActivityLoader.this.activity.onSetupComplete();
                    }
                });
            }
        });
    }
}
