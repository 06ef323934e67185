/*
 * Shows the GeckoView web extensions installed on the device and drives installing, importing,
 * backing up and repairing them. reloadExtensions asks the runtime for its list, and
 * onExtensionsListed hides seven fixed ids, maps the rest to LikeWebExtension and hands the sorted
 * list to the UI thread through ExtensionListLoadTask. Packages enter by URL download, by file
 * path through openPluginFile, or through installFromFile and installCrx. Slow work runs on
 * GeekThreadPools, and every UI step is posted back through the activity, so a detached fragment
 * drops its results. A frozen state kept in SettingsStore is polled once a second by repairTipPoll
 * on the app handler until onDestroy removes it.
 */
package app.extension.ui;

import settings.SettingsStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.VellaNexCrxBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import custom.DataManager;
import com.norvanex.modulefunc.utils.UrlFileDownloader;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.adapter.ExtensionAdapter;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;
import com.norvanex.modulewebgecko.views.FoxSearchView;

import app.autofill.ExtensionManager;

import config.UrlConfig;

import org.greenrobot.eventbus.EventBus;

import unnamed.CrxInstaller;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.ArchiveUtils;
import app.web.BrowserUtils;
import app.web.DensityUtil;
import app.web.FileUtils;
import app.web.ThemeColors;
import app.web.TimeUtils;
import app.web.ToastUtil;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

public class PlugLocalFragment extends Fragment {

    private View rootView;
    /**
     * Its visibility decides whether a finished install or repair reloads the list.
     */
    RecyclerView recyclerView;
    private TextView tipView;
    private FoxSearchView searchView;
    private View quickActionsView;
    ExtensionAdapter adapter;
    /**
     * Set in onAttach and cast to Activity or AppCompatActivity for dialogs and launches, so it
     * has to be the host activity or those casts throw.
     */
    public Context context;
    /**
     * Holds at most 100 bitmaps, since LruCache counts each entry as one unless sizeOf is
     * overridden.
     */
    LruCache<String, Bitmap> iconCache = new LruCache<>(100);

    /**
     * True when the host intent carries a type extra; it then suppresses the automatic reload and
     * the toast that follow an unfreeze in updateRepairTip.
     */
    boolean fromIntent = false;

    String savedName;

    /**
     * updateRepairTip reposts this on the app handler each second while the TEMPFROZZ setting is
     * non-empty, so the poll re-arms itself; onDestroy removes it.
     */
    private final Runnable repairTipPoll = new Runnable() {
        @Override
        public void run() {
            updateRepairTip();
        }
    };


    /**
     * Extracts the package at pa and reads its manifest. Only a non-null manifest bean goes on to
     * DataManager's name and version check, whose ShopInstallCallback carries the bean, the
     * unpacked folder and crxName. A missing folder or a null bean ends with no message, and
     * exceptions from extraction reach the caller.
     */
    final void installFromFile(final String pa, final String crxName) throws Exception {

        File unzipFile = CrxInstaller.extractCrx(pa);
        if (unzipFile.exists()) {
            VellaNexCrxBean match = CrxInstaller.readManifest(unzipFile);
            if (match != null) {
                DataManager.getInstance().checkVersion(match.getName(), match.getVersion()
                        , new ShopInstallCallback(this, match, unzipFile, crxName));
            }
        }
    }

