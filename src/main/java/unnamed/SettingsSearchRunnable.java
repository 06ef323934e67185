/*
 * Builds the settings list and wires it to the UI. run loads every entry, or only the one matching
 * the activity's target id, and posts SearchHeaderRunnable to the UI thread. That runnable copies
 * the entries into allItems, inflates and themes the search header once, then either shows the
 * full list or reruns the query already typed. All of these classes share the activity's allItems,
 * filteredItems, searching flag, header and list views. ItemClickListener routes a tap by search
 * result while searching and by the entry's position code otherwise, and SearchTextWatcher passes
 * each text change to scheduleSearch.
 */
package unnamed;

import app.web.ThemeColors;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import browser.ui.activities.SettingsActivity;
import browser.ui.activities.settle.AboutSettleActivity;
import browser.ui.activities.settle.BackupSettleActivity;
import browser.ui.activities.settle.CoreSettleActivity;
import browser.ui.activities.settle.DownloadSettleActivity;
import browser.ui.activities.settle.FirefoxSettleActivity;
import browser.ui.activities.settle.FoldDeviceActivity;
import browser.ui.activities.settle.ObsessionSettleActivity;
import browser.ui.activities.settle.PlugSettleActivity;
import browser.ui.activities.settle.SearchSettleActivity;
import browser.ui.activities.settle.StyleSettleActivity;
import browser.ui.activities.settle.VideoSettleActivity;
import browser.ui.activities.settle.WebSettleActivity;
import browser.ui.activities.settle.base.SimpleListv2Activity;
import browser.utils.SettingsSearchUtil;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.SettleChangeEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Loads the settings entries (narrowed to {@code targetId} when one is set) and hands them to the UI thread.
 */
public final class SettingsSearchRunnable implements Runnable {

    /**
     * The activity whose lists, search state and views this runnable and its nested listeners read
     * and write.
     */
    public final SettingsActivity activity;

