/*
 * Shows the current tab's browser extensions in one shared dialog. On a pad with a plug button it
 * opens as an anchored popup; elsewhere it is a bottom sheet. For each extension the list offers a
 * per-site run switch, pinning, a floating shortcut icon and its options page. Status rows come
 * from buildPlugStatusList, which runs on a worker thread. It merges the live extension entries
 * with stored state: the disabled set for the current host, the FOXTEMP, FOXOUT and foxpx
 * settings. The rows are then handed to PlugListAdapter on the UI thread. show() refreshes
 * currentHost and creates the views and dialog on first use. The builder fills clickablePlugs, and
 * the adapter and click handlers later read it to trigger extension actions.
 */
package com.norvanex.geckomainbase;

import support.InflaterUtil;
import settings.SettingsStore;

import core.CoreType;

import anim.AnimUtil;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.autofill.ExtensionManager;
import app.browser.delegate.ExtensionDelegate;
import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;
import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.DensityUtil;
import app.web.FeatureFlags;
import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.ThemeColors;
import app.web.ToastUtil;
import app.web.UrlUtils;

import image.ImageLoader;

import browser.ui.activities.HomeActivity;
import browser.ui.activities.settle.PlugSettleActivity;
import browser.view.DisplayUtil;

import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulecommon.BaseBottomDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.modulemain.BrowserApp;
import com.norvanex.rainhome.widget.TypeSelectPopup;

import events.EventDispatcher;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.Image;

import per.goweii.anylayer.Layer;

import unnamed.AnchorDialog;
import per.goweii.anylayer.AnyLayer;

import floating.FloatWindowBuilder;

/**
 * A single window is shared through getInstance. mContext, mMDrawercontentView, mBuild and mCb are
 * inherited from BaseBottomDialog. The content view is inflated once and moved into a freshly
 * built layer after every dismiss.
 */
public class PlugWindow extends BaseBottomDialog {
    /**
     * Set by getInstance on first use and reset to null by destory, so the next getInstance builds
     * a new window.
     */
    private static PlugWindow instance;
    RecyclerView listView;
    private PlugListAdapter adapter;
    /**
     * Floating shortcut windows keyed by extension id. addFloatIcon reshows an existing builder
     * instead of creating a second one, and the map's size sets where a new icon starts
     * vertically.
     */
    HashMap<String, FloatWindowBuilder> floatBuilders = new HashMap<>();
    /**
     * Copied from the current tab in showPlugs. onBindViewHolder reads it to decide whether the
     * private-browsing warning may apply.
     */
    boolean isHomePage;
    boolean initialized;
    View loadingView;
    /**
     * Either "home" for the built-in homepage asset or the host part of the tab URL. It keys both
     * the ExtensionManager cache and the "PLUGRUNBUHOST_" setting, so it must be current before
     * any disabled-set lookup.
     */
    private String currentHost;
    /**
     * Entries that have a floating icon, keyed by id; clickFloatPlug reads them when an icon is
     * tapped.
     */
    HashMap<String, ExtensionDelegate.ExtensionEntry> plugInfos = new HashMap<>();
    /**
     * Every entry that buildPlugStatusList turns into a row is recorded here by id before the row
     * is added, so each listed row can look up its entry. Entries are added or overwritten here
     * but not removed.
     */
    HashMap<String, ExtensionDelegate.ExtensionEntry> clickablePlugs=new HashMap<>();