    /**
     * Takes the raw list from the GeckoView result and builds display rows. The finished list is
     * posted to the UI thread; if getActivity is null because the fragment is detached, the list
     * is dropped.
     */
    private void onExtensionsListed(List extensions) {
        ArrayList<LikeWebExtension> extensionList = new ArrayList<>();
        // Ids in this set show as enabled even when GeckoView reports them disabled; a null set
        // forces none.
        HashSet<String> foxTempSet = BrowserConfig.getInstance().getFoxTempSet();
        Iterator it = extensions.iterator();
        while (it.hasNext()) {
            WebExtension webExtension = (WebExtension) it.next();
            // Seven fixed extension ids are left out of the list; every other extension becomes a
            // row.
            if (!TextUtils.equals(webExtension.id, "open@norvanex.com")
                    && !TextUtils.equals(webExtension.id, "openfresh@norvanex.com")
                    && !TextUtils.equals(webExtension.id, "huaweiytb@norvanex.com")
                    && !TextUtils.equals(webExtension.id, "openfreshpower@norvanex.com")
                    && !TextUtils.equals(webExtension.id, "openvideo@norvanex.com")
                    && !TextUtils.equals(webExtension.id, "ttfhelper@norvanex.com")
                    && !TextUtils.equals(webExtension.id, "ttfhelpersys@norvanex.com")) {
                LikeWebExtension likeWebExtension = new LikeWebExtension();
                likeWebExtension.name = webExtension.metaData.name;
                likeWebExtension.version = webExtension.metaData.version;
                likeWebExtension.id = webExtension.id;
                likeWebExtension.icon = webExtension.metaData.icon;
                likeWebExtension.description = webExtension.metaData.description;
                likeWebExtension.allowedInPrivateBrowsing = webExtension.metaData.allowedInPrivateBrowsing;
                // Example: an extension GeckoView reports disabled whose id is in foxTempSet still
                // shows as enabled.
                likeWebExtension.enabled = webExtension.metaData.enabled
                        || (foxTempSet != null && foxTempSet.contains(webExtension.id));
                extensionList.add(likeWebExtension);
            }
        }
        // If the comparator throws, the error is logged and the list is shown in GeckoView's own
        // order.
        try {
            Collections.sort(extensionList, new EnabledFirstComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ExtensionListLoadTask(this, extensionList));
        }
    }

    public static PlugLocalFragment newInstance() {
        return new PlugLocalFragment();
    }

