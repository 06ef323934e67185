/*
 * Builds the video settings list, then on the UI thread refreshes the adapter and installs a click
 * handler that maps each item's pos code to an action. The actions are a mode menu, flips of
 * stored flags, opening sub-screens, or a restart prompt. The list is assigned before the UI step
 * is posted, so the refresh and later clicks read the new items.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import browser.ui.activities.settle.VideoExoSettleActivity;
import browser.ui.activities.settle.VideoHelpSettleActivity;
import browser.ui.activities.settle.VideoSettleActivity;
import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

public final class SettleListLoader implements Runnable {
    public final VideoSettleActivity activity;

    public SettleListLoader(final VideoSettleActivity videoSettleActivity) {
        this.activity = videoSettleActivity;
    }

    @Override
    public final void run() {
        int[] titles = VideoSettleActivity.fullModeTitles;
        VideoSettleActivity settleActivity = this.activity;
        // buildVideoSettleList runs on whatever thread calls run(), before any UI work.
        settleActivity.items = VideoSettleActivity.buildVideoSettleList(settleActivity.swipeActivity);
        settleActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                VideoSettleActivity uiActivity = SettleListLoader.this.activity;
                int[] uiTitles = VideoSettleActivity.fullModeTitles;
                uiActivity.refreshAdapter(-1);
                uiActivity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SimpleListv2Activity listActivity = SettleListLoader.this.activity;
                        int[] clickTitles = VideoSettleActivity.fullModeTitles;
                        ArrayList<SettleActivityBean> items = listActivity.items;
                        // A null list or an out-of-range position does nothing, not even the
                        // onSetupComplete call at the end.
                        if (items != null && position < items.size()) {
                            switch (SettleListLoader.this.activity.items.get(position).getPos()) {
                                case 125:
                                    VideoSettleActivity menuActivity = SettleListLoader.this.activity;
                                    int[] menuTitles = VideoSettleActivity.fullModeTitles;
                                    // Options come from the title resources and the stored
                                    // USERNERSIONv2 value; the chosen option goes to
                                    // ModeMenuCallback.
                                    String[] options = BrowserUtils.buildCheckedOptionsFromResIds(MmkvPrefs.getInt(0, "USERNERSIONv2"), menuTitles);
                                    BottomMenu.show(menuActivity.swipeActivity, options, new ModeMenuCallback(menuActivity)).setTitle(menuActivity.getString(R.string.page_normal));
                                    break;
                                case 384:
                                    // The read defaults to true, so with no stored value the first
                                    // click stores false.
                                    MmkvPrefs.putBoolean("VIDEOPLATBACKGROUD", !MmkvPrefs.getBoolean("VIDEOPLATBACKGROUD", true));
                                    break;
                                case 448:
                                    SettleListLoader.this.activity.startActivity(new Intent(SettleListLoader.this.activity.swipeActivity, VideoExoSettleActivity.class));
                                    break;
                                case 449:
                                    SettleListLoader.this.activity.startActivity(new Intent(SettleListLoader.this.activity.swipeActivity, VideoHelpSettleActivity.class));
                                    break;
                                case 463:
                                    // A stored 0 becomes 1, and anything else, including the -1
                                    // default for a missing key, becomes 0; the restart dialog
                                    // follows.
                                    KeyValueStore.putInt(KeyValueStore.kv.decodeInt("USERPREFERENCE_YOUTUBEv2", -1) == 0 ? 1 : 0, "USERPREFERENCE_YOUTUBEv2");
                                    SettleListLoader.this.activity.showRestartDialog();
                                    break;
                                case 516:
                                    // This key lives in KeyValueStore, unlike MmkvPrefs above.
                                    // The default is false, so the first toggle turns it on.
                                    KeyValueStore.putBoolean("MEDIANOTIFY", !KeyValueStore.kv.decodeBool("MEDIANOTIFY", false));
                            }

                            // Runs after every in-range click, including pos codes that match no
                            // case.
                            SettleListLoader.this.activity.onSetupComplete();
                        }

                    }
                });
            }
        });
    }
}
