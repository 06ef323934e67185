/*
 * Chooses a handler from whichever screen field is set, tested in the order password, search, site
 * permission, download, then setupTask's loader, with the web settings list as the fallback when
 * the loader is null. Apart from the delete handler, each one first ignores positions past the end
 * of its items list, then switches on the row's pos code. Settings are kept in MmkvPrefs or
 * KeyValueStore: toggle rows flip a stored boolean read with its default, and choice rows open a
 * dialog pre-checked from a stored value while the dialog's own listener writes the pick. Most
 * branches end with onSetupComplete so the rows are rebuilt from the new values.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import app.web.FileUtils;
import browser.ui.activities.settle.DownloadSettleActivity;
import browser.ui.activities.settle.NoFreshSettleActivity;
import browser.ui.activities.settle.SinglePowerActivity;
import browser.ui.activities.settle.WebMenuSettleActivity;
import browser.ui.activities.settle.WebSettleActivity;
import browser.ui.activities.settle.base.SimpleListv2Activity;
import browser.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;
import com.norvanex.moduleuser.ui.activitys.PowerActivity;
import com.pelvivel.thread.GeekThreadPools;
import java.util.ArrayList;
import java.util.HashSet;
import org.greenrobot.eventbus.EventBus;
import org.mozilla.geckoview.GeckoRuntime;

/**
 * Handles taps on settings rows, dispatching on the item's pos code rather than the row index. One
 * listener serves the site-permission list, the web, download and no-refresh settings lists.
 */