    /**
     * Index 0 asks for a URL, downloads it on a pool thread to a .crx file in the cache dir and
     * installs it. Any other index opens a file picker for crx or zip packages.
     */
    private void onImportMenuItemClick(String text, int which) {
        if (which == 0) {
            InputDialog.build((AppCompatActivity) context).setTitle(R.string.tip).setMessage(getString(R.string.plug_01)).setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View view, final String url) {
                    if (!TextUtils.isEmpty(url)) {
                        // The timestamp makes the downloaded file name differ from one download to
                        // the next.
                        final String crxPath = FileUtils.getClearCacheDir() + "/temp" + TimeUtils.timestamp() + ".crx";
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new UrlFileDownloader().downloadFile(PlugLocalFragment.this.context, crxPath, url, null);
                                    // Success is judged only by the file existing after the
                                    // download call. Otherwise an error toast is shown and any tip
                                    // dialog is dismissed.
                                    if (new File(crxPath).exists()) {
                                        CrxInstaller.installAsync(crxPath, true, PlugLocalFragment.this.context, new CrxInstaller.InstallCallback() {
                                            @Override
                                            public void onFinished(boolean success) {
                                                // Reloads only while the list is showing; the
                                                // install callback fires whether or not the install
                                                // worked.
                                                if (PlugLocalFragment.this.recyclerView.getVisibility() == View.VISIBLE) {
                                                    PlugLocalFragment.this.reloadExtensions();
                                                }
                                            }
                                        });
                                    } else {
                                        ToastUtil.showError(PlugLocalFragment.this.context.getString(R.string.plug_down_error));
                                        TipDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // An empty URL only shows a tip and starts no download.
                        ToastUtil.showTip(R.string.cannotnull);
                    }
                    return false;
                }
            }).setCancelButton(R.string.cancel).setCancelable(true).show();
        } else {
            FileUtils.pickFile((Activity) context, null, getString(R.string.permission_crx_zip));
        }
    }

    /**
     * Unfreezes with the last flag set to true, then refreshes the banner and reloads the list
     * once ExtensionManager reports done, whatever isSuccess says.
     */
    private void onTipClick(View view) {
        ExtensionManager.unfreezeExtensions(context, new ExtensionManager.DoneCallback() {
            @Override
            public void onDone(boolean isSuccess) {
                updateRepairTip();
                reloadExtensions();
            }
        },true);
    }

    /**
     * Builds a two-item bottom menu whose index picks URL download (0) or file pick (1) in
     * onImportMenuItemClick.
     */
    private void showImportMenu(final String type) {
        BottomMenu.show((AppCompatActivity) getActivity(), getString(R.string.import_crx_xpi),
                new String[]{getString(R.string.dowload_tip_0), getString(R.string.dowload_tip_1)},
                (text, which) -> onImportMenuItemClick(text, which));
    }

    /**
     * Binds the banner, list, search box and quick-action buttons, then builds five text buttons
     * into ll_func. It reads context, so it has to run after onAttach, and it assigns tipView
     * before updateRepairTip uses it.
     */
    private void initViews(View parentView) {
        // Initialize tip and list views
        tipView = parentView.findViewById(R.id.tv_frotip);
        recyclerView = parentView.findViewById(R.id.lv_plug);

        // Initialize FoxSearchView
        searchView = parentView.findViewById(R.id.fox_search_view);
        searchView.setHint(getString(R.string.search_extension_name_hint));
        // Each text change passes the query to the adapter's filter.
        searchView.setOnTextChangeListener(query -> onSearchTextChanged(query));

        // Initialize quick actions
        quickActionsView = parentView.findViewById(R.id.hsv_quick_actions);

        parentView.findViewById(R.id.btn_update).setOnClickListener(v -> checkUpdates());
        parentView.findViewById(R.id.btn_import).setOnClickListener(v -> showImportMenu("xpi"));
        parentView.findViewById(R.id.btn_backup).setOnClickListener(v -> openBackup());
        parentView.findViewById(R.id.btn_script).setOnClickListener(v -> openPluginStore());
        parentView.findViewById(R.id.btn_repair).setOnClickListener(v -> showRepairDialog());

        LinearLayout group = parentView.findViewById(R.id.ll_func);
        String[] strArr = {context.getString(R.string.update),
                context.getString(R.string.imports),
                context.getString(R.string.back_up),
                context.getString(R.string.script_js),
                getString(R.string.repair)};
        // Called only after tipView is bound, because it sets the banner's visibility and click
        // handler.
        updateRepairTip();

        // The base spacing unit: padding is twice this across and once this up and down, so 12dp
        // by 6dp, with a 6dp margin on every side.
        int c = DensityUtil.dp2px(6.0F);
        // The five buttons follow strArr's five labels. Index 4, the repair button, gets the red
        // background and the tv_rrepair id, and the others get blue.
        for (int i = 0; i < 5; i++) {
            final String strCurrent = strArr[i];
            final int position = i;
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            if (position == 4) {
                textView.setBackgroundResource(R.drawable.ignore_line_red);
                textView.setId(R.id.tv_rrepair);
            } else {
                textView.setBackgroundResource(R.drawable.ignore_all_blue);
            }
            textView.setTextSize(12.0f);
            textView.setPadding(c * 2, c, c * 2, c);
            textView.setText(strCurrent);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(c, c, c, c);
            // With WRAP_CONTENT widths, equal weights share the row's leftover space evenly among
            // the buttons.
            params.weight = 1.0f;
            group.addView(textView, params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured index picks the action: 0 update check, 1 import menu, 2 backup
                    // screen, 3 script install. Index 4 leaves the switch through break and
                    // reaches the repair confirmation below, and any other index returns.
                    switch (position) {
                        case 0:
                            try {
                                ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController().list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
                                    @Override
                                    public void accept(List<WebExtension> list) {
                                        int enabledCount = 0;
                                        for (WebExtension webExtension : list) {
                                            if (webExtension.metaData.enabled && !webExtension.isBuiltIn) {
                                                enabledCount++;
                                            }
                                        }
                                        final int count = enabledCount;
                                        // getActivity() returns null once the fragment is
                                        // detached, so the result is then dropped.
                                        Activity activity = PlugLocalFragment.this.getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ExtensionManager.startUpdateCheck((Activity) PlugLocalFragment.this.context, count);
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        case 1:
                            PlugLocalFragment.this.showImportMenu("xpi");
                            return;
                        case 2:
                            ActivityLauncher.startBackupActivity((Activity) context, "");
                            return;
                        case 3:
                            // Only a successful script check posts the page URL to the home screen
                            // over EventBus and then opens the main activity.
                            new ExtensionManager().checkInstallScript(new ExtensionManager.DoneCallback() {
                                @Override
                                public void onDone(boolean isSuccess) {
                                    if (isSuccess) {
                                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, UrlConfig.getBaseUrl() + "yjtzk.html"));
                                        ActivityLauncher.startMainActivityWithUrl(PlugLocalFragment.this.getActivity(), "");
                                    }
                                }
                            }, (AppCompatActivity) PlugLocalFragment.this.getActivity());
                            return;
                        case 4:
                            break;
                        default:
                            return;
                    }
                    // Reached only for index 4. Confirming scans for extension files, offers to
                    // reinstall them and then reloads.
                    AppUtils.showConfirmDialog(PlugLocalFragment.this.context,
                            -1,
                            R.string.tip,
                            R.string.error_tip_plug, new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View button) {
                                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The file scan runs on a pool thread, and its result
                                            // is shown back on the UI thread.
                                            final File[] extensionFiles = ExtensionManager.getExtensionFiles(PlugLocalFragment.this.context);
                                            Activity activity = PlugLocalFragment.this.getActivity();
                                            if (activity == null) {
                                                return;
                                            }
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A null or empty array means there is nothing to
                                                    // repair, so only an info toast is shown.
                                                    if (extensionFiles == null || extensionFiles.length == 0) {
                                                        ToastUtil.showInfo(PlugLocalFragment.this.getString(R.string.no_repair_plug));
                                                        return;
                                                    }
                                                    Context context = PlugLocalFragment.this.context;
                                                    MessageDialog.show((AppCompatActivity) context,
                                                        context.getString(R.string.tip),
                                                        PlugLocalFragment.this.context.getString(R.string.repair_num) + extensionFiles.length,
                                                        PlugLocalFragment.this.context.getString(R.string.repair),
                                                        PlugLocalFragment.this.context.getString(R.string.cancel)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                                        @Override
                                                        public boolean onClick(BaseDialog baseDialog2, View button) {
                                                            WaitDialog.show((AppCompatActivity) PlugLocalFragment.this.context, PlugLocalFragment.this.getString(R.string.loading));
                                                            if (extensionFiles != null) {
                                                                // The flag is set on ExtensionManager before
                                                                // installNext walks the files from index 0.
                                                                ExtensionManager.checkingUpdate = true;
                                                                ExtensionManager.installNext(new ExtensionManager.DoneCallback() {
                                                                    @Override
                                                                    public void onDone(boolean isSuccess) {
                                                                        Activity activity = PlugLocalFragment.this.getActivity();
                                                                        if (activity == null) {
                                                                            return;
                                                                        }
                                                                        activity.runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // Runs after installNext reports done: the dialog is
                                                                                // dismissed, and the list reloads only if it is
                                                                                // visible.
                                                                                TipDialog.dismiss();
                                                                                if (PlugLocalFragment.this.recyclerView.getVisibility() == View.VISIBLE) {
                                                                                    PlugLocalFragment.this.reloadExtensions();
                                                                                }
                                                                            }
                                                                        });
                                                                    }

                                                                }, 0, extensionFiles);
                                                                return false;
                                                            }
                                                            return false;
                                                        }
                                                    }).setCancelButton(new OnDialogButtonClickListener() {
                                                        @Override
                                                        public boolean onClick(BaseDialog baseDialog2, View button) {
                                                            return false;
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                    return false;
                                }
                            });

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Stops the one-second repair-banner poll; without it the app handler would keep calling
        // updateRepairTip after the fragment is destroyed.
        BaseApplication.getAppContext().getHandler().removeCallbacks(repairTipPoll);
        super.onDestroy();
    }

    /**
     * Posts to the UI thread because its callers run on pool threads. OK quits the app, and the
     * dialog cannot be cancelled, so the user has to confirm the restart.
     */
    private void showQuitDialog(String cont) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context appContext = PlugLocalFragment.this.context;
                MessageDialog.show((AppCompatActivity) appContext, appContext.getResources().getString(R.string.tip), cont).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View view) {
                        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().quit();
                        return false;
                    }
                }).setCancelable(false);
            }
        });
    }

    /**
     * Reads the night flag once and recolors the root, list, hint text, banner, search box and
     * quick-action buttons. In day mode the backgrounds are set to 0, which is fully transparent.
     */
    private void applyNightMode(View root) {
        boolean isNightMode = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent();

        root.setBackgroundColor(isNightMode ? ThemeColors.colorBlack : 0);

        if (recyclerView != null) {
            recyclerView.setBackgroundColor(isNightMode ? ThemeColors.colorBlack : 0);
        }

        TextView tips = root.findViewById(R.id.tv_nore);
        if (tips != null) {
            tips.setTextColor(isNightMode ? ThemeColors.colorGrayText : Color.parseColor("#4B5563"));
        }

        if (tipView != null) {
            tipView.setBackgroundColor(isNightMode ? ThemeColors.colorRed : Color.parseColor("#E11D48"));
            tipView.setTextColor(Color.WHITE);
        }

        if (searchView != null) {
            searchView.setupNightMode(isNightMode);
        }

        if (quickActionsView != null) {
            // btnIds and originalColors are parallel: in night mode the icon of button i is tinted
            // with color i, so btn_repair gets colorRed.
            int[] btnIds = new int[]{R.id.btn_update, R.id.btn_import, R.id.btn_backup, R.id.btn_script, R.id.btn_repair};
            int[] originalColors = new int[5];
            originalColors[0] = ThemeColors.colorBlue;
            originalColors[1] = ThemeColors.colorGreen;
            originalColors[2] = ThemeColors.colorGreen;
            originalColors[3] = ThemeColors.colorOrange;
            originalColors[4] = ThemeColors.colorRed;

            for (int i = 0; i < btnIds.length; i++) {
                int btnId = btnIds[i];
                View btnView = quickActionsView.findViewById(btnId);
                // Restyles only buttons that are ViewGroups. Child 0 is treated as the icon and
                // child 1 as the label, and each is changed only if it has the expected type.
                if (btnView instanceof ViewGroup) {
                    GradientDrawable bg = new GradientDrawable();
                    bg.setColor(isNightMode ? ThemeColors.colorDarkGray : Color.WHITE);
                    // The 24dp corner radius gives every quick-action button a rounded pill
                    // background.
                    bg.setCornerRadius(DensityUtil.dp2px(24.0F));
                    btnView.setBackground(bg);

                    ViewGroup viewGroup = (ViewGroup) btnView;
                    View container = viewGroup.getChildAt(0);
                    if (container instanceof ImageView) {
                        if (isNightMode) {
                            ((ImageView) container).setColorFilter(originalColors[i]);
                        } else {
                            ((ImageView) container).clearColorFilter();
                        }
                    }
                    View tv = viewGroup.getChildAt(1);
                    if (tv instanceof TextView) {
                        ((TextView) tv).setTextColor(isNightMode ? ThemeColors.colorLightText : Color.parseColor("#4B5563"));
                    }
                }
            }
        }
    }

    final void onEmptyHook() {
    }

    private void onExtensionsRefreshed() {
    }

    /**
     * An empty TEMPFROZZ setting means nothing is frozen, so the banner hides and no poll is
     * scheduled. Otherwise it re-arms the one-second poll. A PLUGTYPE of 0 unfreezes without
     * asking, and any other PLUGTYPE, including the -1 default, shows the banner for a manual fix.
     */
    private void updateRepairTip() {
        if (TextUtils.isEmpty(SettingsStore.getString("TEMPFROZZ", ""))) {
            this.tipView.setVisibility(View.GONE);
        } else {
            // Check again every second while the extensions stay frozen
            BaseApplication.getAppContext().getHandler().removeCallbacks(repairTipPoll);
            BaseApplication.getAppContext().getHandler().postDelayed(repairTipPoll, 1000L);
            try {

                if (SettingsStore.getInt("PLUGTYPE", -1) == 0) {
                    tipView.setVisibility(View.GONE);
                    // The toast shows only when unfreezeExtensions returns true and fromIntent is
                    // false; the callback likewise skips the reload for intent launches.
                    if (ExtensionManager.unfreezeExtensions(context, new ExtensionManager.DoneCallback() {
                        @Override
                        public void onDone(boolean isSuccess) {
                            if (fromIntent) {
                                return;
                            }
                            reloadExtensions();
                        }

                    },false) && !fromIntent) {
                            ToastUtil.showToast(context, getString(R.string.plug_in_start));
                    }
                } else {
                    tipView.setVisibility(View.VISIBLE);
                }
            } catch (Exception ssss) {

            }
        }
        // The click handler is set on every call, whichever branch ran.
        this.tipView.setOnClickListener(view -> onTipClick(view));
    }

    /**
     * 搜索文本变化回调
     * @param searchText 搜索关键词
     */
    public void onSearchTextChanged(String searchText) {
        // The adapter is null before the first list load, so a query typed then is ignored.
        if (adapter != null) {
            ArrayList<LikeWebExtension> filteredList = new ArrayList<>();
            adapter.filter(searchText);
        }
    }

    /**
     * 获取当前扩展列表数据
     * @return 扩展列表
     */
    public ArrayList<LikeWebExtension> getExtensionList() {
        // Returns a fresh empty list before the adapter exists, so callers need no null check.
        if (adapter == null) {
            return new ArrayList<>();
        }
        return adapter.getExtensions();
    }

    public void openPluginStore() {
        // Same flow as quick-action index 3: after a successful script check, post the page URL to
        // the home screen and open the main activity.
        new ExtensionManager().checkInstallScript(new ExtensionManager.DoneCallback() {
            @Override
            public void onDone(boolean isSuccess) {
                if (isSuccess) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, UrlConfig.getBaseUrl() + "yjtzk.html"));
                    ActivityLauncher.startMainActivityWithUrl(getActivity(), "");
                }
            }
        }, (AppCompatActivity) getActivity());
    }

    /**
     * Asks GeckoView for the installed extensions; a result goes to onExtensionsListed and an
     * error to GeckoErrorConsumer. With no runtime it only shows an error toast and returns.
     */
    public void reloadExtensions() {
        GeckoRuntime ceckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        if (ceckoRuntime == null) {
            ToastUtil.showError(getString(R.string.plug_load_error));
            return;
        } else {
            ceckoRuntime.getWebExtensionController().list().accept(
                    extensions -> onExtensionsListed(extensions),
                    new GeckoErrorConsumer(this, ceckoRuntime));
        }
        // Runs as soon as the request is issued, before the list arrives.
        onExtensionsRefreshed();
    }

    /**
     * Builds an xpi from the bean and file; a null path means the build failed, and only a toast
     * is shown. The install is posted to the app handler. When it reports done, the list reloads
     * and the built file and the bean's source path are deleted on a pool thread, whatever the
     * result.
     */
    public void installCrx(final VellaNexCrxBean crxBean, File file, final String crxId) {
        final String tempNewUnzipPath = CrxInstaller.buildXpi(crxBean, file, crxId);
        if (tempNewUnzipPath == null) {
            ToastUtil.showToast(context, R.string.crx_error);
            return;
        }
        BaseApplication.getAppContext().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ExtensionManager.installPlugin(context, "file://" + tempNewUnzipPath, new ExtensionManager.DoneCallback() {
                    @Override
                    public void onDone(boolean isSuccess) {
                        reloadExtensions();
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                BrowserUtils.deleteFile(tempNewUnzipPath);
                                BrowserUtils.deleteRecursively(new File(crxBean.getPath()));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Same confirmation as quick-action index 4, with RepairClickListener handling the follow-up.
     */
    public void showRepairDialog() {
        AppUtils.showConfirmDialog(context,
                -1,
                R.string.tip,
                R.string.error_tip_plug, new RepairClickListener(this));
    }

    /**
     * Routes a path by its suffix. A .zip is unpacked on a pool thread and routed again, .xpi and
     * .crx go to CrxInstallTask, .back offers restore choices, and anything else shows a suffix
     * error.
     */
    public void openPluginFile(final String path) {
        try {
            final String uri = "file://" + path;
            if (uri.endsWith(".zip")) {
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            System.currentTimeMillis();
                            String realPath = path;
                            try {
                                // Tries to pull a .crx out of the zip into the cache dir; on
                                // failure or a null result, realPath stays the zip.
                                File crxFile = ArchiveUtils.extractCrxFromZip(new File(path), new File(FileUtils.getClearCacheDir()));
                                if (crxFile != null) {
                                    realPath = crxFile.getAbsolutePath();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If extraction gave nothing, the zip itself is renamed to .crx, so
                            // a.zip becomes a.crx.
                            if (realPath.endsWith(".zip")) {
                                File zipFile = new File(realPath);
                                if (zipFile.exists()) {
                                    File crxFile = new File(realPath.replace(".zip", ".crx"));
                                    if (zipFile.renameTo(crxFile)) {
                                        realPath = crxFile.getAbsolutePath();
                                    }
                                }
                            }
                            // A path still ending in .zip means both steps failed. Any other path
                            // is routed again, and since it no longer ends in .zip it cannot come
                            // back to this branch.
                            if (realPath.endsWith(".zip")) {
                                ToastUtil.showError(getString(R.string.plug_10));
                            } else {
                                openPluginFile(realPath);
                            }
                        } catch (Exception e) {
                            ToastUtil.showError(getString(R.string.plug_11));
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }

            if (uri.endsWith(".xpi") || uri.endsWith(".crx")) {
                // Both .xpi and .crx packages go through the same pool-thread install task.
                GeekThreadPools.executeWithGeekThreadPool(new CrxInstallTask(this, uri, uri));
            } else if (uri.endsWith(".back")) {
                // Offers two restore choices, and the chosen index is passed straight to
                // importBackup.
                BottomMenu.show((AppCompatActivity) getActivity(), new String[]{getString(R.string.just_reovery_plug),
                        getString(R.string.all_reovery_plug)}, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int which) {
                        try {
                            // Index 1 asks for confirmation first, and index 0 imports at once.
                            // Either way the import runs on a pool thread and its returned text is
                            // shown in the quit dialog.
                            if (which == 1) {
                                AppUtils.showConfirmDialog(PlugLocalFragment.this.context,
                                        -1,
                                        R.string.tip,
                                        R.string.reback_plug_tip, new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View view) {
                                                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        try {
                                                            String list = ExtensionManager.importBackup(uri.replace("file://", ""), which);
                                                            showQuitDialog(list);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                                return false;
                                            }
                                        });
                            } else {
                                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String list = ExtensionManager.importBackup(uri.replace("file://", ""), which);
                                            showQuitDialog(list);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                ToastUtil.showError(getString(R.string.houzhui_tip));
            }
        } catch (Exception e) {
            // An exception thrown before any work reaches a pool thread ends in a read-failure
            // toast.
            ToastUtil.showError(getString(R.string.read_fail));
        }
    }

    public void checkUpdates() {
        // Counting is done by ExtensionCountCallback. A null runtime throws here, and the
        // exception is only logged.
        try {
            ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController().list().accept(new ExtensionCountCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before onCreateView runs; initViews and the dialogs depend on it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plug_local, container, false);
        this.rootView = view;
        // -2 is the default returned when the extra is missing, so any supplied value, even 0,
        // sets fromIntent.
        if (getActivity().getIntent().getIntExtra("type", -2) != -2) {
            fromIntent = true;
        }
        // Views are bound before theming reads them and before the reload fills the list.
        initViews(view);
        applyNightMode(view);
        reloadExtensions();
        return view;
    }

    public void openBackup() {
        ActivityLauncher.startBackupActivity((Activity) context, "");
    }
}