    /**
     * Only stores the activity; views and the dialog are created lazily by init the first time
     * show runs.
     */
    public PlugWindow(HomeActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * Restyles the edit button from the mode passed in; the edit click passes the mode being left,
     * just before flipping it. Views that are not TextViews are ignored. Night mode uses generated
     * rounded drawables, while light mode uses layout drawables with a fixed blue text colour.
     */
    private void styleTextButton(View view, boolean editMode) {
        if (!(view instanceof TextView)) {
            return;
        }
        // The theme is read on every call, so a night-mode switch takes effect on the next tap
        // without rebuilding the view.
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        if (isNight) {
            view.setBackground(ThemeColors.createRoundedDrawable(
                    editMode ? ThemeColors.colorDarkGray : ThemeColors.colorDarkSurface, 6));
            ((TextView) view).setTextColor(ThemeColors.colorBlue);
        } else {
            view.setBackgroundResource(editMode
                    ? R.drawable.shape_ext_icon_bg
                    : R.drawable.shape_ext_edit_bg);
            ((TextView) view).setTextColor(Color.parseColor("#2563EB"));
        }
    }

    /**
     * Picks the icon background and tint from the action id. Any id other than store or manage
     * gets the settings styling, in both themes.
     */
    private void styleActionIcon(ImageView imageView, int id, boolean isNight) {
        if (isNight) {
            if (id == R.id.ll_action_store) {
                imageView.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkSurface));
                imageView.setColorFilter(ThemeColors.colorBlue);
            } else if (id == R.id.ll_action_manage) {
                imageView.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkSurface));
                imageView.setColorFilter(Color.parseColor("#C084FC"));
            } else {
                imageView.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkBg));
                imageView.setColorFilter(ThemeColors.colorGrayText);
            }
        } else {
            if (id == R.id.ll_action_store) {
                imageView.setBackgroundResource(R.drawable.shape_ext_store_icon_bg);
                imageView.setColorFilter(Color.parseColor("#3148D9"));
            } else if (id == R.id.ll_action_manage) {
                imageView.setBackgroundResource(R.drawable.shape_ext_manage_icon_bg);
                imageView.setColorFilter(Color.parseColor("#9333EA"));
            } else {
                imageView.setBackgroundResource(R.drawable.shape_ext_settings_icon_bg);
                imageView.setColorFilter(Color.parseColor("#4B5563"));
            }
        }
    }

    /**
     * Tint for a pin or float icon that is on; getInactiveColor gives the matching off tint, both
     * following the current theme.
     */
    private int getActiveColor() {
        return BaseApplication.getAppContext().getNightModeParent()
                ? ThemeColors.colorBlue
                : Color.parseColor("#2563EB");
    }

    private int getInactiveColor() {
        return BaseApplication.getAppContext().getNightModeParent()
                ? ThemeColors.colorGrayText
                : Color.parseColor("#9CA3AF");
    }

    /**
     * Builds a fill with only the two top corners rounded. GradientDrawable takes x/y radius pairs
     * for top-left, top-right, bottom-right and bottom-left. For example, topRadiusDp 32 gives
     * both top corners 32dp converted to pixels, and the bottom corners stay square, which suits a
     * sheet anchored to the screen bottom.
     */
    private GradientDrawable createRoundedBackground(int color, int topRadiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float radius = DensityUtil.toPx(topRadiusDp);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        return drawable;
    }

    /**
     * Synchronized so two callers cannot create two windows. The context argument is used only on
     * the first call; later calls return the existing window with its original activity.
     */
    public static synchronized PlugWindow getInstance(HomeActivity context) {
        if (null == instance) {
            instance = new PlugWindow(context);
        }
        return instance;
    }

    /**
     * Inflates the pad or phone layout and wires the header and action buttons. The store, manage
     * and settings actions are null-checked because a layout may lack them. The hide, more and
     * edit views are used without a check, so both layouts must contain them.
     */
    private void buildContentView() {
        LayoutInflater mInflater = InflaterUtil.getInflater(mContext);
        if (BrowserApp.getInstance().isPad()) {
            mMDrawercontentView = mInflater.inflate(R.layout.jsplugwindow_pad_layout, null);
        } else {
            mMDrawercontentView = mInflater.inflate(R.layout.jsplugwindow_layout, null);
        }

        listView = mMDrawercontentView.findViewById(R.id.lv_all);
        View hideView = mMDrawercontentView.findViewById(R.id.iv_hide);
        loadingView = mMDrawercontentView.findViewById(R.id.loading);

        // Closing goes through dismiss, which triggers the dismiss listener installed by
        // buildDialog.
        hideView.setOnClickListener(view -> PlugWindow.this.dismiss());

        View actionStore = mMDrawercontentView.findViewById(R.id.ll_action_store);
        View actionManage = mMDrawercontentView.findViewById(R.id.ll_action_manage);
        View actionSettings = mMDrawercontentView.findViewById(R.id.ll_action_settings);
        if (actionStore != null) {
            actionStore.setOnClickListener(view -> {
                // Each action opens its screen first and then closes the window; here the store
                // opens the plug activity with type -1.
                ActivityLauncher.startPlugActivityWithType(mContext, -1);
                dismiss();
            });
        }
        if (actionManage != null) {
            actionManage.setOnClickListener(view -> {
                ActivityLauncher.startPlugActivity(mContext);
                dismiss();
            });
        }
        if (actionSettings != null) {
            actionSettings.setOnClickListener(view -> {
                mContext.startActivity(new Intent(mContext, PlugSettleActivity.class));
                dismiss();
            });
        }
        View more = mMDrawercontentView.findViewById(R.id.iv_more);
        more.setOnClickListener(view -> {
            // The popup reports the chosen string, and its index in this list picks the branch
            // below: 0 reloads extensions, 1 freezes all.
            List<String> options = Arrays.asList(mContext.getString(R.string.reload_plug),
                    mContext.getString(R.string.froz_all_plug));
            TypeSelectPopup<String> popup = new TypeSelectPopup<>(mContext, options);
            popup.setTypeProvider(new TypeSelectPopup.TypeProvider<String>() {
                @Override
                public String getTitle(String item) {
                    return item;
                }

                @Override
                public boolean isSelected(String item) {
                    return false;
                }

                @Override
                public String getIconUrl(String item) {
                    return null;
                }
            });
            popup.setSelectListener(selected -> {
                int index = options.indexOf(selected);
                switch (index) {
                    case 0: {
                        // Reload sequence: show a cancelable wait dialog and unfreeze extensions.
                        // One second later, restart the defaults. Two seconds after that, close
                        // the tip and toast, so feedback appears about three seconds after the
                        // tap.
                        WaitDialog.show((AppCompatActivity) mContext, mContext.getString(R.string.loading))
                                .setCancelable(true);
                        ExtensionManager.unfreezeExtensions(mContext, null, false);
                        BaseApplication.getAppContext().getHandler().postDelayed(() -> {
                            ExtensionManager.restartDefaultExtensions();
                            BaseApplication.getAppContext().getHandler().postDelayed(() -> {
                                TipDialog.dismiss();
                                ToastUtil.show(mContext.getString(R.string.fresh_tip3));
                            }, 2000);
                        }, 1000);
                        break;
                    }
                    case 1: {
                        AppUtils.showConfirmDialog(mContext, -1, R.string.tip, R.string.tuozhan_froz_tip,
                                new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        // PLUGTYPE is written as 1 before freezing.
                                        // refreshFrozenTip hides the frozen banner only when this
                                        // value is 0, so after this the banner can show once
                                        // TEMPFROZZ is set. The callback redraws the banner when
                                        // freezing finishes.
                                        SettingsStore.putInt("PLUGTYPE", 1);
                                        ExtensionManager.freezeExtensionsImpl(mContext,
                                                new ExtensionManager.DoneCallback() {
                                                    @Override
                                                    public void onDone(boolean b) {
                                                        refreshFrozenTip();
                                                    }
                                                }, true, false, true);
                                        return false;
                                    }
                                });
                        break;
                    }
                }
            });
            // Width 160 with offsets of -130dp horizontally and 10dp vertically places the popup
            // to the left of and just below the more button.
            popup.setWidth(160);
            popup.showAt(view, -DisplayUtil.dp2px(130f), DisplayUtil.dp2px(10f));
        });
        View edit = mMDrawercontentView.findViewById(R.id.iv_edit);
        // Edit mode changes only when the current tab URL starts with "http", which covers both
        // http and https pages. Any other URL, or an exception such as a missing tab, shows the
        // same http-only toast.
        edit.setOnClickListener(view -> {
            if (adapter != null) {
                try {
                    if (((HomeActivity) mContext).getCurrentTab().getUrl().startsWith("http")) {
                        boolean editMode = adapter.isEditMode();
                        styleTextButton(view, editMode);
                        adapter.setEditMode(!editMode);
                    } else {
                        ToastUtil.showRes(R.string.only_http_settle);
                    }
                } catch (Exception e) {
                    ToastUtil.showRes(R.string.only_http_settle);
                }
            }
        });

    }

    /**
     * Returns the ids of extensions disabled for currentHost. On a cache miss the stored JSON is
     * parsed, or an empty set is used when nothing is stored, and the result is put into the cache
     * so later calls skip the parse. The returned set is the cached object itself, so callers that
     * change it must copy it first, as the run switch does. On any exception a new empty set is
     * returned without caching.
     */
    private HashSet<String> getDisabledPlugSet() {
        try {
            // Prefer live state from ExtensionManager cache.
            if (ExtensionManager.getCache().get(currentHost) != null) {
                HashSet<String> cached = (HashSet<String>) ExtensionManager.getCache().get(currentHost);
                return cached != null ? cached : new HashSet<String>();
            }

            // Fallback to persisted value if cache has no entry.
            String setjson = SettingsStore.getString("PLUGRUNBUHOST_" + currentHost, "");
            HashSet<String> pis;
            if (TextUtils.isEmpty(setjson)) {
                pis = new HashSet<>();
            } else {
                pis = GlobalConfig.getInstance().getGson().fromJson(setjson,
                        new TypeToken<HashSet<String>>() {
                        }.getType());
            }
            // Even an empty set is cached, so a host with nothing stored is not re-read from
            // settings on every bind.
            ExtensionManager.getCache().put(currentHost, pis);
            return pis;
        } catch (Exception e) {
        }
        return new HashSet<>();
    }

    /**
     * 更新当前网址域名
     */
    public void updateCurrentHost() {
        // Any exception, for example a missing tab, leaves currentHost at its previous value
        // instead of clearing it.
        try {
            String host = ((HomeActivity) mContext).getCurrentTab().getUrl();
            if (TextUtils.equals(host,"file:///android_asset/pages/homepage.html")){
                currentHost="home";
                return;
            }
            currentHost = UrlUtils.getHost(host);
        } catch (Exception e) {
        }
    }


    /**
     * The list is built on a pool thread, and LoadPlugsTask calls the callback on that same
     * thread, not on the UI thread.
     */
    public void loadPlugs(final ArrayList<ExtensionDelegate.ExtensionEntry> plugs, final PlugListCallback callback) {
        GeekThreadPools.executeWithGeekThreadPool(new LoadPlugsTask(plugs, callback));
    }


    /**
     * Reports whether id appears in a JSON string set, by exact comparison. A null dataValue is
     * replaced by the stored FOXOUT value, and an empty value yields false. For example, dataValue
     * ["a","b"] with id "b" returns true. buildPlugStatusList reads FOXOUT once and passes it in,
     * so the setting is not re-read for each row.
     */
    public boolean isPlugInList(String id, String dataValue) {
        if (dataValue == null) {
            dataValue = SettingsStore.getString("FOXOUT", "");
        }

        Gson gson = GlobalConfig.getInstance().getGson();
        if (!TextUtils.isEmpty(dataValue)) {
            HashSet<String> tags = gson.fromJson(dataValue,
                    new TypeToken<HashSet<String>>() {
                    }.getType());
            for (String tag : tags) {
                if (TextUtils.equals(id, tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasInstance() {
        return null != instance;
    }

    /**
     * Shows the window, then builds the rows on a pool thread and installs them on the UI thread.
     * The steps after the worker is queued run immediately on the caller's thread: the frozen
     * banner, the error banner, the home-page flag and the colours. They therefore usually finish
     * before the new rows appear.
     */
    public synchronized void showPlugs(ArrayList<ExtensionDelegate.ExtensionEntry> a) {
        if (((HomeActivity) mContext).actionMode != null) {
            ((HomeActivity) mContext).actionMode.finish();
        }
        show();

        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                ArrayList<PlugStatusList> list = buildPlugStatusList(a);

                ((HomeActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The first result creates the adapter and layout manager. Later
                            // results replace the adapter's list reference and redraw everything.
                            if (adapter == null) {
                                adapter = new PlugListAdapter(mContext, list);
                                listView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setPlugs(list);
                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        refreshFrozenTip();

        BrowserTab x_ = ((HomeActivity) mContext).getCurrentTab();
        LinearLayout bg = mMDrawercontentView.findViewById(R.id.ll_error);
        TextView titleView = mMDrawercontentView.findViewById(R.id.tv_red_alert);

        // The error banner appears when the tab is an aggregated search page or runs on the system
        // WebView core. If both are true, the aggregated-search message wins because it is checked
        // first.
        if (x_ != null && (x_.checkIsYJsearch() || x_.getCoreTag() == CoreType.SYSWEBVIEW.getState())) {
            if (x_.checkIsYJsearch()) {
                titleView.setText(R.string.juhe_page_no_run);
            } else {
                if (x_.getCoreTag() == CoreType.SYSWEBVIEW.getState()) {
                    titleView.setText(R.string.page_is_normal);
                }
            }
            bg.setVisibility(View.VISIBLE);
        } else {
            bg.setVisibility(View.GONE);
        }

        if (x_ != null) {
            // With no current tab the previous isHomePage value is kept.
            isHomePage = x_.checkIsHomePage();
        }
        MutiCtrolRecycleView rv_muti = mMDrawercontentView.findViewById(R.id.rv_muti);
        TextView titleView1 = mMDrawercontentView.findViewById(R.id.tv_title);
        if (BaseApplication.getAppContext().getNightModeParent()) {
            if (rv_muti != null) {
                rv_muti.setBackgroundColor(0);
            }
            titleView1.setTextColor(ThemeColors.colorLightText);
        } else {
            if (rv_muti != null) {
                rv_muti.setBackgroundColor(mContext.getResources().getColor(R.color.f1f5f9));
            }
            titleView1.setTextColor(Color.parseColor("#111827"));
        }
    }

    /**
     * Synchronized on the window, so builds from showPlugs, refreshPlugs, addFloatIcons and
     * LoadPlugsTask run one at a time while they write clickablePlugs. Each row gets closeOrigin 2
     * if its id is in the host's disabled set, otherwise 1 if the id occurs in the FOXTEMP text,
     * otherwise -1. So a site-level disable outranks a freeze.
     */
    public synchronized ArrayList<PlugStatusList> buildPlugStatusList(ArrayList<ExtensionDelegate.ExtensionEntry> a) {
        ArrayList<PlugStatusList> res = new ArrayList<>();
        ArrayList<ExtensionDelegate.ExtensionEntry> plugs = new ArrayList<>(a);
        // Sorts on a copy so the caller's list keeps its order. Names are compared with the
        // Chinese collator; entries without a name sink below named ones.
        Collections.sort(plugs, new PlugNameComparator());
        // Both sources are read once per build instead of once per entry. The FOXTEMP value is
        // searched as plain text for each id rather than parsed.
        HashSet<String> notExc = getDisabledPlugSet();
        String frozen = SettingsStore.getString("FOXTEMP", "");

        for (ExtensionDelegate.ExtensionEntry extensionEntry : plugs) {
            try {
                PlugStatusList one = new PlugStatusList();
                if (notExc.contains(extensionEntry.getExtension().id)) {
                    one.setCloseOrigin(2);
                } else if (frozen.contains(extensionEntry.getExtension().id)) {
                    one.setCloseOrigin(1);
                } else {
                    one.setCloseOrigin(-1);
                }

                // A missing enabled flag is treated as disabled.
                Boolean enabled = extensionEntry.getAction().enabled;
                one.setEnable(enabled == null ? false : enabled);

                clickablePlugs.put(extensionEntry.getExtension().id, extensionEntry);

                String title = extensionEntry.getAction().title;
                // The action title is preferred; when it is null or empty, the extension's
                // manifest name is used.
                if (TextUtils.isEmpty(title)) {
                    title = extensionEntry.getExtension().metaData.name;
                }

                one.setName(title);
                one.setOption(extensionEntry.getExtension().metaData.optionsPageUrl);
                one.setTags(extensionEntry.getAction().badgeText);
                one.id = extensionEntry.getExtension().id;
                one.setDing(false);
                one.setPriviceCan(extensionEntry.getExtension().metaData.allowedInPrivateBrowsing);
                res.add(one);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Marks rows whose id is in the FOXOUT set; only true is written here, and other rows keep
        // whatever PlugStatusList holds by default.
        String ft = SettingsStore.getString("FOXOUT", "");
        for (int i = 0; i < res.size(); i++) {
            PlugStatusList one = res.get(i);
            boolean isin = isPlugInList(one.id, ft);
            if (isin) {
                one.setOut(true);
            }
        }

        //置顶
        String pos = SettingsStore.getString("foxpx", "");
        // foxpx holds an ordered JSON list of pinned ids. Each id found in res is moved, in stored
        // order, into topEntries and marked pinned, then the outer loop continues with the next
        // id. Ids with no matching row are skipped. For example, sorted res [A,B,C] with foxpx
        // ["C","A"] gives topEntries [C,A], leaves res [B], and the final list is [C,A,B].
        Gson gson = GlobalConfig.getInstance().getGson();
        ArrayList<String> ids;
        ArrayList<PlugStatusList> topEntries = new ArrayList<>();

        if (!TextUtils.isEmpty(pos)) {
            ids = gson.fromJson(pos,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
            loop1:
            for (String id : ids) {
                for (int i = 0; i < res.size(); i++) {
                    PlugStatusList psl = res.get(i);
                    if (TextUtils.equals(psl.id, id)) {
                        topEntries.add(psl);
                        psl.setDing(true);
                        // Removing inside the index loop is safe here because the labeled continue
                        // leaves the inner loop at once.
                        res.remove(i);
                        continue loop1;
                    }
                }
            }
        }
        res.addAll(0, topEntries);
        return res;
    }

    /**
     * 更新单独网址的插件运行状态
     */
    public void refreshPlugs(final ArrayList<ExtensionDelegate.ExtensionEntry> a, final PlugListCallback callback) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The loading view is shown on the UI thread first, and the rows are built on a pool
        // thread. The callback then receives the new list on that pool thread before the UI update
        // is posted. Nothing is refreshed when no adapter exists yet.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                ArrayList<PlugStatusList> list = buildPlugStatusList(a);
                if (adapter != null) {
                    // The adapter's own list object is cleared and refilled on the UI thread
                    // instead of calling setPlugs. This keeps the reference the adapter holds and
                    // changes it only where the adapter reads it.
                    ArrayList<PlugStatusList> oldList = adapter.getPlugs();
                    if (callback != null) {
                        callback.onResult(list);

                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            oldList.clear();
                            oldList.addAll(list);
                            adapter.notifyDataSetChanged();
                            if (loadingView != null) {
                                loadingView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });

    }


    /**
     * Rebuilds the statuses on a pool thread. For each row marked as floating, it finds the entry
     * with the same id in the given list and posts addFloatIcon to the UI thread, stopping at the
     * first matching entry. Any exception ends the pass silently.
     */
    public void addFloatIcons(final ArrayList<ExtensionDelegate.ExtensionEntry> a) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<PlugStatusList> list = buildPlugStatusList(a);
                    for (PlugStatusList one : list) {
                        if (one.isOut()) {
                            for (ExtensionDelegate.ExtensionEntry extensionEntry : a) {
                                if (TextUtils.equals(extensionEntry.getExtension().id, one.id)) {
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            addFloatIcon(extensionEntry);
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Records the entry for clickFloatPlug, then reuses and reshows the floating window for this
     * id or builds a new one. The new one is a 45dp round card holding an icon with 10dp padding.
     * In both cases the icon is then loaded at 125 pixels from the extension action. If that
     * fails, the fallback is img/<id>.png under the crx directory, when the file exists.
     */
    public synchronized void addFloatIcon(ExtensionDelegate.ExtensionEntry entry) {
        try {
            final String id = entry.getExtension().id;

            plugInfos.put(id, entry);
            ImageView icon;
            if (floatBuilders.containsKey(id)) {
                FloatWindowBuilder builder = floatBuilders.get(id);
                icon = (ImageView) builder.getView(R.id.floatIcon);
                builder.show();
            } else {
                CardView cardView = new CardView(mContext);
                icon = new ImageView(mContext);
                icon.setId(R.id.floatIcon);
                icon.setBackgroundResource(R.color.black);
                int padding = DisplayUtil.dp2px(10);
                icon.setPadding(padding, padding, padding, padding);

                cardView.addView(icon);
                cardView.setCardBackgroundColor(Color.TRANSPARENT);
                int size = DisplayUtil.dp2px(45);
                cardView.setRadius(size / 2);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
                cardView.setLayoutParams(params);

                // The start height drops by one ninth for each existing floating window. It is
                // measured before the new builder is added. The first icon gets 0.8, the second
                // about 0.689 and the third about 0.578, so later icons start higher.
                float san = (0.8f - floatBuilders.size() / 9f);

                FloatWindowBuilder floatBuilder = new FloatWindowBuilder(mContext)
                        .setContentView(cardView)
                        .setSnapEdge(1)
                        .setOutside(true)
                        .setDefPercentX(0f)
                        .setDefPercentY(san)
                        .setDefAlpha(0f)
                        .setDefScale(0f)
                        .setNormalAlpha(0.9f)
                        .setNormalScale(1f)
                        .setLowProfileDelay(100L)
                        .setLowProfileAlpha(0.5f)
                        .setLowProfileScale(0.8f)
                        .setLowProfileIndent(0.8f)
                        .setPaddingTop(45)
                        .setPaddingBottom(45)
                        .setPaddingRight(45)
                        .setPaddingLeft(45)
                        .setMarginTop(0)
                        .setMarginBottom(150)
                        .setMarginRight(0)
                        .setMarginLeft(0)
                        .setOnFloatClickListener(new Layer.OnClickListener() {
                            // The id is captured when the window is created, so a tap always
                            // resolves the entry through plugInfos at click time.
                            @Override
                            public void onClick(Layer dialog, View view) {
                                clickFloatPlug(id);
                            }
                        });
                floatBuilder.show();
                floatBuilders.put(entry.getExtension().id, floatBuilder);
            }
            // A final copy of the icon view for the asynchronous bitmap callbacks below.
            final ImageView b = icon;

            entry.getAction().icon.getBitmap(125)
                    .then(new GeckoResult.OnValueListener<Bitmap, Object>() {
                              @Override
                              public GeckoResult<Object> onValue(Bitmap value) throws Throwable {
                                  b.setImageBitmap(value);
                                  return null;
                              }
                          }
                            , new GeckoResult.OnExceptionListener<Object>() {

                                @Override
                                public GeckoResult<Object> onException(Throwable exception) throws Throwable {
                                    String path = FileUtils.getCrxDir() + File.separator + "img" + File.separator + entry.getExtension().id + ".png";
                                    File file = new File(path);
                                    if (file.exists()) {
                                        ImageLoader.with(b.getContext()).load(path).into(b);
                                    }

                                    return null;
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks the action of the entry recorded in clickablePlugs, so a build containing this id
     * must have run first. The BrowserConfig flag is switched on and then back off 500 ms later on
     * the main handler.
     */
    public void runPlug(String id) {
        clickablePlugs.get(id).getAction().click();
        BrowserConfig.getInstance().setEnabled(true);
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BrowserConfig.getInstance().setEnabled(false);
            }
        }, 500);
    }

    /**
     * A floating-icon tap goes through ordered checks. An extension not allowed in private
     * browsing does nothing but toast while any incognito session is open. An id found in FOXTEMP
     * shows an information dialog and stops. Otherwise an enabled action is clicked with the same
     * 500 ms BrowserConfig window as runPlug, and a disabled one only toasts.
     */
    private void clickFloatPlug(String id) {
        try {
            ExtensionDelegate.ExtensionEntry entry = plugInfos.get(id);
            if (!entry.getExtension().metaData.allowedInPrivateBrowsing) {
                if (BaseApplication.getAppContext().isOpenIncognitog() > 0) {
                    ToastUtil.show(mContext.getString(R.string.plug_settle_ok));
                    return;
                }
            }
            String ftIds = SettingsStore.getString("FOXTEMP", "");

            if (ftIds.contains(entry.getExtension().id)) {
                AppUtils.showConfirmDialog(mContext, -1, R.string.tip,
                        R.string.whitetell, new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                return false;
                            }
                        });
                return;
            }

            if (entry.getAction().enabled) {
                plugInfos.get(id).getAction().click();
                BrowserConfig.getInstance().setEnabled(true);
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BrowserConfig.getInstance().setEnabled(false);
                    }
                }, 500);
            } else {
                ToastUtil.show(mContext.getString(R.string.norespond));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In night mode every header, banner and panel view is given a generated drawable or tint. In
     * light mode only the root background is swapped for the pad or phone shape. The bottom action
     * buttons are themed after the branch in both modes.
     */
    private void applyTheme(View rootView) {
        if (rootView == null)
            return;
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();

        View jsBg = rootView.findViewById(R.id.ll_jsbg);

        if (isNight) {
            // --- Root Container ---
            if (BrowserApp.getInstance().isPad()) {
                if (jsBg != null) {
                    jsBg.setBackground(ThemeColors.createRoundedDrawable(
                            ThemeColors.colorDarkBg, 32));
                }

            } else {
                if (jsBg != null) {
                    jsBg.setBackground(createRoundedBackground(ThemeColors.colorDarkBg, 32));
                }
            }

            // --- Drag handle ---
            if (!BrowserApp.getInstance().isPad()) {
                // The drag handle has no id; it is found by position as the first child of the
                // root's second child. The phone layout must keep that structure, and pads skip
                // this lookup.
                View dragHandle = ((ViewGroup) ((ViewGroup) rootView).getChildAt(1)).getChildAt(0);
                if (dragHandle != null) {
                    dragHandle.setBackground(ThemeColors.createRoundedDrawable(
                            ThemeColors.colorDarkGray, 3));
                }
            }

            // --- Title ---
            TextView titleView = rootView.findViewById(R.id.tv_title);
            if (titleView != null) {
                titleView.setTextColor(ThemeColors.colorLightText);
            }

            TextView editBtn = rootView.findViewById(R.id.iv_edit);
            if (editBtn != null) {
                editBtn.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 6));
                editBtn.setTextColor(ThemeColors.colorBlue);
            }
            ImageView moreBtn = rootView.findViewById(R.id.iv_more);
            if (moreBtn != null) {
                moreBtn.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray));
                moreBtn.setColorFilter(ThemeColors.colorLightText);
            }
            ImageView hideBtn = rootView.findViewById(R.id.iv_hide);
            if (hideBtn != null) {
                hideBtn.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray));
                hideBtn.setColorFilter(ThemeColors.colorGrayText);
            }

            View errorLayout = rootView.findViewById(R.id.ll_error);
            if (errorLayout != null) {
                errorLayout.setBackground(ThemeColors.createRoundedDrawable(
                        ThemeColors.colorDarkSurface, 12));
            }
            TextView redAlert = rootView.findViewById(R.id.tv_red_alert);
            if (redAlert != null) {
                redAlert.setTextColor(ThemeColors.colorRed);
            }
            View frozTip = rootView.findViewById(R.id.tv_frotip);
            if (frozTip instanceof TextView) {
                frozTip.setBackground(ThemeColors.createRoundedDrawable(
                        ThemeColors.colorDarkSurface, 12));
                ((TextView) frozTip).setTextColor(ThemeColors.colorRed);
            }

            // Children of the quick panel are tinted by type: text gets the grey text colour and
            // images get the divider colour.
            View quickPanel = rootView.findViewById(R.id.iv_quick);
            if (quickPanel instanceof ViewGroup) {
                quickPanel.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 16));
                ViewGroup group = (ViewGroup) quickPanel;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof TextView) {
                        ((TextView) child).setTextColor(ThemeColors.colorGrayText);
                    } else if (child instanceof ImageView) {
                        ((ImageView) child).setColorFilter(ThemeColors.colorDivider);
                    }
                }
            }

            if (listView != null) {
                listView.setBackgroundColor(0);
            }
        } else {
            if (BrowserApp.getInstance().isPad()) {
                if (jsBg != null) {
                    jsBg.setBackgroundResource(R.drawable.shape_ext_window_bg2);
                }

            } else {
                if (jsBg != null) {
                    jsBg.setBackgroundResource(R.drawable.shape_ext_window_bg);
                }
            }

        }

        // --- Bottom buttons container ---
        int[] actionIds = {R.id.ll_action_store, R.id.ll_action_manage, R.id.ll_action_settings};
        // Each action container is expected to hold its icon at child 0 and its label at child 1;
        // children of other types are left unstyled.
        for (int actionId : actionIds) {
            View iconNameLayout = rootView.findViewById(actionId);
            if (iconNameLayout instanceof ViewGroup) {
                if (isNight) {
                    iconNameLayout.setBackground(ThemeColors.createRoundedDrawable(
                            ThemeColors.colorDarkGray, 16));
                } else {
                    iconNameLayout.setBackgroundResource(R.drawable.shape_ext_bottom_btn_bg);
                }
                ViewGroup container = (ViewGroup) iconNameLayout;
                // Icon
                View child0 = container.getChildAt(0);
                if (child0 instanceof ImageView) {
                    styleActionIcon((ImageView) child0, actionId, isNight);
                }
                // Name
                View child1 = container.getChildAt(1);
                if (child1 instanceof TextView) {
                    ((TextView) child1).setTextColor(isNight ? ThemeColors.colorGrayText : Color.parseColor("#374151"));
                }
            }
        }
    }


    @Override
    public void destory() {
        // Only drops the shared reference; the dialog itself is not dismissed here.
        instance = null;
    }

    @Override
    public boolean isShowing() {
        return mBuild != null && mBuild.isShown();
    }

    @Override
    public void init() {
        buildContentView();
        buildDialog();
        initialized = true;
    }

    @Override
    public void buildDialog() {
        View aImageView;
        if (BrowserApp.getInstance().isPad()
                && (aImageView = ((Activity) mContext).findViewById(R.id.iv_plug)) != null) {
            mBuild = new AnchorDialog(aImageView)
                    .setContentAnimator(new Layer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(View target) {
                            return AnimUtil.createPopupInAnimator(target);
                        }

                        @Override
                        public Animator createOutAnimator(View target) {
                            return AnimUtil.createPopupOutAnimator(target);
                        }
                    }).setBackgroundColorInt(0);
        } else {
            boolean isNight = BaseApplication.getAppContext().getNightModeParent();
            mBuild = AnyLayer.dialog(mContext)
                    .setGravity(Gravity.BOTTOM)
                    .setContentAnimator(new Layer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(View target) {
                            return AnimUtil.createBottomInAnimator(target);
                        }

                        @Override
                        public Animator createOutAnimator(View target) {
                            return AnimUtil.createBottomOutAnimator(target);
                        }
                    }).setBackgroundColorInt(isNight ? ThemeColors.colorScrim : ThemeColors.colorShadow)
                    .setSwipeDismiss(8);
        }

        mBuild.setContentView(mMDrawercontentView)
                .setAvoidStatusBar(true)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true);

        // Before dismissal the listener notifies mCb, frees the content view and builds a new
        // layer for the next show. That new layer also picks up the current scrim colour and
        // anchor.
        mBuild.addOnDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(Layer layer) {
                try {
                    if (mCb != null)
                        mCb.onDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An Android view can have only one parent, so the content view must be detached
                // before buildDialog puts it into the new layer.
                if (mMDrawercontentView.getParent() != null) {
                    ((ViewGroup) mMDrawercontentView.getParent()).removeView(mMDrawercontentView);
                }
                buildDialog();

                try {
                    // The window always reopens outside edit mode: the edit button's background is
                    // reset and the adapter's flag is cleared.
                    if (adapter != null && adapter.isEditMode()) {
                        adapter.isEditMode();
                        View editView = mMDrawercontentView.findViewById(R.id.iv_edit);
                        editView.setBackgroundResource(R.drawable.ignore_gray);
                        adapter.setEditMode(false);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPostDismiss(Layer layer) {

            }
        });
    }

    @Override
    public void show() {
        updateCurrentHost();
        if (BrowserApp.getInstance().isPad()) {
            try {
                if (mContext instanceof BrowserView) {
                    if (((BrowserView) mContext).getHostActivity() != null) {
                        ((BrowserView) mContext).getHostActivity().finish();
                    }
                }
            } catch (Exception ignored) {
            }
            if (null == mBuild)
                init();
            applyTheme(mMDrawercontentView);
            mBuild.show();
        } else {
            try {
                if (mContext instanceof BrowserView) {
                    if (((BrowserView) mContext).getHostActivity() != null) {
                        ((BrowserView) mContext).getHostActivity().finish();
                    }
                }
            } catch (Exception ignored) {
            }
            if (null == mBuild)
                init();
            // Apply screen width
            if (mMDrawercontentView != null) {
                ViewGroup.LayoutParams params = mMDrawercontentView.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mMDrawercontentView.setLayoutParams(params);
            }

            applyTheme(mMDrawercontentView);

            mBuild.show();
        }
    }

    /**
     * Row adapter. Its list object is shared with refreshPlugs, which refills it in place.
     * editMode swaps each row's pin and float buttons for the per-site run switch.
     */
    public class PlugListAdapter extends RecyclerView.Adapter<PlugListAdapter.PlugViewHolder> {
        final PlugWindow window = PlugWindow.this;
        ArrayList<PlugStatusList> plugs;
        Context context;
        boolean editMode = false;

        public PlugListAdapter(final Context c, ArrayList<PlugStatusList> d) {
            plugs = d;
            context = c;
        }

        /**
         * Finds the row with this id. If that row is enabled, it clicks the action through
         * clickablePlugs, opens the 500 ms BrowserConfig window and closes the window. Otherwise
         * it toasts. The search stops at the first matching row.
         */
        final void runPlugById(String id) {
            try {
                if (plugs != null) {
                    for (PlugStatusList i : plugs) {
                        if (TextUtils.equals(i.id, id)) {
                            if (i.isEnable()) {
                                clickablePlugs.get(id).getAction().click();
                                BrowserConfig.getInstance().setEnabled(true);
                                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            BrowserConfig.getInstance().setEnabled(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 500);

                                dismiss();
                            } else {
                                ToastUtil.show(context.getString(R.string.norespond));
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public ArrayList<PlugStatusList> getPlugs() {
            return plugs;
        }

        public boolean isEditMode() {
            return editMode;
        }

        @Override
        public void onBindViewHolder(final PlugViewHolder holder, int position) {
            // Each bind re-applies the theme colours, because a recycled row may have been styled
            // under the other theme.
            final PlugStatusList i = plugs.get(position);
            holder.titleView.setText(i.getName());

            // Apply night/light appearance to item views
            if (BaseApplication.getAppContext().getNightModeParent()) {
                holder.titleView.setTextColor(ThemeColors.colorLightText);
                holder.alertText.setTextColor(ThemeColors.colorGrayText);
                holder.runSwitch.setTextColor(ThemeColors.colorGrayText);
                holder.container.setBackground(ThemeColors.createRoundedDrawable(
                        ThemeColors.colorDarkBg, 12));
                if (holder.iconView.getParent() instanceof View) {
                    ((View) holder.iconView.getParent()).setBackground(
                            ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 8));
                }
                ImageView topIco = holder.itemView.findViewById(R.id.iv_ding);
                if (topIco != null)
                    topIco.setColorFilter(ThemeColors.colorBlue);
                ImageView outIco = holder.itemView.findViewById(R.id.iv_out);
                if (outIco != null)
                    outIco.setColorFilter(ThemeColors.colorBlue);
                ImageView moreIco = holder.itemView.findViewById(R.id.iv_more);
                if (moreIco != null)
                    moreIco.setColorFilter(ThemeColors.colorGrayText);
                if (holder.bandView != null) {
                    holder.bandView.setBackground(
                            ThemeColors.createRoundedDrawable(ThemeColors.colorBlue, 4));
                    holder.bandView.setTextColor(Color.WHITE);
                }
            } else {
                holder.titleView.setTextColor(Color.parseColor("#1F2937"));
                holder.alertText.setTextColor(Color.parseColor("#9CA3AF"));
                holder.runSwitch.setTextColor(Color.parseColor("#1F2937"));
                holder.container.setBackgroundResource(R.drawable.shape_ext_item_bg);
                if (holder.iconView.getParent() instanceof View) {
                    ((View) holder.iconView.getParent()).setBackgroundResource(R.drawable.shape_ext_item_icon_bg);
                }
                ImageView moreIco = holder.itemView.findViewById(R.id.iv_more);
                if (moreIco != null)
                    moreIco.setColorFilter(Color.parseColor("#9CA3AF"));
                if (holder.bandView != null) {
                    holder.bandView.setBackgroundColor(Color.BLACK);
                    holder.bandView.setTextColor(Color.WHITE);
                }
            }

            // frozen and running are worked out below and handed to the row's click listener.
            boolean frozen = false;
            boolean running = false;

            // On a non-home page, an extension not allowed in private browsing shows the
            // private-mode tip while incognito is open, and frozen and running stay false.
            // Otherwise both branches apply the same rule. closeOrigin 1 without the feature
            // allowance means frozen; failing that, closeOrigin 2 means running. For example,
            // closeOrigin 2 outside incognito sets running and shows the you_settled text.
            if (!isHomePage && !i.isPriviceCan()) {
                if (BaseApplication.getAppContext().isOpenIncognitog() > 0) {
                    holder.alertText.setVisibility(View.VISIBLE);
                    holder.alertText.setText(R.string.zc_norun_tip_ys);
                } else {
                    frozen = i.getCloseOrigin() == 1 && !FeatureFlags.isAllowed(context);
                    if (frozen) {
                        holder.alertText.setText(R.string.zc_norun_tip);
                        holder.alertText.setVisibility(View.VISIBLE);
                    } else {
                        running = i.getCloseOrigin() == 2;
                        if (running) {
                            holder.alertText.setText(R.string.you_settled);
                            holder.alertText.setVisibility(View.VISIBLE);
                        } else {
                            holder.alertText.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                frozen = i.getCloseOrigin() == 1 && !FeatureFlags.isAllowed(context);
                if (frozen) {
                    holder.alertText.setText(R.string.zc_norun_tip);
                    holder.alertText.setVisibility(View.VISIBLE);
                } else {
                    running = i.getCloseOrigin() == 2;
                    if (running) {
                        holder.alertText.setText(R.string.you_settled);
                        holder.alertText.setVisibility(View.VISIBLE);
                    } else {
                        holder.alertText.setVisibility(View.GONE);
                    }
                }
            }

            // The placeholder is set first so a recycled row does not keep the previous
            // extension's icon while the bitmap loads.
            holder.iconView.setImageResource(R.drawable.guide_plug);

            ExtensionDelegate.ExtensionEntry entry = clickablePlugs.get(i.id);
            // The entry is found through clickablePlugs, which the builder filled for every row it
            // produced.
            Image icon = entry.getAction().icon;
            if (icon != null) {
                // The icon is requested at 100 pixels. On failure the local img/<id>.png under the
                // crx directory is used, when it exists.
                icon.getBitmap(100)
                        .then(new GeckoResult.OnValueListener<Bitmap, Object>() {
                            @Override
                            public GeckoResult<Object> onValue(Bitmap value) throws Throwable {
                                holder.iconView.setVisibility(View.VISIBLE);
                                holder.iconView.setImageBitmap(value);
                                return null;
                            }
                        }, new GeckoResult.OnExceptionListener<Object>() {

                            @Override
                            public GeckoResult<Object> onException(Throwable exception) throws Throwable {
                                String path = FileUtils.getCrxDir() + File.separator + "img" + File.separator + i.id + ".png";
                                File file = new File(path);
                                if (file.exists()) {
                                    ImageLoader.with(holder.iconView.getContext()).load(path).into(holder.iconView);
                                }

                                return null;
                            }
                        });

            }
            holder.iconView.setVisibility(View.VISIBLE);

            holder.container.setOnClickListener(new PlugClickListener(this, frozen, running, i, entry));

            // The badge view is hidden when there is no badge text; its text is still updated so
            // the row holds no stale value.
            String band = i.getTags();
            if (TextUtils.isEmpty(band)) {
                holder.bandView.setVisibility(View.GONE);
            } else {
                holder.bandView.setVisibility(View.VISIBLE);
            }
            holder.bandView.setText(band);
            // The more button appears only when the extension has an options page. Tapping it
            // posts a TOURL event carrying that page's URL.
            if (TextUtils.isEmpty(i.getOption())) {
                holder.moreButton.setVisibility(View.GONE);
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
            }
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, i.getOption()));
                }
            });
            // In edit mode the switch is on unless the id is in the current host's disabled set,
            // and pinning and floating are hidden.
            if (editMode) {
                HashSet<String> sets = getDisabledPlugSet();
                if (sets.contains(i.id)) {
                    holder.runSwitch.setChecked(false);
                } else {
                    holder.runSwitch.setChecked(true);
                }
                holder.runSwitch.setVisibility(View.VISIBLE);
                holder.runSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean ischecked) {

                        // setChecked during binding also fires this listener on a recycled row
                        // that keeps an older listener. Requiring a pressed button lets only real
                        // user taps change stored state.
                        if (!arg0.isPressed()) {
                            return;
                        }
                        // The change is applied on a pool thread: checking removes the id from the
                        // host's disabled set, unchecking adds it.
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Changes a copy of the cached set, puts the copy back in the
                                    // cache and saves it as JSON under the host key, so the cache
                                    // and storage agree.
                                    HashSet<String> nowses = new HashSet<>(getDisabledPlugSet());
                                    String id = i.id;
                                    if (ischecked) {
                                        nowses.remove(id);
                                        ToastUtil.show(context.getString(R.string.effect_tip));
                                    } else {
                                        nowses.add(id);
                                        ToastUtil.show(context.getString(R.string.stop_run_tip));
                                    }
                                    // 同步内存与持久化
                                    ExtensionManager.getCache().put(currentHost, nowses);
                                    SettingsStore.putString("PLUGRUNBUHOST_"+currentHost,GlobalConfig.getInstance().getGson().toJson(nowses));
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                });
                holder.pinButton.setVisibility(View.GONE);
                holder.floatButton.setVisibility(View.GONE);
            } else {
                holder.runSwitch.setVisibility(View.GONE);
                holder.pinButton.setVisibility(View.VISIBLE);
                holder.floatButton.setVisibility(View.VISIBLE);
            }
            // Both states use the same pin and float images; only the tint shows whether the row
            // is pinned or floating.
            if (i.isDing()) {
                holder.pinButton.setImageResource(R.drawable.ic_ext_pin);
                holder.pinButton.setColorFilter(getActiveColor());
            } else {
                holder.pinButton.setImageResource(R.drawable.ic_ext_pin);
                holder.pinButton.setColorFilter(getInactiveColor());
            }
            if (i.isOut()) {
                holder.floatButton.setImageResource(R.drawable.ic_ext_float);
                holder.floatButton.setColorFilter(getActiveColor());
            } else {
                holder.floatButton.setImageResource(R.drawable.ic_ext_float);
                holder.floatButton.setColorFilter(getInactiveColor());
            }
            //小图标
            holder.floatButton.setOnClickListener(new FoxIconClickListener(this, i));
            //置顶
            holder.pinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unpinning removes this id from the stored foxpx list and keeps the others in
                    // order. For example, ["C","A"] becomes ["A"]; with nothing stored, "[]" is
                    // saved. The row moves to the end of the list, which then scrolls to the
                    // bottom.
                    if (i.isDing()) {
                        String pos = SettingsStore.getString("foxpx", "");
                        String id = i.id;
                        ArrayList<String> ids = new ArrayList<>();
                        Gson gson = GlobalConfig.getInstance().getGson();
                        if (!TextUtils.isEmpty(pos)) {
                            ids.addAll(gson.fromJson(pos,
                                    new TypeToken<ArrayList<String>>() {
                                    }.getType()));
                            ids.remove(id);
                        }
                        SettingsStore.putString("foxpx", gson.toJson(ids));
                        i.setDing(false);
                        plugs.remove(position);
                        plugs.add(i);
                        notifyDataSetChanged();
                        getOuter().listView.smoothScrollToPosition((plugs.size() - 1));
                        ToastUtil.show(context.getString(R.string.cancle_top));
                        ((MainBaseActivity) context).updatePlugList(i);

                    } else {
                        // Pinning puts the id in front of the stored list, so the most recently
                        // pinned extension comes first. For example, ["A"] becomes ["C","A"],
                        // matching the order buildPlugStatusList restores. The row moves to the
                        // top and the list scrolls there.
                        String pos = SettingsStore.getString("foxpx", "");
                        String id = i.id;
                        ArrayList<String> ids = new ArrayList<>();
                        Gson gson = GlobalConfig.getInstance().getGson();
                        if (!TextUtils.isEmpty(pos)) {
                            ArrayList<String> saved = gson.fromJson(pos,
                                    new TypeToken<ArrayList<String>>() {
                                    }.getType());
                            ids.add(id);
                            ids.addAll(saved);
                        } else {
                            ids.add(id);
                        }
                        SettingsStore.putString("foxpx", gson.toJson(ids));
                        i.setDing(true);
                        plugs.remove(position);
                        plugs.add(0, i);
                        notifyDataSetChanged();
                        getOuter().listView.smoothScrollToPosition(0);
                        ToastUtil.show(context.getString(R.string.open_top));
                        ((MainBaseActivity) context).refreshTopPlugs(i);
                    }
                }
            });

        }

        @Override
        public PlugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching gives the row correct layout params
            // and leaves adding it to RecyclerView.
            View a = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jsfoxwindow_list_item, parent, false);
            PlugViewHolder v = new PlugViewHolder(a);
            return v;
        }

        /**
         * Replaces the list reference without redrawing; the caller must notify the adapter, as
         * showPlugs does.
         */
        public void setPlugs(ArrayList<PlugStatusList> mi) {
            this.plugs = mi;
        }

        /**
         * Entering edit mode while the tab is still loading sets the flag but only toasts, without
         * redrawing the rows. Otherwise the host is refreshed and its disabled set loaded into the
         * cache, so binding reads the right switch states, and the list redraws. Leaving edit mode
         * just redraws. Exceptions are ignored.
         */
        public void setEditMode(boolean always) {
            editMode = always;
            if (always) {
                try {
                    BrowserTab now = ((BrowserView) context).getCurrentTab();
                    if (now.isLoading()) {
                        ToastUtil.show(context.getString(R.string.web_running));
                    } else {
                        updateCurrentHost();
                        // The return value is not needed; the call fills the ExtensionManager
                        // cache for the new host.
                        getDisabledPlugSet();
                        notifyDataSetChanged();
                    }
                } catch (Exception ignore) {

                }
            } else {
                notifyDataSetChanged();
            }

        }

        @Override
        public int getItemCount() {
            return plugs == null ? 0 : plugs.size();
        }


        public class PlugViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleView;
            TextView bandView;
            ImageView moreButton;
            ImageView refreshButton;
            View container;
            View goButton;
            TextView alertText;
            ImageView pinButton;
            ImageView floatButton;
            SwitchCompat runSwitch;

            /**
             * Each row's views are looked up once per inflated item and reused on every bind.
             */
            PlugViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_icon);
                titleView = itemView.findViewById(R.id.tv_title);
                bandView = itemView.findViewById(R.id.tv_band);
                moreButton = itemView.findViewById(R.id.iv_more);
                refreshButton = itemView.findViewById(R.id.tv_fresh);
                container = itemView.findViewById(R.id.ll_bg);
                goButton = itemView.findViewById(R.id.iv_go);
                alertText = itemView.findViewById(R.id.tv_alert);
                pinButton = itemView.findViewById(R.id.iv_ding);
                floatButton = itemView.findViewById(R.id.iv_out);
                runSwitch = itemView.findViewById(R.id.sc_run);
            }
        }

        final PlugWindow getOuter() {
            return PlugWindow.this;
        }
    }

    /**
     * The frozen banner is hidden when TEMPFROZZ is empty or PLUGTYPE is 0 and shown otherwise.
     * The unset default of -1 therefore counts as shown. Tapping it unfreezes extensions, and the
     * callback re-runs this method to update the banner. Each call installs a new click listener
     * in place of the old one.
     */
    private void refreshFrozenTip() {
        final String ft = SettingsStore.getString("TEMPFROZZ", "");
        TextView frotip = mMDrawercontentView.findViewById(R.id.tv_frotip);
        if (TextUtils.isEmpty(ft)) {
            frotip.setVisibility(View.GONE);
        } else {
            int plugType = SettingsStore.getInt("PLUGTYPE", -1);
            if (plugType == 0) {
                frotip.setVisibility(View.GONE);
            } else {
                frotip.setVisibility(View.VISIBLE);
            }
        }

        frotip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtensionManager.unfreezeExtensions(mContext, new ExtensionManager.DoneCallback() {
                    @Override
                    public void onDone(boolean needReboot) {
                        refreshFrozenTip();
                    }
                }, true);
            }
        });
    }

    /**
     * Worker task behind loadPlugs: it builds the rows and passes them straight to the callback on
     * the pool thread, so the callback must not be null.
     */
    private class LoadPlugsTask implements Runnable {
        private final ArrayList<ExtensionDelegate.ExtensionEntry> plugs;
        private final PlugListCallback callback;

        LoadPlugsTask(ArrayList<ExtensionDelegate.ExtensionEntry> arrayList, PlugListCallback fVar) {
            this.plugs = arrayList;
            this.callback = fVar;
        }

        @Override
        public void run() {
            ArrayList<PlugStatusList> list = PlugWindow.this.buildPlugStatusList(this.plugs);
            if (list != null) {
                this.callback.onResult(list);
            }
        }
    }

    /**
     * Receives a freshly built row list. loadPlugs and refreshPlugs invoke it from a pool thread,
     * so UI work inside it must be posted to the main thread.
     */
    public interface PlugListCallback {
        void onResult(ArrayList<PlugStatusList> arrayList);
    }

}
