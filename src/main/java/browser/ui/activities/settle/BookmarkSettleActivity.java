/*
 * Bookmark and history settings screen. buildSettleList reads stored preferences and turns them
 * into an ordered list of rows, each with a numeric id, a row type and a summary string.
 * onSetupComplete queues a SettleItemsLoader on the background pool to refresh the screen. The row
 * handlers open bottom menus or password dialogs, and most of them write the choice to MmkvPrefs
 * and then call onSetupComplete again so the rows reflect the new values. Changes to encryption
 * also post an AddLocalEvent on the EventBus.
 */
package browser.ui.activities.settle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.AddLocalEvent;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import com.kongzue.dialog.v3.BottomMenu;

import unnamed.BookmarkKeyCheckListener;
import unnamed.BookmarkMenuClickListener2;
import unnamed.BookmarkNameInputListener;
import unnamed.DispatchRunnable10;
import org.greenrobot.eventbus.EventBus;
import unnamed.MmkvPrefs;

public class BookmarkSettleActivity extends SimpleListv2Activity {
    public static final int defaultCode = 0;
    /**
     * Filled from the SELECTONE intent extra in onCreate, and -1 when the caller passes none.
     */
    public int selectedIndex = -1;
    public boolean encryptedDirty = false;
    public boolean loadedOnce = false;

    /**
     * Rows with id -1 are section headers (MAINTITLE or SBLIT). For SWITCH rows the summary is "0"
     * when the stored flag is true and "1" when it is false; for example, bookurls unset defaults
     * to false, which gives "1". Rows 390 and 393 are added only conditionally, so later row
     * positions shift with the stored state.
     */
    public static ArrayList buildSettleList(BaseBackActivity activity) {
        ArrayList<SettleActivityBean> result = new ArrayList<>();
        String noOp;

        // Section: Bookmark History
        result.add(new SettleActivityBean(-1, activity.getString(R.string.book_history_settle), SettleAdapter.SettleItemType.MAINTITLE, null));
        // A stored 1 shows the old-component label, and 0 or any other value shows the new one.
        // The save-action and default-home rows below follow the same rule.
        noOp = MmkvPrefs.getInt(0, "BOOKMARK_HISTORY_COMPONENTv2") == 1
                ? activity.getString(R.string.bookmark_history_component_old)
                : activity.getString(R.string.bookmark_history_component_new);
        result.add(new SettleActivityBean(514, activity.getString(R.string.bookmark_history_component), SettleAdapter.SettleItemType.SELECT, noOp));

        // Section: Bookmark Settings
        result.add(new SettleActivityBean(-1, activity.getString(R.string.collect), SettleAdapter.SettleItemType.SBLIT, null));
        String action = MmkvPrefs.getInt(0, "BOOKMARK_SAVE_ACTIONv1") == 1
                ? activity.getString(R.string.bookmark_save_action_edit)
                : activity.getString(R.string.bookmark_save_action_direct);
        result.add(new SettleActivityBean(521, activity.getString(R.string.bookmark_save_action), SettleAdapter.SettleItemType.SELECT, action));

        String homeType = MmkvPrefs.getInt(0, "BOOKMARK_DEFAULT_HOME") == 1
                ? activity.getString(R.string.mobile_bookmarks)
                : activity.getString(R.string.bookmark_default_home_guide);
        result.add(new SettleActivityBean(509, activity.getString(R.string.bookmark_default_home), SettleAdapter.SettleItemType.SELECT, homeType));

        // The true/false preference is inverted into the string code: true becomes "0".
        String openType = MmkvPrefs.getBoolean("BOOKOPENTYPE", false) ? "0" : "1";
        result.add(new SettleActivityBean(389, activity.getString(R.string.collect_type), SettleAdapter.SettleItemType.SWITCH, openType));

        boolean hasEncrypted = MmkvPrefs.hasBookmarkEncryption();
        // The same flag also decides below whether the change-password row 390 exists.
        result.add(new SettleActivityBean(512, activity.getString(R.string.enable_encrypted_bookmark), SettleAdapter.SettleItemType.SWITCH, hasEncrypted ? "0" : "1"));

        if (hasEncrypted) {
            result.add(new SettleActivityBean(390, activity.getString(R.string.change_pw), SettleAdapter.SettleItemType.BUTTOM, ""));
        }

        String showUrl = MmkvPrefs.getBoolean("bookurls", false) ? "0" : "1";
        result.add(new SettleActivityBean(391, activity.getString(R.string.show_url), SettleAdapter.SettleItemType.SWITCH, showUrl));

        String top = MmkvPrefs.getBoolean("CLASSTOP", false) ? "0" : "1";
        result.add(new SettleActivityBean(392, activity.getString(R.string.doc_set_top), SettleAdapter.SettleItemType.SWITCH, top));

        String hapticSummary = MmkvPrefs.getBoolean("BOOKMARK_STAR_HAPTIC", false) ? "0" : "1";
        result.add(new SettleActivityBean(515, activity.getString(com.norvanex.moduleuser.R.string.bookmark_star_haptic_title), SettleAdapter.SettleItemType.SWITCH, hapticSummary));

        // Defaults to true, so with nothing stored the switch summary is "0".
        String rememberPath = MmkvPrefs.getBoolean("REEMBERLASTPATH", true) ? "0" : "1";
        result.add(new SettleActivityBean(486, activity.getString(R.string.remember_last_path), SettleAdapter.SettleItemType.SWITCH, rememberPath));

        String cloudEnabled = MmkvPrefs.getBoolean("UserPreference_cbtonet", true) ? "0" : "1";
        result.add(new SettleActivityBean(496, activity.getString(R.string.book_yun_service), SettleAdapter.SettleItemType.SWITCH, cloudEnabled));

        // Row 393 appears only when a non-empty string is stored under this key.
        String hulianUser = MmkvPrefs.getString("LIANTONGLVXINXI", "");
        if (!TextUtils.isEmpty(hulianUser)) {
            result.add(new SettleActivityBean(393, activity.getString(R.string.hide_statu_code), SettleAdapter.SettleItemType.BUTTOM, ""));
        }

        // Section: History Settings
        result.add(new SettleActivityBean(-1, activity.getString(R.string.hisotry), SettleAdapter.SettleItemType.SBLIT, null));

        // Also defaults to true, unlike the automatic-clear flag below.
        String historyOpenType = MmkvPrefs.getBoolean("HISTORYOPENTYPE", true) ? "0" : "1";
        result.add(new SettleActivityBean(490, activity.getString(R.string.open_in_new_history), SettleAdapter.SettleItemType.SWITCH, historyOpenType));

        String autoClearHistory = MmkvPrefs.getBoolean("AUTOCLEARHISTORY", false) ? "0" : "1";
        result.add(new SettleActivityBean(492, activity.getString(R.string.auto_clear_same), SettleAdapter.SettleItemType.SWITCH, autoClearHistory));

        String historyYun = MmkvPrefs.isHistoryYunSynced() ? "0" : "1";
        result.add(new SettleActivityBean(495, activity.getString(R.string.history_yun), SettleAdapter.SettleItemType.SWITCH, historyYun));

        return result;
    }