public final class SettleItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Site-permission source; the activity is reached as setup.builder.activity, and
     * PowerMenuClickListener reads it back through this field.
     */
    public final SettleListSetupRunnable setup;
    /**
     * Download-settings source; its task holds the DownloadSettleActivity whose rows are handled.
     */
    public final SettleListSetup listSetup;
    /**
     * Shared by the web and delete lists: a non-null loader selects the delete handler, otherwise
     * loadTask feeds the web handler.
     */
    public final SettleListSetupTask setupTask;
    /**
     * Set only by its own constructor and not reassigned in this class; the other constructors
     * leave it null, which keeps its branch out of onItemClick.
     */
    public browser.ui.activities.settle.SearchSettleActivity searchActivity;
    public com.norvanex.modulefunc.activitys.BasePasswordBackActivity passwordActivity;

    /**
     * Site-permission list, installed by SettleListSetupRunnable once SettleListBuilder has filled
     * the rows.
     */
    public SettleItemClickListener(SettleListSetupRunnable setup) {
        this.setup = setup;
        this.listSetup = null;
        this.setupTask = null;
    }

    /**
     * Download settings list, served by onDownloadItemClick.
     */
    public SettleItemClickListener(SettleListSetup settleListSetup) {
        this.setup = null;
        this.listSetup = settleListSetup;
        this.setupTask = null;
    }

    /**
     * Search settings list; its branch is tested second in onItemClick.
     */
    public SettleItemClickListener(browser.ui.activities.settle.SearchSettleActivity searchActivity) {
        this.setup = null;
        this.listSetup = null;
        this.setupTask = null;
        this.searchActivity = searchActivity;
    }

    /** The password settings list: hands the tapped row's pos code to the screen. */
    public SettleItemClickListener(com.norvanex.modulefunc.activitys.BasePasswordBackActivity passwordActivity) {
        this.setup = null;
        this.listSetup = null;
        this.setupTask = null;
        this.passwordActivity = passwordActivity;
    }

    /**
     * Which of the two lists this serves is decided at click time from setupTask.loader, not here.
     */
    public SettleItemClickListener(final SettleListSetupTask setupTask) {
        this.setup = null;
        this.listSetup = null;
        this.setupTask = setupTask;
    }

    /**
     * Order matters: the first non-null screen field wins, and a listener built from a
     * SettleListSetupTask falls through to the loader test and then to the web handler.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (passwordActivity != null) {
            // The password screen receives the pos code, not the row index, and a position past
            // the end of its list is dropped.
            if (passwordActivity.settleItems != null && passwordActivity.settleItems.size() > position) {
                passwordActivity.onSettleItemClick(passwordActivity.settleItems.get(position).getPos());
            }
        } else if (searchActivity != null) {
            onSearchItemClick(view, position);
        } else if (setup != null) {
            onPowerItemClick(adapterView, view, position, id);
        } else if (listSetup != null) {
            onDownloadItemClick(adapterView, view, position, id);
        } else if (setupTask.loader != null) {
            onDeleteItemClick(adapterView, view, position, id);
        } else {
            onWebItemClick(adapterView, view, position, id);
        }
    }

    /**
     * Rows of the per-site permission screen for the activity's host. Pos 440 resets the site;
     * 441, 444, 504, 442 and 443 act at once; any other pos opens a three-option status menu for
     * one permission column.
     */
    private void onPowerItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        SinglePowerActivity activity = this.setup.builder.activity;
        if (activity.items != null && activity.items.size() > position) {
            // Looked up again on each tap, so the bean reflects any row saved since the list was
            // built.
            PowerBean powerFindOrCreate = PowerDao.findOrCreate(this.setup.builder.activity.host);
            // The tapped row's pos code; className tells whether the screen was opened from
            // PowerActivity.
            int i = this.setup.builder.activity.items.get(position).getPos();
            String simpleName = this.setup.builder.activity.className;

            // Reset: the stored row is removed only when the bean has an id other than -1 and the
            // query finds it, and the power-bean cache is then reloaded.
            if (i == 440) {
                if (powerFindOrCreate.getId() != -1) {
                    int id = powerFindOrCreate.getId();
                    try {
                        SQLiteDatabase database = DatabaseHelper.getDatabase();
                        // The id is an int, so the concatenated selection reads like "_id = 12"
                        // for a bean with id 12.
                        String selection = "_id = " + id;
                        Cursor query = database.query("power", PowerDao.COLUMNS, selection, null, null, null, null);

                        if (query != null) {
                            if (query.moveToFirst()) {
                                database.delete("power", selection, null);
                            }
                            // The cursor only confirms that the row exists; it is closed before
                            // the cache reload.
                            query.close();
                        }
                        AppSettings.getInstance().loadPowerBeans();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether the delete succeeded or threw, releasing the database for
                        // the next caller.
                        DatabaseHelper.closeDatabase();
                    }
                }
                // Opened from PowerActivity, the screen finishes with result 501 for its caller;
                // that screen never showed the other-settings group, so nothing else is cleared.
                if (TextUtils.equals(simpleName, "PowerActivity")) {
                    this.setup.builder.activity.setResult(501);
                    this.setup.builder.activity.finish();

                } else {
                    // Elsewhere a reset also drops the host from the no-history set and from the
                    // no-refresh list before rebuilding the rows.
                    HashSet<String> sp = SinglePowerActivity.getNoHistorySet();
                    String host = this.setup.builder.activity.host;
                    if (!TextUtils.isEmpty(host)) {
                        if (sp.contains(host)) {
                            sp.remove(host);
                        }
                        // Written back and announced even when the host was absent, so the home
                        // screen rebuilds its no-history list on every reset that has a host.
                        MmkvPrefs.putString("NOHISTORY", GsonProvider.getInstance().getGson().toJson(sp));
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.rebuildNoHistoryList, ""));
                    }
                    if (SinglePowerActivity.containsItem(this.setup.builder.activity.host)) {
                        SinglePowerActivity.removeItem(this.setup.builder.activity.host);
                    }
                    this.setup.builder.activity.onSetupComplete();
                }
            } else {
                // Hands off to the home screen through a DIFINEDFUC event and closes; the return
                // skips the rebuild.
                if (this.setup.builder.activity.items.get(position).getPos() == 441) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "48"));
                    this.setup.builder.activity.finish();
                    return;
                }
                if (this.setup.builder.activity.items.get(position).getPos() == 444) {
                    // Toggles the host in HostWhitelist.customHosts and in the AdWhiteDao store
                    // together, deciding by isAllowed, so the in-memory list and the stored
                    // entries change in step.
                    if (HostWhitelist.getInstance().isAllowed(this.setup.builder.activity.host)) {
                        HostWhitelist.getInstance().customHosts.remove(this.setup.builder.activity.host);
                        AdWhiteDao.removeAdUrl(this.setup.builder.activity.host);
                    } else {
                        HostWhitelist.getInstance().customHosts.add(this.setup.builder.activity.host);
                        AdWhiteDao adWhiteDao = new AdWhiteDao();
                        AdWhiteDao.addAdUrl(this.setup.builder.activity.host);
                    }
                    this.setup.builder.activity.onSetupComplete();
                    return;
                }
                int shift = this.setup.builder.activity.items.get(position).getPos();
                if (shift == 504) {
                    // Any exception is swallowed, which also skips the rebuild, so the row keeps
                    // showing its old value.
                    try {
                        // Membership flips: a present host is removed, an absent one added, and
                        // the set is saved as JSON under LONGPRESSMENU.
                        HashSet<String> sp = SinglePowerActivity.getLongPressMenuSet();
                        String host = this.setup.builder.activity.host;
                        // An empty host leaves the set untouched, but the rows are still rebuilt.
                        if (!TextUtils.isEmpty(host)) {
                            if (sp.contains(host)) {
                                sp.remove(host);
                            } else {
                                sp.add(host);
                            }
                            MmkvPrefs.putString("LONGPRESSMENU", GsonProvider.getInstance().getGson().toJson(sp));
                        }
                        this.setup.builder.activity.onSetupComplete();
                    } catch (Exception e) {
                    }
                } else if (shift == 442) {
                    try {
                        HashSet<String> sp = SinglePowerActivity.getNoHistorySet();
                        String host = this.setup.builder.activity.host;
                        if (!TextUtils.isEmpty(host)) {
                            if (sp.contains(host)) {
                                sp.remove(host);
                            } else {
                                // Only adding a host clears its stored history, through a delete
                                // of entries whose URL contains the host.
                                sp.add(host);
                                SyncHistoryDao.deleteByUrlContaining(host);
                            }
                            MmkvPrefs.putString("NOHISTORY", GsonProvider.getInstance().getGson().toJson(sp));
                            // The home screen is told to rebuild its no-history list after each
                            // change.
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.rebuildNoHistoryList, ""));
                        }
                        this.setup.builder.activity.onSetupComplete();
                    } catch (Exception e) {
                    }
                } else if (shift == 443) {
                    try {
                        // The same flip for the force-no-refresh list kept by SinglePowerActivity.
                        if (SinglePowerActivity.containsItem(this.setup.builder.activity.host)) {
                            SinglePowerActivity.removeItem(this.setup.builder.activity.host);
                        } else {
                            SinglePowerActivity.addNoRefreshItem(this.setup.builder.activity.host);
                        }
                        this.setup.builder.activity.onSetupComplete();
                    } catch (Exception e) {
                    }
                } else {
                    // Stays ask when the pos matches no case, so the menu then shows its ask
                    // option checked.
                    PowerBean.Status status = PowerBean.Status.ask;
                    // Indexed by pos minus 431: pos 433 takes titles[2], and ALL_STATUS_LABS uses
                    // the same offset for its column.
                    String[] titles = {this.setup.builder.activity.swipeActivity.getString(com.norvanex2.modulefunc.R.string.powser_0), this.setup.builder.activity.swipeActivity.getString(com.norvanex2.modulefunc.R.string.powser_2), this.setup.builder.activity.swipeActivity.getString(com.norvanex2.modulefunc.R.string.powser_4), this.setup.builder.activity.swipeActivity.getString(com.norvanex2.modulefunc.R.string.powser_5), this.setup.builder.activity.swipeActivity.getString(com.norvanex2.modulefunc.R.string.powser_6), this.setup.builder.activity.swipeActivity.getString(com.norvanex2.modulefunc.R.string.powser_7), this.setup.builder.activity.swipeActivity.getString(com.norvanex2.modulefunc.R.string.web_request_media), this.setup.builder.activity.swipeActivity.getString(com.norvanex2.modulefunc.R.string.powser_1), this.setup.builder.activity.swipeActivity.getString(com.norvanex2.modulefunc.R.string.powser_3)};
                    String title = "";
                    String column;

                    shift = this.setup.builder.activity.items.get(position).getPos();
                    switch (shift) {
                        case 431:
                            status = powerFindOrCreate.getAudio();
                            title = titles[0];
                            column = PowerDao.ALL_STATUS_LABS[0];
                            break;
                        case 432:
                            status = powerFindOrCreate.getAutoPlay();
                            title = titles[1];
                            column = PowerDao.ALL_STATUS_LABS[1];
                            break;
                        case 433:
                            status = powerFindOrCreate.getVideo();
                            title = titles[2];
                            column = PowerDao.ALL_STATUS_LABS[2];
                            break;
                        case 434:
                            status = powerFindOrCreate.getPopup();
                            title = titles[3];
                            column = PowerDao.ALL_STATUS_LABS[3];
                            break;
                        case 435:
                            status = powerFindOrCreate.getGameMode();
                            title = titles[4];
                            column = PowerDao.ALL_STATUS_LABS[4];
                            break;
                        case 436:
                            status = powerFindOrCreate.getDownload();
                            title = titles[5];
                            column = PowerDao.ALL_STATUS_LABS[5];
                            break;
                        case 437:
                            status = powerFindOrCreate.getMedia();
                            title = titles[6];
                            column = PowerDao.ALL_STATUS_LABS[6];
                            break;
                        case 438:
                            status = powerFindOrCreate.getFirst();
                            title = titles[7];
                            column = PowerDao.ALL_STATUS_LABS[7];
                            break;
                        case 439:
                            status = powerFindOrCreate.getDefaultStatus();
                            title = titles[8];
                            column = PowerDao.ALL_STATUS_LABS[8];
                            break;
                        // An unmatched pos leaves an empty column and an empty title.
                        default:
                            column = "";
                            break;
                    }
                    // PowerMenuClickListener stores the picked index in this column, then reloads
                    // the cache and rebuilds the rows.
                    PowerMenuClickListener powerListener = new PowerMenuClickListener(this, powerFindOrCreate, column);
                    // Option order fixes the stored numbers, so it must stay aligned with the
                    // checked index computed on the next line.
                    String[] options = {this.setup.builder.activity.swipeActivity.getString(com.norvanex.moduleuser.R.string.yunxu), this.setup.builder.activity.swipeActivity.getString(com.norvanex.moduleuser.R.string.deny), this.setup.builder.activity.swipeActivity.getString(com.norvanex.moduleuser.R.string.ask)};
                    // Checked index: ask gives 2, allow gives 0, and any other status gives 1, the
                    // middle option.
                    BottomMenu.show(this.setup.builder.activity.swipeActivity, BrowserUtils.markCheckedOption(status == PowerBean.Status.ask ? 2 : status == PowerBean.Status.allow ? 0 : 1, options), powerListener).setTitle(title);
                    // The rows are rebuilt now while the menu is open, and the listener rebuilds
                    // them again after a pick.
                    this.setup.builder.activity.onSetupComplete();

                }
            }
        }
    }

    /**
     * Web settings rows. Toggle rows flip a stored flag in place, and choice or input rows open a
     * dialog whose listener saves the pick. Whatever the pos, onSetupComplete runs after the
     * switch, so toggles show their new state at once. MmkvPrefs.getInt takes the default first
     * and the key second.
     */
    private void onWebItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SettleLoadTask loadTask = this.setupTask.loadTask;
        if (loadTask.activity.items != null && loadTask.activity.items.size() > i) {
            int pos = loadTask.activity.items.get(i).getPos();
            switch (pos) {
                case 3: {
                    // 0 when go-back mode is off; otherwise 1 if GOBACKALLOW (default true) is
                    // set, else 2. Mode on with GOBACKALLOW false checks the third option; the
                    // value never leaves 0 to 2, so no range check is needed.
                    int checked = AppSettings.getInstance().isGoBackMode() ? ((MmkvPrefs.getBoolean("GOBACKALLOW", true)) ? 1 : 2) : 0;
                    String[] gestrues = new String[3];
                    for (int ix = 0; ix < 3; ix++) {
                        gestrues[ix] = loadTask.activity.getString(WebSettleActivity.gestureOptions[ix]);
                    }
                    boolean[] checkedGestures = new boolean[3];
                    checkedGestures[checked] = true;
                    BottomMenu.show(loadTask.activity.swipeActivity, gestrues, new VideoBackgroundDialogListener(loadTask.activity))
                            .setIsCheckeds(checkedGestures)
                            .setTitle(loadTask.activity.getString(R.string.go_back_for_gesture));
                    break;
                }
                case 7: {
                    String[] L = new String[4];
                    L[0] = loadTask.activity.getString(com.norvanex.moduleuser.R.string.qidong_0);
                    L[1] = loadTask.activity.getString(com.norvanex.moduleuser.R.string.qidong_1);
                    L[2] = loadTask.activity.getString(com.norvanex.moduleuser.R.string.qidong_2);
                    L[3] = loadTask.activity.getString(R.string.Automatically_recover_to_background);
                    // An out-of-range stored value leaves every option unchecked instead of
                    // indexing past the array; the same guard recurs in the other menus below.
                    int autoint = KeyValueStore.kv.decodeInt("autostorev2", 0);
                    boolean[] is = new boolean[4];
                    if (autoint >= 0 && autoint < 4) {
                        is[autoint] = true;
                    }
                    BottomMenu.show(loadTask.activity.swipeActivity, L, new AutoRestoreMenuListener(loadTask.activity))
                            .setIsCheckeds(is)
                            .setTitle(loadTask.activity.swipeActivity.getResources().getString(com.norvanex.moduleuser.R.string.restore_tab_at_startup));
                    break;
                }
                case 10: {
                    // Defaults to 4, so with nothing stored the last of the five options is
                    // checked.
                    int recoveranLast = KeyValueStore.kv.decodeInt("autostoresettle", 4);
                    String[] recoveryan = new String[5];
                    for (int ixq = 0; ixq < 5; ixq++) {
                        recoveryan[ixq] = loadTask.activity.getString(WebSettleActivity.restoreOptions[ixq]);
                    }
                    boolean[] iVRe = new boolean[5];
                    if (recoveranLast >= 0 && recoveranLast < 5) {
                        iVRe[recoveranLast] = true;
                    }
                    BottomMenu.show(loadTask.activity.swipeActivity, recoveryan, new AutoStoreSettleMenuListener(loadTask.activity))
                            .setIsCheckeds(iVRe)
                            .setTitle(R.string.restore_ab_ycle);
                    break;
                }
                case 14: {
                    BaseBackActivity swipeActivity = loadTask.activity.swipeActivity;
                    // This popup is added to the window manager by hand instead of being shown as
                    // a dialog.
                    PdfPrintDialog pd = new PdfPrintDialog(swipeActivity);
                    ViewGroup contentView = pd.contentLayout;
                    View rootView = pd.dialogView;
                    pd.visible = true;
                    // dismissing is set before the view is added, and the add runs only when it
                    // was clear.
                    if (!pd.dismissing) {
                        pd.dismissing = true;
                        // A failure in any step is printed and the remaining steps are skipped.
                        try {
                            WindowManager.LayoutParams lp = swipeActivity.getWindow().getAttributes();
                            swipeActivity.getWindow().setAttributes(lp);
                            // Measure specs of 0 are UNSPECIFIED, so the content takes its natural
                            // size before the scale animation starts.
                            contentView.measure(0, 0);
                            pd.windowManager = (WindowManager) swipeActivity.getSystemService(Context.WINDOW_SERVICE);
                            pd.windowManager.addView(rootView, pd.layoutParams);
                            // Scales the content from 0 to 1 over 200 ms, with
                            // PopupAnimatorListener receiving the animator's lifecycle callbacks.
                            ValueAnimator scaleAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
                            scaleAnim.addUpdateListener(new PopupScaleUpdateListener(contentView));
                            scaleAnim.addListener(new PopupAnimatorListener(pd));
                            scaleAnim.start();
                            // Focus on the root view lets it receive key events such as back while
                            // it is attached to the window.
                            rootView.setFocusable(true);
                            rootView.setFocusableInTouchMode(true);
                            rootView.requestFocus();
                            rootView.requestFocusFromTouch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 15:
                    // The user-agent menu is left to the activity.
                    loadTask.activity.showUaMenu();
                    break;
                case 19: {
                    MessageDialog fontDialog = MessageDialog.build(loadTask.activity.swipeActivity);
                    // The message is cleared; the body is the font-size layout bound by
                    // FontSizeDialogBinder.
                    fontDialog.setMessage(null);
                    fontDialog.setTitle(R.string.page_font_size);
                    fontDialog.setCustomView(R.layout.dialog_font_size, new FontSizeDialogBinder(loadTask.activity));
                    fontDialog.setOkButton(R.string.sure, new SettleOkListener(loadTask.activity))
                            .setCancelButton(R.string.cancel, new FontSizeCancelListener());
                    fontDialog.show();
                    break;
                }
                case 27: {
                    String[] Lanti = new String[5];
                    Lanti[0] = loadTask.activity.getString(com.norvanex.moduleuser.R.string.cl0);
                    Lanti[1] = loadTask.activity.getString(com.norvanex.moduleuser.R.string.cl1);
                    Lanti[2] = loadTask.activity.getString(com.norvanex.moduleuser.R.string.cl2);
                    Lanti[3] = loadTask.activity.getString(com.norvanex.moduleuser.R.string.cl3);
                    Lanti[4] = loadTask.activity.getString(com.norvanex.moduleuser.R.string.cl4);
                    // init runs before preferences is read; flags cl0 to cl4 fill the checks, and
                    // only cl0 defaults to on.
                    UserAgentPrefs.init(loadTask.activity.swipeActivity);
                    final boolean[] checkedItemsanti = new boolean[5];
                    checkedItemsanti[0] = UserAgentPrefs.preferences.getBoolean("cl0", true);
                    checkedItemsanti[1] = UserAgentPrefs.preferences.getBoolean("cl1", false);
                    checkedItemsanti[2] = UserAgentPrefs.preferences.getBoolean("cl2", false);
                    checkedItemsanti[3] = UserAgentPrefs.preferences.getBoolean("cl3", false);
                    checkedItemsanti[4] = UserAgentPrefs.preferences.getBoolean("cl4", false);
                    AlertDialog.Builder annoyDialogBuilder = new AlertDialog.Builder(loadTask.activity);
                    annoyDialogBuilder.setTitle(com.norvanex.moduleuser.R.string.cl6);
                    annoyDialogBuilder.setMultiChoiceItems(Lanti, checkedItemsanti, new AnnoyClickListener());
                    annoyDialogBuilder.setPositiveButton(com.norvanex.moduleuser.R.string.sure, new AnnoyOkListener());
                    annoyDialogBuilder.setNegativeButton(com.norvanex.moduleuser.R.string.cancel, new AnnoyCancelListener());
                    annoyDialogBuilder.create().show();
                    break;
                }
                case 32: {
                    // The in-memory refreshEnabled and the stored RESH flag are set to the same
                    // flipped value.
                    boolean isResh = !GsonProvider.getInstance().refreshEnabled;
                    KeyValueStore.putBoolean("RESH", isResh);
                    GsonProvider.getInstance().refreshEnabled = isResh;
                    break;
                }
                case 35: {
                    AlertDialog.Builder imageLoadBuilder = new AlertDialog.Builder(loadTask.activity.swipeActivity, R.style.MyDialog);
                    // A plain list with no pre-checked item; ImageLoadItemListener handles the
                    // pick.
                    imageLoadBuilder.setItems(StringUtil.toCharSequences(WebSettleActivity.imageLoadOptions), new ImageLoadItemListener(loadTask.activity));
                    AlertDialog imageLoadDialog = imageLoadBuilder.create();
                    imageLoadDialog.show();
                    break;
                }
                case 36: {
                    // Mode index from MmkvPrefs.getMenuVersion, checked only when it falls within
                    // the three options.
                    int menuMode = MmkvPrefs.getMenuVersion();
                    int[] menuOptions = {R.string.caidan_0, R.string.txt_no_menu, R.string.caidan_2};
                    String[] menus = new String[3];
                    for (int ix = 0; ix < 3; ix++) {
                        menus[ix] = loadTask.activity.getString(menuOptions[ix]);
                    }
                    boolean[] isMenu = new boolean[3];
                    if (menuMode >= 0 && menuMode < 3) {
                        isMenu[menuMode] = true;
                    }
                    BottomMenu.show(loadTask.activity.swipeActivity, menus, new VipCheckCallback(loadTask.activity))
                            .setIsCheckeds(isMenu)
                            .setTitle(loadTask.activity.getString(R.string.page_menu));
                    break;
                }
                case 37:
                    // Proxy input prefilled with the stored daili value, empty when none;
                    // ProxyInputClickListener handles the entry.
                    InputDialog.build(loadTask.activity.swipeActivity)
                            .setTitle(R.string.tip)
                            .setMessage(loadTask.activity.getString(R.string.ip_tip2))
                            .setInputText(KeyValueStore.kv.decodeString("daili", ""))
                            .setOkButton(R.string.sure, new ProxyInputClickListener(loadTask.activity))
                            .setCancelButton(R.string.cancel)
                            .setCancelable(true)
                            .show();
                    break;
                case 53: {
                    // needRefresh is set on both paths below, before the confirmation check.
                    PackageChecks.needRefresh = true;
                    // Turning newpage on while the back-no-refresh level from case 59 is above 0
                    // goes through a confirm dialog whose ok button reaches
                    // NewPageConfirmListener; the flag is not flipped here, and the break leads to
                    // the shared rebuild.
                    if (!KeyValueStore.kv.decodeBool("newpage", false) && AppPrefs.getBackNoFresh() > 0) {
                        MessageDialog.show(loadTask.activity.swipeActivity, R.string.tip, R.string.open_page_fresh_confi2)
                                .setOnOkButtonClickListener(new NewPageConfirmListener(loadTask.activity))
                                .setCancelButton(R.string.cancel)
                                .setOnCancelButtonClickListener(new CancelDialogListener());
                        break;
                    }
                    AppSettings appSettings = AppSettings.getInstance();
                    boolean newPage = KeyValueStore.kv.decodeBool("newpage", false);
                    KeyValueStore.putBoolean("newpage", !newPage);
                    // flagX takes the value from before the flip: with newpage false, true is
                    // stored and flagX becomes 0.
                    appSettings.flagX = newPage ? 1 : 0;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SETTLENEWPAGE));
                    break;
                }
                case 54:
                    KeyValueStore.putBoolean("STATUSCOLOR", !KeyValueStore.kv.decodeBool("STATUSCOLOR", true));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOAOTTOM));
                    break;
                case 56: {
                    String[] L1 = new String[4];
                    L1[0] = loadTask.activity.getString(R.string.notress_0);
                    L1[1] = loadTask.activity.getString(R.string.notress_1);
                    L1[2] = loadTask.activity.getString(R.string.notress_2);
                    L1[3] = loadTask.activity.getString(R.string.notress_3);
                    boolean[] checkedItems = new boolean[4];
                    // All four no-trace flags default to on.
                    checkedItems[0] = MmkvPrefs.getBoolean("notress0", true);
                    checkedItems[1] = MmkvPrefs.getBoolean("notress1", true);
                    checkedItems[2] = MmkvPrefs.getBoolean("notress2", true);
                    checkedItems[3] = MmkvPrefs.getBoolean("notress3", true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(loadTask.activity, R.style.MyDialog);
                    builder.setTitle(R.string.traceless_privacy_mode_configuration);
                    builder.setMultiChoiceItems(L1, checkedItems, new NoTraceModeClickListener());
                    builder.setPositiveButton(com.norvanex.moduleuser.R.string.sure, new NoTraceModeOkListener());
                    builder.setNegativeButton(com.norvanex.moduleuser.R.string.cancel, new NoTraceModeCancelListener());
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    break;
                }
                case 59: {
                    // The same getBackNoFresh value that gates the confirmation in case 53.
                    final int values8 = AppPrefs.getBackNoFresh();
                    String[] L8 = new String[4];
                    for (int ix = 0; ix < 4; ix++) {
                        L8[ix] = loadTask.activity.getString(WebSettleActivity.freshOptions[ix]);
                    }
                    boolean[] is8 = new boolean[4];
                    if (values8 >= 0 && values8 < 4) {
                        is8[values8] = true;
                    }
                    BottomMenu.show(loadTask.activity.swipeActivity, L8, new ResetMenuClickListener(loadTask.activity))
                            .setIsCheckeds(is8)
                            .setTitle(loadTask.activity.getString(R.string.nofreshbl));
                    break;
                }
                case 128:
                    KeyValueStore.putBoolean("POWERSMALLWEBMSG", !KeyValueStore.kv.decodeBool("POWERSMALLWEBMSG", false));
                    break;
                case 301: {
                    // With a current user, nickname and avatar are URL-encoded and the key is sent
                    // only as its MD5 hex; without one, the bare feedback page opens.
                    UserMsgBean userMsgBean = UserSession.getCurrentUser();
                    if (userMsgBean != null) {
                        String nikname = Uri.encode(userMsgBean.getNickname());
                        String img = Uri.encode(userMsgBean.getImg());
                        String mKey = MiscUtils3.md5Hex(userMsgBean.getMkey());
                        ActivityLauncher2.openLightApp(loadTask.activity.swipeActivity, "https://support.qq.com/product/YOUR_PRODUCT_ID?nickname=" + nikname + "&avatar=" + img + "&openid=" + mKey);
                        break;
                    }
                    ActivityLauncher2.openLightApp(loadTask.activity.swipeActivity, "https://support.qq.com/product/YOUR_PRODUCT_ID");
                    break;
                }
                case 303:
                    loadTask.activity.swipeActivity.startActivity(new Intent(loadTask.activity.swipeActivity, PowerActivity.class));
                    break;
                case 318:
                    // Followed by the restart prompt, as are the other engine flags at 323, 377,
                    // 467, 488 and 502.
                    KeyValueStore.putBoolean("enterpriseRootsEnabled", !KeyValueStore.kv.decodeBool("enterpriseRootsEnabled", true));
                    loadTask.activity.showRestartDialog();
                    break;
                case 320:
                    WebSettleActivity.showFontMenu(loadTask.activity);
                    break;
                case 321:
                    ActivityLauncher2.openMain(loadTask.activity.swipeActivity, "");
                    // Opens the main screen, then posts a TOURL event for the club page ending in
                    // ttf.html.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, CloudUrls.clubUrl().concat("ttf.html")));
                    break;
                case 323:
                    KeyValueStore.putBoolean("doubleTapZoomingEnabled", !KeyValueStore.kv.decodeBool("doubleTapZoomingEnabled", false));
                    loadTask.activity.showRestartDialog();
                    break;
                case 324: {
                    // The default comes from a device check in BrowserUtils.
                    boolean cans = MmkvPrefs.getBoolean("CANSAVELIFE", !BrowserUtils.isHuaweiDevice());
                    // When overlay drawing or the app op is allowed and the flag is on, the tap
                    // turns it off; any other tap turns it on.
                    if ((Settings.canDrawOverlays(loadTask.activity.swipeActivity) || BrowserUtils.isAppOpAllowed(loadTask.activity.swipeActivity)) && cans) {
                        MmkvPrefs.putBoolean("CANSAVELIFE", false);
                        break;
                    }
                    // From here the flag is on; without overlay permission the system overlay
                    // settings for this package open, with request code 1002 for the result.
                    MmkvPrefs.putBoolean("CANSAVELIFE", true);
                    // 悬浮窗
                    if (!Settings.canDrawOverlays(loadTask.activity.swipeActivity)) {
                        Intent intent = new Intent(
                                android.provider.Settings
                                        .ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:"
                                + loadTask.activity.swipeActivity.getPackageName()));
                        loadTask.activity.startActivityForResult(intent, 1002);
                    }
                    break;
                }
                case 325: {
                    BaseBackActivity lifeActivity = loadTask.activity.swipeActivity;
                    // Number-only input prefilled with CANSAVELIFETIME, default 5;
                    // CanSaveLifeInputListener handles the entry.
                    InputDialog.show(lifeActivity, lifeActivity.getString(R.string.tip), loadTask.activity.getString(R.string.input_time))
                            .setOkButton(loadTask.activity.getString(R.string.start_use), new CanSaveLifeInputListener(this))
                            .setInputText("" + MmkvPrefs.getInt(5, "CANSAVELIFETIME"))
                            .setInputInfo(new InputInfo()
                                    .setInputType(InputType.TYPE_CLASS_NUMBER));
                    break;
                }
                case 326:
                    MmkvPrefs.putBoolean("MUSICBACKKEEPLIFE", !MmkvPrefs.getBoolean("MUSICBACKKEEPLIFE", true));
                    break;
                case 327: {
                    // Three-way mode from allowInsecureConnections, default 0, checked only when
                    // in range.
                    int httpsMode = KeyValueStore.kv.decodeInt("allowInsecureConnections", 0);
                    String[] httpsItems = new String[3];
                    for (int ix = 0; ix < 3; ix++) {
                        httpsItems[ix] = loadTask.activity.getString(WebSettleActivity.httpsOptions[ix]);
                    }
                    boolean[] isHttps = new boolean[3];
                    if (httpsMode >= 0 && httpsMode < 3) {
                        isHttps[httpsMode] = true;
                    }
                    BottomMenu.show(loadTask.activity.swipeActivity, httpsItems, new HttpsClickListener(loadTask.activity))
                            .setIsCheckeds(isHttps)
                            .setTitle("Https-Only");
                    break;
                }
                case 337:
                    // The assignment inside the call sets AppSettings.disabled to the flipped
                    // value and stores that same value.
                    KeyValueStore.putBoolean("BACKNOFRESH", AppSettings.getInstance().disabled = !KeyValueStore.kv.decodeBool("BACKNOFRESH", false));
                    break;
                case 358: {
                    ImageView imageView = new ImageView(loadTask.activity.swipeActivity);
                    // The image is fitted into a fixed 115 by 163 dp box, converted to pixels for
                    // Glide.
                    GlideOptions sizeOptions = new GlideOptions().override(ScreenUtils.dpToPx(115.0F), ScreenUtils.dpToPx(163.0F));
                    GlideOptions imageOptions = sizeOptions.transform(new com.bumptech.glide.load.resource.bitmap.FitCenter());
                    com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(imageView.getContext())
                            .load("https://files.browser.example/img/phone_left_right.png");
                    request.apply(imageOptions);
                    request.into(imageView);
                    MessageDialog.show(loadTask.activity.swipeActivity, R.string.tip, R.string.shoushi_tip)
                            .setCustomView(imageView)
                            .setOnOkButtonClickListener(new GestureTipOkListener());
                    break;
                }
                case 366: {
                    // Stored GOBACKWITHSHv2 and the in-memory goBackWithShEnabled get the same
                    // flipped value; the default is true.
                    boolean restnivxx = !MmkvPrefs.getBoolean("GOBACKWITHSHv2", true);
                    MmkvPrefs.putBoolean("GOBACKWITHSHv2", restnivxx);
                    GsonProvider.getInstance().goBackWithShEnabled = restnivxx;
                    break;
                }
                case 370: {
                    String[] internalSettleIndex = new String[5];
                    internalSettleIndex[0] = loadTask.activity.getString(R.string.not_open);
                    internalSettleIndex[1] = "CloudFlare";
                    internalSettleIndex[2] = "NextDns";
                    internalSettleIndex[3] = loadTask.activity.getString(R.string.custom_I);
                    internalSettleIndex[4] = loadTask.activity.getString(R.string.trr_smart);
                    // Stored resolver index, default 0 for the not-open option; five options,
                    // checked only when in range.
                    int iLast = KeyValueStore.kv.decodeInt("DOHSETTLEINDEX", 0);
                    boolean[] iILast = new boolean[5];
                    if (iLast >= 0 && iLast < 5) {
                        iILast[iLast] = true;
                    }
                    BottomMenu.show(loadTask.activity.swipeActivity, internalSettleIndex, new DohMenuClickListener(loadTask.activity))
                            .setIsCheckeds(iILast)
                            .setTitle(R.string.open_doh);
                    break;
                }
                case 371:
                    KeyValueStore.putBoolean("MEMORYGC", !KeyValueStore.kv.decodeBool("MEMORYGC", false));
                    // After the flip, MemoryGcTask runs on the shared thread pool.
                    GeekThreadPools.executeWithGeekThreadPool(new MemoryGcTask(this));
                    break;
                case 372: {
                    // The default mode is 1 on the alternate build and 0 otherwise, used only when
                    // nothing is stored.
                    final int defaultGoBackMode = PackageChecks.isAlternateBuild(loadTask.activity.swipeActivity) ? 1 : 0;
                    final int valuesgg = KeyValueStore.kv.decodeInt("GOBACKMODEv2", defaultGoBackMode);
                    String[] Cgg = new String[2];
                    for (int ix = 0; ix < 2; ix++) {
                        Cgg[ix] = loadTask.activity.getString(WebSettleActivity.horizontalOptions[ix]);
                    }
                    boolean[] isgg = new boolean[2];
                    if (valuesgg >= 0 && valuesgg < 2) {
                        isgg[valuesgg] = true;
                    }
                    BottomMenu.show(loadTask.activity.swipeActivity, Cgg, new HorizontalDialogListener(loadTask.activity))
                            .setIsCheckeds(isgg).setTitle(R.string.goback_motation);
                    break;
                }
                case 373: {
                    boolean gobackallow = !MmkvPrefs.getBoolean("GOBACKALLOW", true);
                    MmkvPrefs.putBoolean("GOBACKALLOW", gobackallow);
                    break;
                }
                case 374:
                    // Opens the main screen, then lists the engine's web extensions and passes
                    // them to ExtensionListConsumer.
                    ActivityLauncher2.openMain(loadTask.activity.swipeActivity, "");
                    ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController()
                            .list().accept(new com.norvanex.geckomainbase.ExtensionListConsumer());
                    break;
                case 377: {
                    boolean inputaZoom = !KeyValueStore.kv.decodeBool("inputAutoZoomEnabled", true);
                    KeyValueStore.putBoolean("inputAutoZoomEnabled", inputaZoom);
                    loadTask.activity.showRestartDialog();
                    break;
                }
                case 385:
                    loadTask.activity.startActivity(new Intent(loadTask.activity.swipeActivity, NoFreshSettleActivity.class));
                    break;
                case 386: {
                    boolean HIGHLEVEL = !MmkvPrefs.getBoolean("HIGHLEVEL", false);
                    MmkvPrefs.putBoolean("HIGHLEVEL", HIGHLEVEL);
                    break;
                }
                case 387: {
                    BaseBackActivity activity = loadTask.activity.swipeActivity;
                    // Number-only input prefilled with CLEAROUTHISTORY, default 30.
                    InputDialog.show(activity, activity.getString(R.string.tip), loadTask.activity.getString(R.string.clear_history))
                            .setOkButton(loadTask.activity.getString(R.string.start_use), new ClearHistoryInputListener(this))
                            .setInputText("" + MmkvPrefs.getInt(30, "CLEAROUTHISTORY"))
                            .setInputInfo(new InputInfo()
                                    .setInputType(InputType.TYPE_CLASS_NUMBER));
                    break;
                }
                case 388: {
                    final int values20 = MmkvPrefs.getInt(0, "backpacemode");
                    String[] C2 = new String[2];
                    for (int ix = 0; ix < 2; ix++) {
                        C2[ix] = loadTask.activity.getString(WebSettleActivity.backOptions[ix]);
                    }
                    boolean[] is20 = new boolean[2];
                    if (values20 >= 0 && values20 < 2) {
                        is20[values20] = true;
                    }
                    BottomMenu.show(loadTask.activity.swipeActivity, C2, new ModeMenuClickListener(loadTask.activity))
                            .setIsCheckeds(is20).setTitle(R.string.back_pace);
                    break;
                }
                case 402: {
                    boolean webMenuUrl = !MmkvPrefs.getBoolean("WEBMENU_URL", false);
                    MmkvPrefs.putBoolean("WEBMENU_URL", webMenuUrl);
                    // The new WEBMENU_URL value goes to prefetchSelectJs, and a toast follows.
                    AppSettings.getInstance().prefetchSelectJs(webMenuUrl);
                    ToastUtils.postToast(loadTask.activity.getString(R.string.for_open_fresh));
                    break;
                }
                case 404: {
                    boolean zoomtext = MmkvPrefs.getBoolean("SCALEFITXTXT", false);
                    MmkvPrefs.putBoolean("SCALEFITXTXT", !zoomtext);
                    break;
                }
                case 405:
                    // The flag flips only when isBlockAccessibility holds; otherwise a tip dialog
                    // appears and the flag stays as it is.
                    if (AppPrefs.isBlockAccessibility()) {
                        KeyValueStore.putBoolean("BLOCKACCESSBILITYv2", !KeyValueStore.kv.decodeBool("BLOCKACCESSBILITYv2", false));
                        loadTask.activity.showRestartDialog();
                        break;
                    }
                    ClipboardUtil.showTipDialog(loadTask.activity.swipeActivity, R.string.tip, R.string.block_error, new BlockAccessibilityDialogListener(this));
                    break;
                case 414:
                    MmkvPrefs.putBoolean("FORCESCALE", !MmkvPrefs.getBoolean("FORCESCALE", true));
                    break;
                case 425: {
                    BaseBackActivity widthActivity = loadTask.activity.swipeActivity;
                    // Width input prefilled from HOMEPAGEWIDTH, default 1280.
                    InputDialog.show(widthActivity, widthActivity.getString(R.string.desk_width), loadTask.activity.getString(R.string.desk_tip2))
                            .setOkButton(loadTask.activity.getString(R.string.start_use), new HomePageWidthInputListener(this))
                            .setInputText("" + KeyValueStore.kv.decodeInt("HOMEPAGEWIDTH", 1280))
                            .setInputInfo(new InputInfo()
                                    .setInputType(InputType.TYPE_CLASS_NUMBER));
                    break;
                }
                case 428:
                    KeyValueStore.putBoolean("MINIMUNSIZE", !KeyValueStore.kv.decodeBool("MINIMUNSIZE", false));
                    break;
                case 429:
                    loadTask.activity.startActivity(new Intent(loadTask.activity.swipeActivity, WebMenuSettleActivity.class));
                    break;
                case 430: {
                    boolean keyboard = !MmkvPrefs.getBoolean("KEYBOARD", true);
                    MmkvPrefs.putBoolean("KEYBOARD", keyboard);
                    break;
                }
                case 465: {
                    AppSettings linkSettings = AppSettings.getInstance();
                    boolean linkApp = AppSettings.getInstance().isLinkAppMode();
                    // linkAppMode takes the value from before the flip, so it becomes 1 when
                    // link-app mode was on and is now stored off.
                    MmkvPrefs.putBoolean("LINKAPP", !linkApp);
                    linkSettings.linkAppMode = linkApp ? 1 : 0;
                    break;
                }
                case 467:
                    KeyValueStore.putBoolean("FONTESETTLE_POWER", !KeyValueStore.kv.decodeBool("FONTESETTLE_POWER", false));
                    loadTask.activity.showRestartDialog();
                    break;
                case 468: {
                    KeyValueStore.putBoolean("FONTESETTLE_POWER_FONT_BOLD", !KeyValueStore.kv.decodeBool("FONTESETTLE_POWER_FONT_BOLD", true));
                    // Re-read after the write so the extensions get the stored value; its default
                    // true matches the flip above.
                    boolean bold = KeyValueStore.kv.decodeBool("FONTESETTLE_POWER_FONT_BOLD", true);
                    GeckoRuntime ceckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
                    ceckoRuntime.getWebExtensionController().list().accept(new BoldFontExtensionConsumer(bold, ceckoRuntime));
                    break;
                }
                case 470: {
                    final int values10 = MmkvPrefs.getInt(0, "SOOMMODE");
                    String[] C1 = new String[2];
                    for (int ix = 0; ix < 2; ix++) {
                        C1[ix] = loadTask.activity.getString(WebSettleActivity.lastPageOptions[ix]);
                    }
                    boolean[] is10 = new boolean[2];
                    if (values10 >= 0 && values10 < 2) {
                        is10[values10] = true;
                    }
                    BottomMenu.show(loadTask.activity.swipeActivity, C1, new LoadModeClickListener(loadTask.activity))
                            .setIsCheckeds(is10).setTitle(R.string.jiazai_showmode);
                    break;
                }
                case 488:
                    KeyValueStore.putBoolean("GPUVUL", !KeyValueStore.kv.decodeBool("GPUVUL", false));
                    loadTask.activity.showRestartDialog();
                    break;
                case 502:
                    // The default is on from API 33 (TIRAMISU) upward, so a first tap on those
                    // devices stores off.
                    KeyValueStore.putBoolean("relative-colors", !KeyValueStore.kv.decodeBool("relative-colors", Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU));
                    loadTask.activity.showRestartDialog();
                    break;
                case 506:
                    MmkvPrefs.putBoolean("CUSTOMTAB", !MmkvPrefs.getBoolean("CUSTOMTAB", true));
                    break;
                case 517: {
                    boolean tab_recycle = !MmkvPrefs.getBoolean("TABRECYCLE", true);
                    MmkvPrefs.putBoolean("TABRECYCLE", tab_recycle);
                    // These two rows also rebuild inside their case, so the list is rebuilt twice.
                    loadTask.activity.onSetupComplete();
                    break;
                }
                case 518: {
                    BaseBackActivity mainActivity = loadTask.activity.swipeActivity;
                    // Number-only input prefilled with TABRECYCLETIME, default 5.
                    InputDialog.show(
                            mainActivity,
                            mainActivity.getString(R.string.tip),
                            loadTask.activity.getString(R.string.input_time)
                    ).setOkButton(loadTask.activity.getString(R.string.start_use), new TabRecycleTimeInputListener(this))
                            .setInputText("" + MmkvPrefs.getInt(5, "TABRECYCLETIME"))
                            .setInputInfo(new InputInfo()
                                    .setInputType(InputType.TYPE_CLASS_NUMBER));
                    break;
                }
                case 519: {
                    boolean FAIR_MEMORY_RECYCLE = !MmkvPrefs.getBoolean("FAIR_MEMORY_RECYCLE", true);
                    MmkvPrefs.putBoolean("FAIR_MEMORY_RECYCLE", FAIR_MEMORY_RECYCLE);
                    loadTask.activity.onSetupComplete();
                    break;
                }
                default:
                    break;
            }
            // Runs for every pos, default included, after any dialog above has been shown.
            loadTask.activity.onSetupComplete();
        }
    }

    /**
     * Download settings rows. The nested tests act as a switch on pos: 16 picks the downloader, 31
     * toggles tuku, 98 asks for a thread count, 307 picks the save path, 376 and 413 toggle
     * auto-install and the snackbar, 426 opens a help page, 494 picks the preview mode, and any
     * other pos only rebuilds.
     */
    private void onDownloadItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SettleInitTask settleInitTask = this.listSetup.task;
        SimpleListv2Activity simpleListv2Activity = settleInitTask.activity;
        ArrayList<SettleActivityBean> arrayList = simpleListv2Activity.items;
        if (arrayList != null && arrayList.size() > position) {
            int pos = settleInitTask.activity.items.get(position).getPos();
            if (pos == 16) {
                DownloadSettleActivity downloadSettleActivity = settleInitTask.activity;
                // The downloader picker (built-in or an external app); the listener stores the choice.
                app.dialog2.DownloaderSelectDialog shareSheet = new app.dialog2.DownloaderSelectDialog(downloadSettleActivity.swipeActivity);
                shareSheet.setListener(new DownloadSheetListener(downloadSettleActivity));
                SettleDialogListener settleDialogListener = new SettleDialogListener(downloadSettleActivity);
                shareSheet.addOnDismissListener(settleDialogListener);
                shareSheet.show();
            } else if (pos != 31) {
                if (pos != 98) {
                    if (pos == 307) {
                        DownloadSettleActivity pathActivity = settleInitTask.activity;
                        // The saved path index and the downloads directory seed the path dialog;
                        // DownloadSettleCallback receives the choice.
                        int savedPathIndex = MmkvPrefs.getInt(0, "DOWNLOADINDEXv2");
                        String downloadsDir = FileUtils.getDownloadsDir();
                        new DownloadPathDialog(pathActivity.swipeActivity, savedPathIndex, downloadsDir, new DownloadSettleCallback(pathActivity)).showSheet(false);
                    } else if (pos != 376) {
                        if (pos != 413) {
                            if (pos != 426) {
                                if (pos == 494) {
                                    DownloadSettleActivity previewActivity = settleInitTask.activity;
                                    int savedPreview = MmkvPrefs.getInt(0, "DOWNLOADPREVIEWv2");
                                    int[] previewOptions = previewActivity.previewOptions;
                                    // Labels follow previewOptions; the saved index is checked
                                    // only when within range.
                                    String[] previewLabels = new String[previewOptions.length];
                                    int index = 0;
                                    while (true) {
                                        int[] options = previewActivity.previewOptions;
                                        if (index >= options.length) {
                                            break;
                                        }
                                        previewLabels[index] = previewActivity.getString(options[index]);
                                        index++;
                                    }
                                    boolean[] checkedPreview = new boolean[previewOptions.length];
                                    if (savedPreview >= 0 && savedPreview < checkedPreview.length) {
                                        checkedPreview[savedPreview] = true;
                                    }
                                    // onDocMenuClick receives the picked index.
                                    BottomMenu.show(previewActivity.swipeActivity, previewLabels, previewActivity::onDocMenuClick).setIsCheckeds(checkedPreview).setTitle(previewActivity.getString(R.string.doc_pdf_xls));
                                }
                            } else {
                                SimpleListv2Activity simpleListv2Activity2 = settleInitTask.activity;
                                ActivityLauncher2.openLightSysApp(simpleListv2Activity2.swipeActivity, CloudUrls.clubUrl().concat("archives/1742/"));
                            }
                        } else {
                            // These toggles default to on, so a first tap stores false.
                            boolean showSnackbar = !MmkvPrefs.getBoolean("DOWNLOADSNACKBAR", true);
                            MmkvPrefs.putBoolean("DOWNLOADSNACKBAR", showSnackbar);
                        }
                    } else {
                        boolean autoInstall = !MmkvPrefs.getBoolean("AUTOINSTALLAPP", true);
                        MmkvPrefs.putBoolean("AUTOINSTALLAPP", autoInstall);
                    }
                } else {
                    // Thread-count input prefilled from MUTITHREAD, default 80;
                    // ThreadCountInputListener handles the entry.
                    InputDialog.build(settleInitTask.activity.swipeActivity).setTitle(com.norvanex.moduleuser.R.string.tip).setMessage(settleInitTask.activity.getString(com.norvanex.moduleuser.R.string.dwtp4)).setInputText("" + MmkvPrefs.getInt(80, "MUTITHREAD")).setOkButton(com.norvanex.moduleuser.R.string.sure, new ThreadCountInputListener(this)).setCancelButton(com.norvanex.moduleuser.R.string.cancel).setCancelable(true).show();
                }
            } else {
                boolean tuku = !MmkvPrefs.getBoolean("tuku", true);
                MmkvPrefs.putBoolean("tuku", tuku);
            }
            // Rebuilt after every pos, including ones with no case.
            settleInitTask.activity.onSetupComplete();
        }
    }

    /** Search settings: row 18 opens the engine menu; the other rows switch options that default to on. */
    private void onSearchItemClick(View view, int position) {
        browser.ui.activities.settle.SearchSettleActivity activity = searchActivity;
        if (activity.items == null || activity.items.size() <= position) {
            return;
        }
        String key;
        switch (activity.items.get(position).getPos()) {
            case 18:
                // The engine menu rebuilds through its callback, so this returns before the shared
                // rebuild.
                SearchEngineManager.getInstance(activity).showEngineMenu(activity, view, activity::onSetupComplete);
                return;
            case 95: key = "openLx"; break;
            case 503: key = "SEARCHRELAENGINED"; break;
            case 498: key = "USESEARCHHISTORY"; break;
            case 34: key = "isUselishi"; break;
            case 94: key = "USECOLLECT"; break;
            case 500: key = "SEARCHRELATABS"; break;
            // Unknown pos codes return without rebuilding.
            default: return;
        }
        // Every key defaults to true, so a first tap on a row stores false.
        MmkvPrefs.putBoolean(key, !MmkvPrefs.getBoolean(key, true));
        activity.onSetupComplete();
    }

    /**
     * No bounds check here; the tapped position goes to DeleteConfirmListener along with a confirm
     * dialog, and nothing is deleted in this method.
     */
    private void onDeleteItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ClipboardUtil.showConfirm(this.setupTask.loader.activity.hostActivity2, R.string.tip, R.string.download_delete_waring, new DeleteConfirmListener(this, position));
    }
}
