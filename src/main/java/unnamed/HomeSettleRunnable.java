/*
 * Loads the home-page settings list, then on the UI thread refreshes the adapter, adds the home
 * header once, and installs a row click handler. The handler reads the clicked row's
 * SettleActivityBean and switches on its numeric position code. Depending on the code, a row
 * toggles stored flags, posts EventBus events, or opens bottom menus and function pickers.
 * buildSettleItems runs on whichever thread calls run(), while all view work is posted with
 * runOnUiThread.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;
import android.widget.AdapterView;

import browser.ui.activities.FunctionPickerDialog;
import browser.ui.activities.settle.HomeSettleActivity;

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.HomeFragmentChange;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.HashSet;

public final class HomeSettleRunnable implements Runnable {
    public final HomeSettleActivity activity;

    public HomeSettleRunnable(HomeSettleActivity homeSettleActivity) {
        this.activity = homeSettleActivity;
    }

    @Override
    public final void run() {
        // Assigned before the UI work is posted, so refreshAdapter below sees the new items.
        this.activity.items = HomeSettleActivity.buildSettleItems(this.activity.swipeActivity);
        this.activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                activity.refreshAdapter(-1);
                // An attached header already has a parent, so running this again does not add the
                // header twice.
                if (activity.homeView.getParent() == null) {
                    activity.listView.addHeaderView(activity.homeView);
                }
                // Replaces any earlier listener, so repeated runs leave a single click handler.
                activity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        SettleActivityBean settleActivityBean;
                        try {
                            // The adapter returned here includes the header row. A header added
                            // without data yields null from getItem and is dropped by the null
                            // check below. A wrong item type is caught and ignored.
                            settleActivityBean = (SettleActivityBean) adapterView.getAdapter().getItem(position);
                        } catch (Exception unused) {
                            return;
                        }
                        if (settleActivityBean == null) {
                            return;
                        }
                        // Rows that return here skip the final list refresh.
                        switch (settleActivityBean.getPos()) {
                            // Posts the edit-UI event and then opens the main screen.
                            case 103:
                                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.EDITUIDIALOG));
                                ActivityLauncher2.openMain(activity.swipeActivity, "");
                                return;
                            case 127:
                                // Stores the opposite of the current AppPrefs value, then offers a
                                // restart.
                                KeyValueStore.putBoolean("CEBIANSHUQIANv2", !AppPrefs.isCebianShuqian());
                                activity.showRestartDialog();
                                return;
                            case 328:
                                // The stored mode is used as an index into the animation names.
                                // For example, mode 2 with four names checks only the third row,
                                // and a mode outside the range checks none.
                                final int homeAiMode = AppSettings.getInstance().getHomeAiMode();
                                final String[] animNames = new String[activity.animNameIds.length];
                                boolean[] checkedRows = new boolean[activity.animNameIds.length];
                                for (int i = 0; i < activity.animNameIds.length; i++) {
                                    animNames[i] = activity.getString(activity.animNameIds[i]);
                                    if (i == homeAiMode) {
                                        checkedRows[i] = true;
                                    }
                                }
                                BottomMenu.show(activity.swipeActivity, animNames, new HomeMenuClickListener(activity))
                                        .setIsCheckeds(checkedRows).setTitle(activity.getString(R.string.animing));
                                break;
                            case 378:
                                // The flag reads as true when unset, so the first toggle stores
                                // false.
                                boolean isnightmaskerbg = MmkvPrefs.getBoolean("NIGHTBGMASKER", true);
                                MmkvPrefs.putBoolean("NIGHTBGMASKER", !isnightmaskerbg);
                                // The flag flips either way, but the background event is posted
                                // only in night mode.
                                if (BaseApplication.getAppContext().isNightMode()) {
                                    EventBus.getDefault().post(new HomeFragmentChange(HomeFragmentChange.Type.BGTRANS, null));
                                }
                                break;
                            case 381:
                                KeyValueStore.putBoolean("WEBHOMETOBOTTOM", !AppPrefs.isWebHomeToBottom());
                                // Posted sticky, so a subscriber that registers later still
                                // receives RELOADHOME.
                                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
                                activity.showRestartDialog();
                                break;
                            case 401:
                                // Copies a fixed demo page address to the clipboard, with a label
                                // taken from a string resource.
                                ClipboardUtil.copyText(activity.swipeActivity, "https://browser.example/homedemo.html", activity.getString(R.string.https_norvanex_com_homedemo_html));
                                break;
                            case 409:
                                // Reads as true when unset, so the first toggle stores false.
                                MmkvPrefs.putBoolean("USERSMALLAPPOPENSAME", !MmkvPrefs.getBoolean("USERSMALLAPPOPENSAME", true));
                                break;
                            default:
                                // Codes the outer switch does not handle fall to this second
                                // switch on the same code, then to a third. A code matched by none
                                // of them reaches the final refresh with no other effect.
                                switch (settleActivityBean.getPos()) {
                                    case 316:
                                        // The picker opens with an empty preselected set. A chosen
                                        // position other than -1 is stored and refreshed inside
                                        // the callback, so the return below skips the immediate
                                        // refresh.
                                        new FunctionPickerDialog(activity.swipeActivity, new HashSet<Integer>(), new FunctionPickerDialog.OnSettleSelectedListener() {
                                            @Override
                                            public final void onSettleSelected(SettleActivityBean bean) {
                                                if (bean.getPos() != -1) {
                                                    MmkvPrefs.putInt(bean.getPos(), "CUTOMBOTTOM_10005_6");
                                                    activity.onSetupComplete();
                                                }
                                            }
                                        }).showDialog(false);
                                        return;
                                    case 317:
                                        // Same flow as code 316, but the choice is stored under
                                        // the "_5" key instead of "_6".
                                        new FunctionPickerDialog(activity.swipeActivity, new HashSet<Integer>(), new FunctionPickerDialog.OnSettleSelectedListener() {
                                            @Override
                                            public final void onSettleSelected(SettleActivityBean bean) {
                                                if (bean.getPos() != -1) {
                                                    MmkvPrefs.putInt(bean.getPos(), "CUTOMBOTTOM_10005_5");
                                                    activity.onSetupComplete();
                                                }
                                            }
                                        }).showDialog(false);
                                        return;
                                    default:
                                        switch (settleActivityBean.getPos()) {
                                            case 367: {
                                                // As with code 328, the stored style is used as the
                                                // index of the checked row, and a value outside the
                                                // range checks none.
                                                int searchStyle = MmkvPrefs.getInt(1, "SEARCHSTYLE");
                                                int[] styleNameIds = activity.searchNameIds;
                                                String[] names = new String[styleNameIds.length];
                                                boolean[] checked = new boolean[styleNameIds.length];
                                                for (int i = 0; i < styleNameIds.length; i++) {
                                                    names[i] = activity.getString(styleNameIds[i]);
                                                    if (i == searchStyle) {
                                                        checked[i] = true;
                                                    }
                                                }
                                                BottomMenu.show(activity.swipeActivity, names, new SearchStyleClickListener(activity))
                                                        .setIsCheckeds(checked).setTitle(activity.getString(R.string.search_style));
                                                break;
                                            }
                                            case 368:
                                                HomeSettleActivity.showCustomHtmlDialog(activity, false);
                                                break;
                                            case 369:
                                                HomeSettleActivity.showCustomCssDialog(activity, false);
                                                break;
                                            default:
                                        }
                                }
                        }
                        // Reached after codes 328, 378, 381, 401, 409 and 367 to 369, and after
                        // unmatched codes. Not reached after 103, 127, 316, 317, or a null or
                        // failed item.
                        activity.onSetupComplete();
                    }
                });
            }
        });
    }
}