    public SettingsSearchRunnable(final SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {
        final SettingsActivity settingsActivity = this.activity;
        final String[] languageNames = SettingsActivity.languageNames;
        PackageChecks.isCybenorOrSchoolBuild(settingsActivity.swipeActivity);
        ArrayList items = SettingsActivity.buildSettleItems(settingsActivity.swipeActivity);
        // A value of -1 means no target. Any other value keeps only the first entry whose position
        // equals it, and leaves an empty list when none matches.
        if (settingsActivity.targetId != -1) {
            final ArrayList matched = new ArrayList<>();
            // The break keeps only the first match, even if several entries share that position.
            for (final SettleActivityBean bean : (ArrayList<SettleActivityBean>) items) {
                if (bean.getPos() == settingsActivity.targetId) {
                    matched.add(bean);
                    break;
                }
            }
            items = matched;
        }
        // The new list goes to the UI thread, because the list view and its adapter are changed
        // there.
        settingsActivity.runOnUiThread(new SearchHeaderRunnable(this, items));
    }

    /**
     * Fills the list, installs the search header once and wires the list listeners.
     */
    public static final class SearchHeaderRunnable implements Runnable {

        /**
         * Entries produced by run. They are copied into allItems each time this runnable runs.
         */
        public final ArrayList items;
        public final SettingsSearchRunnable owner;

        public SearchHeaderRunnable(final SettingsSearchRunnable settingsSearchRunnable, final ArrayList arrayList) {
            this.owner = settingsSearchRunnable;
            this.items = arrayList;
        }

        @Override
        public final void run() {
            final SettingsActivity settingsActivity = this.owner.activity;
            // allItems is cleared before the copy so that repeated runs do not add the same
            // entries twice.
            settingsActivity.allItems.clear();
            settingsActivity.allItems.addAll(this.items);
            // headerView also serves as the sign that the header exists. Inflating, theming and
            // attaching the text watcher happen only while it is null, so the watcher is not added
            // a second time.
            if (settingsActivity.headerView == null) {
                // The header is inflated with no parent, so it gets its layout params only when
                // the list adds it.
                settingsActivity.headerView = LayoutInflater.from(settingsActivity.swipeActivity).inflate(R.layout.view_setting_search_header, null);
                settingsActivity.searchField = (EditText) settingsActivity.headerView.findViewById(R.id.et_search_setting);
                final View parent = settingsActivity.headerView;
                final TextView editText = settingsActivity.searchField;
                final boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
                // Each lookup allows for a missing header or id, so theming skips any view that is
                // not found.
                final View searchBar = parent == null ? null : parent.findViewById(R.id.ll_search_bar);
                final ImageView searchIcon = parent == null ? null : (ImageView) parent.findViewById(R.id.iv_search_icon);
                // In night mode the bar gets a rounded card drawable with a corner value of 28,
                // and the icon and text take ThemeColors tints. In day mode the card resource is
                // used and the icon tint is cleared, while the text colors stay as inflated.
                if (nightMode) {
                    if (searchBar != null) {
                        searchBar.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.nightCardColor, 28, 0, 0));
                    }
                    if (searchIcon != null) {
                        searchIcon.setColorFilter(ThemeColors.nightIconTint);
                    }
                    if (editText != null) {
                        editText.setTextColor(ThemeColors.nightTextColor);
                        editText.setHintTextColor(ThemeColors.nightHintColor);
                    }
                } else {
                    if (searchBar != null) {
                        searchBar.setBackgroundResource(R.drawable.bg_settings_card);
                    }
                    if (searchIcon != null) {
                        searchIcon.clearColorFilter();
                    }
                }
                settingsActivity.searchField.addTextChangedListener(new SearchTextWatcher(this));
            }
            // The header is added to the list only once. Its parent is no sign of that: it has
            // none before the first layout and while it is scrolled out of view.
            if (settingsActivity.listView.getHeaderViewsCount() == 0) {
                settingsActivity.listView.addHeaderView(settingsActivity.headerView);
            }
            final EditText searchField = settingsActivity.searchField;
            // A missing search field counts as an empty query.
            final String raw = searchField == null ? "" : EditTextUtils.getText(searchField);
            // With no query, the list goes back to all entries and searching is turned off, so
            // later taps are routed by position code rather than by search result.
            if (TextUtils.isEmpty(raw)) {
                settingsActivity.searching = false;
                settingsActivity.filteredItems = new ArrayList<>();
                settingsActivity.setItems(settingsActivity.allItems);
                settingsActivity.refreshAdapter(-1);
            } else {
                // Text already in the box is searched again, so the results match the freshly
                // loaded entries.
                SettingsActivity.scheduleSearch(settingsActivity, raw);
            }
            // Both listeners are set on every run, and each one replaces the previous one instead
            // of adding to it.
            settingsActivity.listView.setOnItemLongClickListener(new ItemLongClickListener(this));
            settingsActivity.listView.setOnItemClickListener(new ItemClickListener(this));
        }

        /**
         * Handles a tap on a list row. It reaches the activity through its SearchHeaderRunnable
         * and that runnable's SettingsSearchRunnable.
         */
        public static final class ItemClickListener implements AdapterView.OnItemClickListener {

            public final SearchHeaderRunnable owner;

            public ItemClickListener(final SearchHeaderRunnable searchHeaderRunnable) {
                this.owner = searchHeaderRunnable;
            }

