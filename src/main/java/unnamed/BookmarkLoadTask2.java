/*
 * Loads the bookmark settings rows and wires up the settings screen. run builds the item list on
 * the calling thread, then on the UI thread refreshes the adapter, scrolls once to the row for the
 * selected index and installs a click listener. Each click maps the row's pos id to a setting:
 * most rows toggle a stored flag, some open dialogs or bottom menus, and the password and
 * encryption rows go through the stored bookmark key. After most clicks the activity's
 * onSetupComplete runs.
 */
package unnamed;

import app.web.ToastUtil;

import settings.SettingsStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import browser.ui.activities.settle.BookmarkSettleActivity;
import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.beans.AddLocalEvent;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

public final class BookmarkLoadTask2 implements Runnable {
    /**
     * The settings activity whose items, listView and flags are read and written by both the load
     * and the click handling.
     */
    public final BookmarkSettleActivity activity;

    public BookmarkLoadTask2(final BookmarkSettleActivity bookmarkSettleActivity) {
        this.activity = bookmarkSettleActivity;
    }

    @Override
    public final void run() {
        int defaultCode = BookmarkSettleActivity.defaultCode;
        BookmarkSettleActivity settleActivity = this.activity;
        // The list is assigned before anything is posted, so the UI-thread block sees the new
        // items.
        settleActivity.items = BookmarkSettleActivity.buildSettleList(settleActivity.swipeActivity);
        settleActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                BookmarkSettleActivity activity = BookmarkLoadTask2.this.activity;
                // Rebuilds the adapter around the previously selected index before the scroll
                // search below runs.
                activity.refreshAdapter(activity.selectedIndex);

                // scroll once to the entry that matches the selected index
                if (!activity.encryptedDirty && activity.selectedIndex >= 0 && activity.items != null && activity.listView != null) {
                    for(int index = 0; index < activity.items.size(); ++index) {
                        if (activity.items.get(index).getPos() == activity.selectedIndex) {
                            activity.encryptedDirty = true;
                            // Scrolls to the row above the match so that row stays in view: a
                            // match at index 0 gives 0, and a match at index 5 gives 4.
                            final int scrollIndex = Math.max(0, index - 1);
                            activity.listView.post(new ScrollToItemRunnable(activity, scrollIndex));
                            break;
                        }
                    }
                }

                // The listener is set on every run and replaces any listener that a previous load
                // installed.
                activity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SimpleListv2Activity listActivity = BookmarkLoadTask2.this.activity;
                        int defaultCode = BookmarkSettleActivity.defaultCode;
                        ArrayList<SettleActivityBean> items = listActivity.items;
                        // A click whose position falls beyond the current list is ignored, and the
                        // onSetupComplete call at the end is skipped too.
                        if (items != null && items.size() > position) {
                            int pos = BookmarkLoadTask2.this.activity.items.get(position).getPos();
                            // Dispatch uses the item's pos id, not the list position, so row order
                            // can change without touching these cases; unknown ids fall to
                            // default.
                            switch(pos) {
                                // Each toggle reads the flag with its default and stores the
                                // inverse: an unset BOOKOPENTYPE reads false and becomes true.
                                case 389:
                                    SettingsStore.putBoolean("BOOKOPENTYPE", !SettingsStore.getBoolean("BOOKOPENTYPE", false));
                                    break;
                                case 390: {
                                    final BookmarkSettleActivity passwordActivity = BookmarkLoadTask2.this.activity;
                                    // Preferences are migrated before bookkey is read. With no
                                    // key, the password-setup dialog opens with no follow-up
                                    // action.
                                    SettingsStore.migrateFromPrefs(passwordActivity.swipeActivity);
                                    final String bookKey = SettingsStore.getString("bookkey", "");
                                    if (TextUtils.isEmpty(bookKey)) {
                                        passwordActivity.showPasswordDialog(null);
                                        break;
                                    }

                                    // When a key exists, the user is asked to enter the password;
                                    // BookmarkKeyCheckListener receives the activity and the
                                    // stored key.
                                    InputDialog.build(passwordActivity.swipeActivity).setTitle(R.string.tip).setMessage(passwordActivity.getString(R.string.input_pw)).setInputText("").setOkButton(R.string.sure, new BookmarkKeyCheckListener(passwordActivity, bookKey)).setCancelButton(R.string.cancel).setHintText(R.string.please_input).setCancelable(true).show();
                                    break;
                                }
                                case 391:
                                    SettingsStore.putBoolean("bookurls", !SettingsStore.getBoolean("bookurls", false));
                                    // This row and the CLASSTOP row below both post AddLocalEvent
                                    // after storing the new value.
                                    EventHub.getDefault().post(new AddLocalEvent());
                                    break;
                                case 392:
                                    SettingsStore.putBoolean("CLASSTOP", !SettingsStore.getBoolean("CLASSTOP", false));
                                    EventHub.getDefault().post(new AddLocalEvent());
                                    break;
                                case 393:
                                    // Stores an empty string rather than removing the key, then
                                    // posts the event and confirms with a toast.
                                    SettingsStore.putString("LIANTONGLVXINXI", "");
                                    EventHub.getDefault().post(new AddLocalEvent());
                                    ToastUtil.postToast(BookmarkLoadTask2.this.activity.getString(R.string.editsuccess));
                                    break;
                                case 486: {
                                    // Defaults to true. Going from true to false also empties
                                    // BOOKMARK_LAYER_LAST_STATE, while going from false to true
                                    // leaves that state alone.
                                    boolean rememberLastPath = SettingsStore.getBoolean("REEMBERLASTPATH", true);
                                    SettingsStore.putBoolean("REEMBERLASTPATH", !rememberLastPath);
                                    if (rememberLastPath) {
                                        SettingsStore.putString("BOOKMARK_LAYER_LAST_STATE", "");
                                    }
                                    break;
                                }
                                case 490:
                                    SettingsStore.putBoolean("HISTORYOPENTYPE", !SettingsStore.getBoolean("HISTORYOPENTYPE", true));
                                    break;
                                case 492: {
                                    // Only switching auto clear on (old value false) schedules the
                                    // clearing task on the pool right away; switching it off does
                                    // nothing more.
                                    final boolean autoClear = SettingsStore.getBoolean("AUTOCLEARHISTORY", false);
                                    SettingsStore.putBoolean("AUTOCLEARHISTORY", !autoClear);
                                    if (!autoClear) {
                                        DispatchRunnable13 clearTask = new DispatchRunnable13(this, 0);
                                        GeekThreadPools.executeWithGeekThreadPool(new PoolTask(clearTask, 3));
                                    }
                                    break;
                                }
                                case 495:
                                    // The current value comes from isHistoryYunSynced rather than
                                    // a raw read, and its inverse is stored.
                                    SettingsStore.putBoolean("HISTORYYUNSYNC", !SettingsStore.isHistoryYunSynced());
                                    break;
                                case 496: {
                                    final BookmarkSettleActivity syncActivity = BookmarkLoadTask2.this.activity;
                                    // loadedOnce lets only the first click start the cloud sync
                                    // change; later clicks return early and skip onSetupComplete.
                                    if (syncActivity.loadedOnce) {
                                        return;
                                    }

                                    syncActivity.loadedOnce = true;
                                    // The requested state is the inverse of the stored one, whose
                                    // default is true, so an unset preference asks to disable
                                    // sync.
                                    boolean enable = !SettingsStore.getBoolean("UserPreference_cbtonet", true);
                                    final BookmarkSettleActivity callbackActivity = BookmarkLoadTask2.this.activity;
                                    ActivityUtil.setCloudBookmarkSync(new CloudSyncCallback(this), callbackActivity, enable);
                                    break;
                                }
                                case 509: {
                                    final String[] homeOptions = new String[2];
                                    final BookmarkSettleActivity homeActivity = BookmarkLoadTask2.this.activity;
                                    // getInt takes the default before the key. The stored index
                                    // picks which option is pre-checked; values outside 0..1 leave
                                    // both options unchecked.
                                    int homeIndex = SettingsStore.getInt(0, "BOOKMARK_DEFAULT_HOME");
                                    homeOptions[0] = homeActivity.getString(com.norvanex.modulemain.R.string.bookmark_default_home_guide);
                                    homeOptions[1] = homeActivity.getString(com.norvanex.modulemain.R.string.mobile_bookmarks);
                                    boolean[] homeChecked = new boolean[2];
                                    if (homeIndex >= 0 && homeIndex < 2) {
                                        homeChecked[homeIndex] = true;
                                    }

                                    // Picking an option calls onDefaultHomeClick on the activity.
                                    BottomMenu.show(homeActivity.swipeActivity, homeOptions, homeActivity::onDefaultHomeClick).setIsCheckeds(homeChecked)
                                            .setTitle(homeActivity.getString(com.norvanex.modulemain.R.string.bookmark_default_home));
                                    break;
                                }
                                case 512: {
                                    final BookmarkSettleActivity encryptActivity = BookmarkLoadTask2.this.activity;
                                    // If encryption is already on, the row resets the bookmark
                                    // settings. Otherwise a key is needed: with none, the password
                                    // dialog runs DispatchRunnable10 as its follow-up; with one,
                                    // the flag is set and AddLocalEvent is posted at once.
                                    if (SettingsStore.hasBookmarkEncryption()) {
                                        encryptActivity.resetBookmarkSettings();
                                    } else {
                                        SettingsStore.migrateFromPrefs(encryptActivity.swipeActivity);
                                        if (TextUtils.isEmpty(SettingsStore.getString("bookkey", ""))) {
                                            encryptActivity.showPasswordDialog(new DispatchRunnable10(encryptActivity, 0));
                                        } else {
                                            SettingsStore.putBoolean("BOOKMARK_ENCRYPT_ENABLED", true);
                                            EventHub.getDefault().post(new AddLocalEvent());
                                            encryptActivity.onSetupComplete();
                                        }
                                    }
                                    break;
                                }
                                case 514: {
                                    final String[] componentOptions = new String[2];
                                    final BookmarkSettleActivity componentActivity = BookmarkLoadTask2.this.activity;
                                    // Same single-choice pattern as the home menu, stored under
                                    // its own key and handled by BookmarkMenuClickListener2.
                                    int componentIndex = SettingsStore.getInt(0, "BOOKMARK_HISTORY_COMPONENTv2");
                                    componentOptions[0] = componentActivity.getString(com.norvanex.modulemain.R.string.bookmark_history_component_new);
                                    componentOptions[1] = componentActivity.getString(com.norvanex.modulemain.R.string.bookmark_history_component_old);
                                    boolean[] componentChecked = new boolean[2];
                                    if (componentIndex >= 0 && componentIndex < 2) {
                                        componentChecked[componentIndex] = true;
                                    }

                                    BottomMenu.show(componentActivity.swipeActivity, componentOptions, new BookmarkMenuClickListener2(componentActivity)).setIsCheckeds(componentChecked)
                                            .setTitle(componentActivity.getString(com.norvanex.modulemain.R.string.bookmark_history_component));
                                    break;
                                }
                                case 515:
                                    SettingsStore.putBoolean("BOOKMARK_STAR_HAPTIC", !SettingsStore.getBoolean("BOOKMARK_STAR_HAPTIC", false));
                                    break;
                                case 521: {
                                    final String[] saveOptions = new String[2];
                                    final BookmarkSettleActivity saveActivity = BookmarkLoadTask2.this.activity;
                                    // Same pattern again for the save action, handled by
                                    // onSaveActionClick.
                                    int saveIndex = SettingsStore.getInt(0, "BOOKMARK_SAVE_ACTIONv1");
                                    saveOptions[0] = saveActivity.getString(com.norvanex.modulemain.R.string.bookmark_save_action_direct);
                                    saveOptions[1] = saveActivity.getString(com.norvanex.modulemain.R.string.bookmark_save_action_edit);
                                    boolean[] saveChecked = new boolean[2];
                                    if (saveIndex >= 0 && saveIndex < 2) {
                                        saveChecked[saveIndex] = true;
                                    }

                                    BottomMenu.show(saveActivity.swipeActivity, saveOptions, saveActivity::onSaveActionClick).setIsCheckeds(saveChecked)
                                            .setTitle(saveActivity.getString(com.norvanex.modulemain.R.string.bookmark_save_action));
                                    break;
                                }
                                default:
                                    break;
                            }

                            // Runs after every click that reaches the switch, including unknown
                            // ids and the rows that only open a dialog, before any dialog result
                            // arrives.
                            BookmarkLoadTask2.this.activity.onSetupComplete();
                        }

                    }
                });
            }
        });
    }
}