    /**
     * Clears the stored layer state, sets the last bookmark folder to the root label, turns the
     * encryption flag off and posts AddLocalEvent. It does not reload the rows; onActivityResult
     * follows it with onSetupComplete.
     */
    public final void resetBookmarkSettings() {
        String root = getString(com.norvanex.moduleuser.R.string.root);
        MmkvPrefs.putString("BOOKMARK_LAYER_LAST_STATE", "");
        MmkvPrefs.saveLastBookDoc(root);
        MmkvPrefs.putBoolean("BOOKMARK_ENCRYPT_ENABLED", false);
        EventBus.getDefault().post(new AddLocalEvent());
    }

    /**
     * Opens an empty, cancelable input dialog and hands the OK press to BookmarkNameInputListener
     * together with callback, which changePassword passes as null.
     */
    public final void showPasswordDialog(Runnable callback) {
        InputDialog.build(swipeActivity)
                .setTitle(com.norvanex.moduleuser.R.string.tip)
                .setMessage(com.norvanex.moduleuser.R.string.pw_tip)
                .setInputText("")
                .setOkButton(com.norvanex.moduleuser.R.string.sure, new BookmarkNameInputListener(this, callback))
                .setCancelButton(com.norvanex.moduleuser.R.string.cancel)
                .setHintText(com.norvanex.moduleuser.R.string.please_input)
                .setCancelable(true)
                .show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1512 with RESULT_OK (-1) resets the settings and reloads; any other
        // result goes only to super.
        if (requestCode == 1512 && resultCode == -1) {
            resetBookmarkSettings();
            onSetupComplete();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(getString(R.string.book_settle));
        selectedIndex = getIntent().getIntExtra("SELECTONE", -1);
    }

    @Override
    public final void onSetupComplete() {
        // Called again by the row handlers after each stored change so the list is rebuilt.
        GeekThreadPools.executeWithGeekThreadPool(new SettleItemsLoader(this));
    }
    /**
     * Row 512. With encryption on it resets the bookmark settings; otherwise a stored key turns it
     * on at once and an empty key asks for a password first.
     */
    public final void toggleEncryption() {
        if (MmkvPrefs.hasBookmarkEncryption()) {
            resetBookmarkSettings();
        } else {
            // Runs before the bookkey lookup below, so the lookup sees whatever this call writes.
            MmkvPrefs.migrateFromPrefs(swipeActivity);
            if (TextUtils.isEmpty(MmkvPrefs.getString("bookkey", ""))) {
                showPasswordDialog(new DispatchRunnable10(this, 0));
            } else {
                // When a key is already stored, only the flag is set and the event posted; the
                // rows are not reloaded in this branch.
                MmkvPrefs.putBoolean("BOOKMARK_ENCRYPT_ENABLED", true);
                EventBus.getDefault().post(new AddLocalEvent());
            }
        }
    }

    /** Called once the password of a newly encrypted bookmark set is stored. */
    public final void onEncryptEnabled() {
        onSetupComplete();
    }

    /** Row 390: an empty key opens the set-password dialog; else the current one is asked first. */
    public final void changePassword() {
        MmkvPrefs.migrateFromPrefs(swipeActivity);
        String bookKey = MmkvPrefs.getString("bookkey", "");
        if (TextUtils.isEmpty(bookKey)) {
            showPasswordDialog(null);
            return;
        }
        // The stored key is handed to BookmarkKeyCheckListener together with the OK press of this
        // dialog.
        InputDialog.build(swipeActivity).setTitle(com.norvanex.moduleuser.R.string.tip)
                .setMessage(getString(com.norvanex.moduleuser.R.string.input_pw)).setInputText("")
                .setOkButton(com.norvanex.moduleuser.R.string.sure, new BookmarkKeyCheckListener(this, bookKey))
                .setCancelButton(com.norvanex.moduleuser.R.string.cancel)
                .setHintText(com.norvanex.moduleuser.R.string.please_input).setCancelable(true).show();
    }

    /** Row 509: picks the bookmark default home; a stored index outside 0..1 checks nothing. */
    public final void showDefaultHomeMenu() {
        // Option order matters: position 0 is the guide and position 1 is mobile bookmarks, which
        // matches buildSettleList showing the mobile label only for a stored 1.
        String[] options = {getString(R.string.bookmark_default_home_guide), getString(R.string.mobile_bookmarks)};
        BottomMenu.show(swipeActivity, options, this::onDefaultHomeClick)
                .setIsCheckeds(checkedAt(MmkvPrefs.getInt(0, "BOOKMARK_DEFAULT_HOME")))
                .setTitle(getString(R.string.bookmark_default_home));
    }

    /** The default-home menu's choice: stores its index and reloads the rows. */
    public final void onDefaultHomeClick(final String s, final int value) {
        // value is the menu position, so it is 0 or 1 for the two options.
        MmkvPrefs.putInt(value, "BOOKMARK_DEFAULT_HOME");
        this.onSetupComplete();
    }

    /** The save-action menu's choice: stores its index and reloads the rows. */
    public final void onSaveActionClick(String text, int position) {
        // A stored 1 makes buildSettleList show the edit label; any other value shows the
        // direct-save label.
        MmkvPrefs.putInt(position, "BOOKMARK_SAVE_ACTIONv1");
        this.onSetupComplete();
    }

    /** Row 514: picks the new or the old bookmark/history component. */
    public final void showHistoryComponentMenu() {
        // Position 0 is the new component and 1 the old one, which matches buildSettleList showing
        // the old label for a stored 1.
        String[] options = {getString(R.string.bookmark_history_component_new), getString(R.string.bookmark_history_component_old)};
        BottomMenu.show(swipeActivity, options, new BookmarkMenuClickListener2(this))
                .setIsCheckeds(checkedAt(MmkvPrefs.getInt(0, "BOOKMARK_HISTORY_COMPONENTv2")))
                .setTitle(getString(R.string.bookmark_history_component));
    }

    /**
     * Builds the two-slot check array that BottomMenu expects, with only the given index set; for
     * example, 1 gives {false, true}. Size 2 matches the two options of each menu that uses it.
     */
    private static boolean[] checkedAt(int index) {
        boolean[] checked = new boolean[2];
        if (index >= 0 && index < 2) {
            checked[index] = true;
        }
        return checked;
    }
}