            @Override
            public final void onItemClick(final AdapterView<?> adapterView, final View v, final int position, final long id) {
                final SettingsSearchRunnable settingsSearchRunnable = this.owner.owner;
                SettleActivityBean item;
                try {
                    // The header row and bad positions can give null or throw, and either way the
                    // tap is ignored.
                    item = (SettleActivityBean) adapterView.getAdapter().getItem(position);
                    if (item == null) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                final SettingsActivity settingsActivity = settingsSearchRunnable.activity;
                // While searching, the rows come from search results, so the screen to open is
                // looked up in filteredItems. Position and name must both match, and a tap without
                // a match does nothing.
                if (settingsActivity.searching) {
                    Class cls = null;
                    for (final SettingsSearchUtil.SearchResultBean resultBean : (ArrayList<SettingsSearchUtil.SearchResultBean>) settingsActivity.filteredItems) {
                        if (resultBean.bean.getPos() == item.getPos() && resultBean.bean.getName().equals(item.getName())) {
                            cls = resultBean.targetActivity;
                            break;
                        }
                    }
                    if (cls == null) {
                        return;
                    }
                    // The chosen position is passed to that screen under both the targetId and
                    // SELECTONE extras.
                    final Intent intent = new Intent(settingsActivity.swipeActivity, cls);
                    intent.putExtra("targetId", item.getPos());
                    final int defaultMode = SimpleListv2Activity.defaultMode;
                    intent.putExtra("SELECTONE", item.getPos());
                    settingsActivity.startActivity(intent);
                    return;
                }
                final int pos = item.getPos();
                // Outside search, each position code maps to one action, such as a dialog, a
                // toggle or opening a screen. Codes not listed do nothing.
                switch (pos) {
                    case 12:
                        BottomDialog.show(settingsActivity.swipeActivity, com.norvanex.moduleuser.R.layout.dialog_yuyin, new SettingsBottomDialogBinder(settingsActivity));
                        return;
                    case 20:
                        new SettingsOptionDialog(settingsActivity).show();
                        return;
                    case 21: {
                        final SettleChangeEvent event = new SettleChangeEvent();
                        event.setTag(0);
                        MmkvPrefs.migrateFromPrefs(settingsActivity.swipeActivity);
                        MmkvPrefs.migrateFromPrefs(settingsActivity.swipeActivity);
                        // SHOWHIS reads as true when unset, so the first tap stores false. After
                        // that a SettleChangeEvent with tag 0 is posted so that listeners see the
                        // change.
                        KeyValueStore.putBoolean("SHOWHIS", !KeyValueStore.kv.decodeBool("SHOWHIS", true));
                        EventDispatcher.getDefault().post(event);
                        return;
                    }
                    case 96:
                        settingsActivity.startActivity(new Intent(settingsActivity.swipeActivity, ObsessionSettleActivity.class));
                        return;
                    case 100:
                        settingsActivity.startActivity(new Intent(settingsActivity.swipeActivity, VideoSettleActivity.class));
                        return;
                    case 102:
                        // The shared isCacheOpen flag is set to true before the password screen
                        // opens, as it is for the plug-in screen in case 304.
                        PackageChecks.isCacheOpen = true;
                        ActivityLauncher2.openPassword(settingsActivity.swipeActivity);
                        return;
                    case 300:
                        settingsActivity.startActivity(new Intent(settingsActivity.swipeActivity, WebSettleActivity.class));
                        return;
                    case 302:
                        settingsActivity.startActivity(new Intent(settingsActivity.swipeActivity, SearchSettleActivity.class));
                        return;
                    case 304:
                        PackageChecks.isCacheOpen = true;
                        settingsActivity.startActivity(new Intent(settingsActivity.swipeActivity, PlugSettleActivity.class));
                        return;
                    case 306:
                        settingsActivity.startActivity(new Intent(settingsActivity.swipeActivity, DownloadSettleActivity.class));
                        return;
                    case 310:
                        settingsActivity.startActivity(new Intent(settingsActivity.swipeActivity, StyleSettleActivity.class));
                        return;
                    case 314:
                        // The main screen is opened first, and then a TOURL HomeActivityEvent
                        // carrying the bookmark import address is posted.
                        ActivityLauncher2.openMain(settingsActivity.swipeActivity, "");
                        EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, CloudUrls.importBookmarkUrl()));
                        return;
                    case 315:
                        settingsActivity.swipeActivity.startActivity(new Intent(settingsActivity.swipeActivity, CoreSettleActivity.class));
                        return;
                    case 322: {
                        // The stored index defaults to 0. The basic name list is shown unless the
                        // build is a beta or the special English log check holds, in which case
                        // the full list is shown.
                        final int selectedLanguage = KeyValueStore.kv.decodeInt("LANGUAGEv2", 0);
                        final String[] languages;
                        if (!PackageChecks.betaVersion(settingsActivity.swipeActivity) && !PackageChecks.isSpecialEnglishLog()) {
                            languages = SettingsActivity.basicLanguageNames;
                        } else {
                            languages = SettingsActivity.languageNames;
                        }
                        final boolean[] checked = new boolean[languages.length];
                        // An index outside the shown list leaves no name checked instead of
                        // throwing. For example, a saved 5 with only 3 names shown gives no check.
                        if (selectedLanguage >= 0 && selectedLanguage < languages.length) {
                            checked[selectedLanguage] = true;
                        }
                        BottomMenu.show(settingsActivity.swipeActivity, languages, (text, index) -> {
                                    // The language applies when the screens are created again.
                                    KeyValueStore.putInt(index, "LANGUAGEv2");
                                    // The chosen index has already been stored at this point, so
                                    // the list is refreshed and the user is asked to restart.
                                    settingsActivity.onSetupComplete();
                                    settingsActivity.showRestartDialog();
                                })
                                .setIsCheckeds(checked)
                                .setTitle(settingsActivity.swipeActivity.getResources().getString(R.string.default_yy));
                        return;
                    }
                    case 329:
                        settingsActivity.swipeActivity.startActivity(new Intent(settingsActivity.swipeActivity, BackupSettleActivity.class));
                        return;
                    case 343:
                        settingsActivity.swipeActivity.startActivity(new Intent(settingsActivity.swipeActivity, FirefoxSettleActivity.class));
                        return;
                    // Opens the system default-apps settings screen. Any failure to start it, such
                    // as no handler on the device, is ignored.
                    case 365:
                        try {
                            final Intent defaultAppsIntent = new Intent();
                            defaultAppsIntent.setAction("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
                            settingsActivity.startActivity(defaultAppsIntent);
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    case 380:
                        Navigator.openAdSettings(settingsActivity.swipeActivity);
                        return;
                    case 382:
                        settingsActivity.startActivity(new Intent(settingsActivity.swipeActivity, AboutSettleActivity.class));
                        return;
                    case 383:
                        // A fixed category path is appended to the club base address, and the
                        // result opens in the light in-app browser.
                        ActivityLauncher2.openLightSysApp(settingsActivity.swipeActivity, CloudUrls.clubUrl().concat("category/帮助文档/"));
                        return;
                    case 475:
                        settingsActivity.swipeActivity.startActivity(new Intent(settingsActivity.swipeActivity, FoldDeviceActivity.class));
                        return;
                    case 497: {
                        // Toggles debug-file logging; switching it off deletes the files written so far.
                        final boolean selected = KeyValueStore.kv.decodeBool("BUILDDEBUGFILE", true);
                        if (selected) {
                            final File[] files = settingsActivity.getExternalFilesDir(null).listFiles(new DebugFileFilter());
                            for (final File file : files) {
                                file.delete();
                            }
                        }
                        // The flag is flipped only after the deletion, so turning logging on never
                        // deletes anything.
                        KeyValueStore.putBoolean("BUILDDEBUGFILE", !selected);
                        settingsActivity.onSetupComplete();
                        return;
                    }
                    case 499: {
                        // Opens the store page, preferring the vendor market on known brands.
                        final String curPackage = settingsActivity.getPackageName();
                        // A package name containing ResideMenuDemo skips the branch below and goes
                        // to the brand-chosen store with the default package.
                        final boolean thirdPartyCore = curPackage.contains("ResideMenuDemo");
                        String pkg = "com.ktllq.play";
                        final String playPrefix = "market://details?id=";
                        // com.cybenor.create opens its own page through the brand market. A main,
                        // non-beta build with any other package except com.ktllq.play goes
                        // straight to Google Play for its own package, and shows an "error" toast
                        // when no Play Store is installed.
                        if (!thirdPartyCore) {
                            if (TextUtils.equals("com.cybenor.create", curPackage)) {
                                pkg = "com.cybenor.create";
                            } else if (!TextUtils.equals("com.ktllq.play", curPackage)
                                    && !PackageChecks.isBetaBuild(settingsActivity.swipeActivity)
                                    && PackageChecks.isMainBuild(settingsActivity.swipeActivity)) {
                                try {
                                    final Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=".concat(curPackage)));
                                    marketIntent.setPackage("com.android.vending");
                                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    settingsActivity.startActivity(marketIntent);
                                    return;
                                } catch (ActivityNotFoundException e) {
                                    ToastUtils.postToast("error");
                                    return;
                                }
                            }
                        }
                        // Here pkg is com.ktllq.play or com.cybenor.create, and the store is
                        // chosen from the device brand.
                        final Context context = settingsActivity.swipeActivity;
                        final Intent storeIntent;
                        try {
                            // The brand is lower-cased with Locale.ROOT so that the comparison
                            // does not depend on the device language.
                            final String brand = Build.BRAND.toLowerCase(Locale.ROOT);
                            String mCurrentMarketPackage = "";
                            String mMarketUrlPrefix = "";
                            // The brand groups do not overlap, so at most one of these checks sets
                            // the prefix and package. An unknown brand leaves both empty.
                            if (brand.equals("xiaomi") || brand.equals("redmi")) {
                                mMarketUrlPrefix = "mimarket://details?id=";
                                mCurrentMarketPackage = "com.xiaomi.market";
                            }
                            if (brand.equals("huawei") || brand.equals("honor")) {
                                mMarketUrlPrefix = "appmarket://details?id=";
                                mCurrentMarketPackage = "com.huawei.appmarket";
                            }
                            if (brand.equals("vivo")) {
                                mMarketUrlPrefix = "vivoMarket://details?id=";
                                mCurrentMarketPackage = "com.bbk.appstore";
                            }
                            if (brand.equals("oppo") || brand.equals("oneplus") || brand.equals("realme")) {
                                mMarketUrlPrefix = "oppomarket://details?packagename=";
                                // For this brand group the market package name changes from
                                // Android 10 (API 29) on.
                                mCurrentMarketPackage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "com.heytap.market" : "com.oppo.market";
                            }
                            final String marketUrl = !TextUtils.isEmpty(mMarketUrlPrefix) ? mMarketUrlPrefix : playPrefix;
                            storeIntent = new Intent("android.intent.action.VIEW", Uri.parse(marketUrl.concat(pkg)));
                            storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Without a vendor market any store app may handle the link.
                            storeIntent.setPackage(TextUtils.isEmpty(mCurrentMarketPackage) ? null : mCurrentMarketPackage);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                        try {
                            context.startActivity(storeIntent);
                        } catch (Exception e3) {
                            // No market app available; nothing else to try.
                        }
                        return;
                    }
                    case 501:
                        // Asks for the auto-close number and fills the box with the stored
                        // BACKAUTOCLOSE value, which is 0 when unset. The dialog is not
                        // cancelable, so it closes through its buttons.
                        InputDialog.show(settingsActivity.swipeActivity, settingsActivity.swipeActivity.getString(R.string.tip), settingsActivity.getString(R.string.enter_a_number))
                                .setOkButton(com.norvanex.modulebase.R.string.sure)
                                .setOnOkButtonClickListener(new AutoCloseInputListener(this))
                                .setInputText(MmkvPrefs.getInt(0, "BACKAUTOCLOSE") + "")
                                .setOnDismissListener(new InputDismissListener())
                                .setCancelButton(com.norvanex.modulebase.R.string.cancel)
                                .setCancelable(false);
                        return;
                    default:
                        return;
                }
            }

            /**
             * Does nothing when the input dialog is dismissed.
             */
            public static final class InputDismissListener implements OnDismissListener {

                @Override
                public final void onDismiss() {
                }
            }

            /**
             * Stores the entered auto-close value once it parses as a non-negative number.
             */
            public static final class AutoCloseInputListener implements OnInputDialogButtonClickListener {

                public final ItemClickListener owner;

                public AutoCloseInputListener(final ItemClickListener itemClickListener) {
                    this.owner = itemClickListener;
                }

                @Override
                public final boolean onClick(final BaseDialog baseDialog, final View v, final String s) {
                    final SearchHeaderRunnable searchHeaderRunnable = this.owner.owner;
                    try {
                        // Non-numeric text and numbers outside the int range throw and get the
                        // same toast as a negative value. For example, "-3" and "abc" are
                        // rejected, while "0" is stored.
                        final int autoCloseTime = Integer.parseInt(s);
                        if (autoCloseTime < 0) {
                            ToastUtils.showToast(searchHeaderRunnable.owner.activity.getString(com.norvanex.moduleuser.R.string.dwtp4));
                        } else {
                            final BaseBackActivity baseBackActivity = searchHeaderRunnable.owner.activity;
                            final String[] languageNames = SettingsActivity.languageNames;
                            // Notification permission is requested when it is missing, but the
                            // value is saved whatever the outcome of that request.
                            if (!NotificationPermissions.canPostNotifications(baseBackActivity.swipeActivity)) {
                                NotificationPermissions.requestNotificationPermission(searchHeaderRunnable.owner.activity.swipeActivity);
                            }
                            MmkvPrefs.putInt(autoCloseTime, "BACKAUTOCLOSE");
                            searchHeaderRunnable.owner.activity.onSetupComplete();
                        }
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(searchHeaderRunnable.owner.activity.getString(com.norvanex.moduleuser.R.string.dwtp4));
                        e.printStackTrace();
                    }
                    // Returning false lets the dialog close after OK in every case, including
                    // invalid input.
                    return false;
                }
            }
        }

        /**
         * A long press on entry 382 shows a warning toast. The handler always returns false, so
         * the press is not consumed.
         */
        public static final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

            public final SearchHeaderRunnable owner;

            public ItemLongClickListener(final SearchHeaderRunnable searchHeaderRunnable) {
                this.owner = searchHeaderRunnable;
            }

            @Override
            public final boolean onItemLongClick(final AdapterView<?> adapterView, final View v, final int position, final long id) {
                SettleActivityBean item;
                try {
                    // A missing adapter or an out-of-range position throws, and that throw ends
                    // the handler without a toast.
                    item = (SettleActivityBean) adapterView.getAdapter().getItem(position);
                } catch (Exception e) {
                    return false;
                }
                if (item != null && item.getPos() == 382) {
                    ToastUtils.showToast(this.owner.owner.activity.getString(com.norvanex.modulebase.R.string.settings_original_item_warning));
                    final String[] languageNames = SettingsActivity.languageNames;
                }
                return false;
            }
        }

        public static final class SearchTextWatcher implements TextWatcher {

            public final SearchHeaderRunnable owner;

            public SearchTextWatcher(final SearchHeaderRunnable searchHeaderRunnable) {
                this.owner = searchHeaderRunnable;
            }

            /**
             * Only afterTextChanged does any work, and the other two callbacks are empty.
             */
            @Override
            public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public final void afterTextChanged(final Editable s) {
                // The query is trimmed, so text made only of spaces reaches scheduleSearch as an
                // empty string.
                final String query = s.toString().trim();
                SettingsActivity.scheduleSearch(this.owner.owner.activity, query);
            }
        }
    }
}
