/*
 * Runs the browser's extension panel, shown for the page in the current tab. getInstance creates a
 * single shared panel bound to the first activity it receives. show() first sets hostKey from the
 * tab's URL, then inflates the layout and builds the layer if needed, themes it and displays it.
 * updateList shows the panel and builds the rows on a pool thread. The rows are sorted by name,
 * given a status from the per-host set and FOXTEMP, flagged from FOXOUT and reordered by the
 * pinned ids in foxpx. The adapter is swapped on the UI thread. showFloatWindow keeps one floating
 * icon per extension id. Each dismiss rebuilds the layer and leaves edit mode.
 */
package com.norvanex.geckomainbase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.HomeActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.modulemain.BrowserApp;
import com.norvanex.modulemain.R;
import com.norvanex.modulecommon.DrawerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import org.mozilla.geckoview.Image;

import unnamed.AnchorDialog;
import unnamed.BrowserBridge;
import unnamed.ColorDrawableFactory;
import app.web.DensityUtil;
import unnamed.AppSettings;
import unnamed.ClipboardUtil;
import app.browser.delegate.ExtensionDelegate;
import unnamed.ExtensionManager;
import unnamed.FloatLayer;
import unnamed.ShowDialogClickListener;
import unnamed.GsonProvider;
import unnamed.HideClickListener;
import unnamed.KeyValueStore;
import unnamed.ManageClickListener;
import unnamed.MmkvPrefs;
import unnamed.NeverEqualPolicy;
import unnamed.PackageChecks;
import unnamed.ShowViewRunnable3;
import unnamed.ScreenUtils;
import unnamed.LocaleUtils2;
import unnamed.SettleClickListener;
import unnamed.StoreClickListener;
import app.web.ThemeColors;
import unnamed.ToastUtils;
import app.browser.web.BrowserTab;
import unnamed.WebViewType;

public final class PlugPanel extends DrawerDialog {
    /**
     * Bound to the lv_all view in init. It receives its layout manager and adapter only on the
     * first updateList.
     */
    public RecyclerView listView;

    /**
     * Set once by getInstance and never cleared. Later getInstance calls return it unchanged and
     * ignore their activity argument.
     */
    public static PlugPanel instance;
    /**
     * Copied from the current tab in updateList, and only when a tab exists. While true,
     * onBindViewHolder skips the private-browsing warning.
     */
    public boolean homePage;
    /**
     * Maps each extension id to its floating icon layer. Its size sets the vertical start offset
     * of each new layer.
     */
    public HashMap<String, FloatLayer> floatWindows;
    /**
     * Holds the latest entry shown as a float window for each id. The click handler reads it at
     * click time, so a later showFloatWindow for the same id changes what a click acts on.
     */
    public HashMap<String, ExtensionDelegate.ExtensionEntry> plugsById;
    /**
     * Written by buildPlugStatusList on a pool thread and read by onBindViewHolder on the UI
     * thread. Both accesses lock on this map.
     */
    public HashMap<String, ExtensionDelegate.ExtensionEntry> plugInfoById;
    public PlugAdapter adapter;
    public View loadingView;
    /**
     * Either "home" for the built-in homepage or the host of the current URL. It keys both the
     * extension cache and the "PLUGRUNBUHOST_" preference. It stays null until updateCurrentHost
     * succeeds.
     */
    public String hostKey;

    /**
     * Synchronized, so concurrent first calls cannot create two panels. The maps and context are
     * set before the instance is returned to any caller.
     */
    public static synchronized PlugPanel getInstance(HomeActivity activity) {
        if (null == instance) {
            instance = new PlugPanel();
            instance.floatWindows = new HashMap<>();
            instance.plugsById = new HashMap<>();
            instance.plugInfoById = new HashMap<>();
            instance.mContext = activity;
        }
        return instance;
    }

    // Styles the edit button for its active / inactive state
    public static void applyEditButtonStyle(PlugPanel panel, View view, boolean active) {
        if (!(view instanceof TextView)) {
            return;
        }
        if (BaseApplication.getAppContext().getNightModeParent()) {
            view.setBackground(ThemeColors.roundRect(
                    active ? ThemeColors.cardBackground : ThemeColors.cardBackgroundAlt, 6, 0, 0));
            ((TextView) view).setTextColor(ThemeColors.accent);
            return;
        }
        view.setBackgroundResource(active ? R.drawable.shape_ext_icon_bg : R.drawable.shape_ext_edit_bg);
        ((TextView) view).setTextColor(Color.parseColor("#2563EB"));
    }

    /**
     * Returns false until buildDialog has created mBuild, and also while the layer is built but
     * hidden.
     */
    @Override
    public final boolean isShowing() {
        per.goweii.anylayer.Layer layer = this.mBuild;
        return layer != null && layer.isShown();
    }

    @Override
    public final void init() {
        // The inflater comes from LocaleUtils2, so texts in the panel follow its locale handling
        // rather than the raw context.
        LayoutInflater inflater = LocaleUtils2.createLocalizedInflater(mContext);
        if (BrowserApp.instance.isPad()) {
            // The pad and phone layouts must both contain lv_all, iv_hide, iv_more and iv_edit.
            // The last three are used without a null check.
            this.mMDrawercontentView = inflater.inflate(R.layout.jsplugwindow_pad_layout, null);
        } else {
            this.mMDrawercontentView = inflater.inflate(R.layout.jsplugwindow_layout, null);
        }
        this.listView = mMDrawercontentView.findViewById(R.id.lv_all);
        View iv_hide = this.mMDrawercontentView.findViewById(R.id.iv_hide);
        this.loadingView = mMDrawercontentView.findViewById(R.id.loading);


        iv_hide.setOnClickListener(new HideClickListener(this));

        // Bind bottom action buttons
        View llActionStore = this.mMDrawercontentView.findViewById(R.id.ll_action_store);
        View llActionManage = this.mMDrawercontentView.findViewById(R.id.ll_action_manage);
        View llActionSettings = this.mMDrawercontentView.findViewById(R.id.ll_action_settings);
        // The three bottom action views are optional, so a layout without them still initialises.
        if (llActionStore != null)
            llActionStore.setOnClickListener(new StoreClickListener(this));
        if (llActionManage != null)
            llActionManage.setOnClickListener(new ManageClickListener(this));
        if (llActionSettings != null)
            llActionSettings.setOnClickListener(new SettleClickListener(this));

        this.mMDrawercontentView.findViewById(R.id.iv_more).setOnClickListener(new PlugMenuClickListener(this));
        this.mMDrawercontentView.findViewById(R.id.iv_edit).setOnClickListener(new ToggleSettleClickListener(this));
        // This must run after inflation, because buildDialog installs mMDrawercontentView as the
        // layer's content.
        buildDialog();
    }

    @Override
    public final void buildDialog() {
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();

        View ivPlug;
        // The anchored tablet dialog needs the iv_plug view in the activity. If that view is
        // missing, a tablet falls through to the bottom sheet that phones use.
        if (BrowserApp.instance.isPad()
                && (ivPlug = ((Activity) mContext).findViewById(R.id.iv_plug)) != null) {
            AnchorDialog anchorDialog = new AnchorDialog(ivPlug);
            anchorDialog.setContentAnimator(new PadAnimatorProvider());
            anchorDialog.setBackgroundColorInt(Color.TRANSPARENT);
            // Only the phone branch sets a day/night background. The anchored dialog stays
            // transparent, and applyNightTheme colours the panel itself.
            mBuild = anchorDialog;
        } else {
            per.goweii.anylayer.dialog.DialogLayer dialogLayer = new per.goweii.anylayer.dialog.DialogLayer(mContext);
            dialogLayer.setGravity(Gravity.BOTTOM);
            dialogLayer.setContentAnimator(new PhoneAnimatorProvider());

            // Layer background for day / night mode
            dialogLayer.setBackgroundColorInt(nightMode
                    ? ThemeColors.layerBackgroundNight
                    : ThemeColors.layerBackgroundDay);

            dialogLayer.setSwipeDismiss(8);
            mBuild = dialogLayer;
        }

        // These settings apply to whichever layer was built. The back key and an outside touch
        // both dismiss the panel.
        mBuild.setContentView(mMDrawercontentView);
        mBuild.setAvoidStatusBar(true);
        mBuild.setCancelableOnClickKeyBack(true);
        mBuild.setCancelableOnTouchOutside(true);

        // Each new layer gets its own listener, because buildDialog runs again from inside
        // onPreDismiss.
        mBuild.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public final void onPreDismiss(per.goweii.anylayer.Layer layer) {
                // The callback is guarded so a failure in it cannot skip the detach, rebuild and
                // edit-mode reset below.
                try {
                    if (mCb != null)
                        mCb.onDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Detach the content view so it can be attached again on the next show
                if (mMDrawercontentView.getParent() != null)
                    ((ViewGroup) mMDrawercontentView.getParent()).removeView(mMDrawercontentView);
                // Replaces mBuild with a fresh layer before the next show. On phones this also
                // picks up the current night-mode background.
                buildDialog();

                //reset Edit icon
                try {
                    // Leaving the panel always ends edit mode. The edit button background is
                    // reset, and setEditMode(false) redraws the rows without the run switches.
                    if (adapter != null && adapter.editMode) {
                        mMDrawercontentView.findViewById(R.id.iv_edit).setBackgroundResource(R.drawable.ignore_gray);
                        adapter.setEditMode(false);
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public final void onPostDismiss(per.goweii.anylayer.Layer layer) {

            }
        });
    }

    /**
     * Synchronized on the panel. The entry is stored, an existing floating icon is reused or a new
     * one is built, and then the icon bitmap is requested at size 125 into that icon. Any
     * exception is printed and the call returns quietly.
     */
    public final synchronized void showFloatWindow(ExtensionDelegate.ExtensionEntry entry) {
        try {
            final String id = entry.extension.id;
            plugsById.put(id, entry);
            ImageView iconView;
            // A known id re-shows its existing layer and reuses the icon view, found by the
            // floatIcon id, instead of stacking a duplicate.
            if (floatWindows.containsKey(id)) {
                per.goweii.anylayer.Layer layer = floatWindows.get(id);
                iconView = (ImageView) layer.getView(R.id.floatIcon);
                layer.show();
            } else {
                CardView cardView = new CardView(mContext);
                iconView = new ImageView(mContext);
                iconView.setId(R.id.floatIcon);
                iconView.setBackgroundResource(com.norvanex.geckomainbase.R.color.black);
                int padding = DensityUtil.dip2px(10.0F);
                iconView.setPadding(padding, padding, padding, padding);
                cardView.addView(iconView);
                cardView.setCardBackgroundColor(0);
                // The card is 45dp square with a radius of half that, which makes the icon
                // circular.
                int size = DensityUtil.dip2px(45.0F);
                cardView.setRadius(size / 2);
                cardView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                // Stack each new float window a bit higher than the previous ones
                float percentY = 0.8F - floatWindows.size() / 9.0F;
                FloatLayer floatLayer = new FloatLayer(mContext);
                floatLayer.setContentView(cardView);
                floatLayer.setSnapEdge(1);
                floatLayer.setOutside(true);
                floatLayer.setOffsetX(0.0F);
                floatLayer.setOffsetY(percentY);
                floatLayer.resetStartAlpha();
                floatLayer.resetStartScale();
                floatLayer.resetEnterAlpha();
                floatLayer.resetEnterScale();
                floatLayer.setDuration(100L);
                floatLayer.setEndAlpha(0.5F);
                floatLayer.setEndScale(0.8F);
                floatLayer.setSwipeRatio(0.8F);
                floatLayer.setLeftPaddingDefault();
                floatLayer.setTopPaddingDefault();
                floatLayer.setRightPaddingDefault();
                floatLayer.setBottomPaddingDefault();
                floatLayer.clearLeftMargin();
                floatLayer.setTopMargin(150);
                floatLayer.clearRightMargin();
                floatLayer.clearBottomMargin();
                floatLayer.addOnFloatClickListener(new per.goweii.anylayer.Layer.OnClickListener() {
                    @Override
                    public final void onClick(per.goweii.anylayer.Layer layer, View view) {
                        try {
                            ExtensionDelegate.ExtensionEntry clicked = plugsById.get(id);
                            // Extensions not allowed in private browsing are blocked while
                            // isOpenIncognitog() is above zero, and only a toast is shown.
                            if (!clicked.extension.metaData.allowedInPrivateBrowsing
                                    && BaseApplication.getAppContext().isOpenIncognitog() > 0) {
                                ToastUtils.postToast(mContext.getString(com.norvanex.geckomainbase.R.string.plug_settle_ok));
                                return;
                            }
                            // The test is a substring check on the raw FOXTEMP string. If it
                            // matches, a tip dialog is shown and the action is not run.
                            if (KeyValueStore.kv.decodeString("FOXTEMP", "").contains(clicked.extension.id)) {
                                ClipboardUtil.showTipDialog(mContext, com.norvanex.modulewebgecko.R.string.tip,
                                        com.norvanex.modulewebgecko.R.string.whitetell, new WhiteTipDismissListener());
                                return;
                            }
                            // Only enabled actions are clicked. The AppSettings enabled flag is set
                            // and ClearPlugFlagRunnable is posted 500 ms later.
                            if (clicked.action.enabled) {
                                plugsById.get(id).action.click();
                                AppSettings.getInstance().enabled = true;
                                BaseApplication.getAppContext().getHandler().postDelayed(new ClearPlugFlagRunnable(), 500L);
                                return;
                            }
                            // A disabled action only produces a toast.
                            ToastUtils.postToast(mContext.getString(R.string.norespond));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                floatLayer.show();
                // The layer is stored only after show(), under the same id, so the next call for
                // this extension takes the reuse branch.
                floatWindows.put(entry.extension.id, floatLayer);
            }
            // This runs for both new and reused icons, so the bitmap is refreshed each time. On
            // failure, IconLoadFallback tries the offline PNG.
            entry.action.icon.getBitmap(125).then(new IconBitmapListener(iconView), new IconLoadFallback(entry, iconView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hostKey is refreshed first, so getHostPlugIds and the row statuses reflect the page now in
     * the tab. Layout and layer are created lazily on the first show.
     */
    public void show() {
        updateCurrentHost();
        if (BrowserApp.instance.isPad()) {
            try {
                if (mContext instanceof BrowserBridge) {
                    ((BrowserBridge) mContext).getClass();
                }
            } catch (Exception ignored) {
            }
            if (null == mBuild)
                init();

            applyNightTheme(mMDrawercontentView);
            mBuild.show();
        } else {
            try {
                if (mContext instanceof BrowserBridge) {
                    ((BrowserBridge) mContext).getClass();
                }
            } catch (Exception ignored) {
            }

            if (null == mBuild)
                init();
            // On phones the panel is forced to full width. Existing layout params keep their
            // height, and params created here use WRAP_CONTENT for height.
            if (mMDrawercontentView != null) {
                ViewGroup.LayoutParams lp = mMDrawercontentView.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mMDrawercontentView.setLayoutParams(lp);
            }
            applyNightTheme(mMDrawercontentView);
            mBuild.show();
        }
    }

    /**
     * Every lookup is null-checked, so the same method serves the pad and phone layouts. In night
     * mode it recolours many views. In day mode only the root drawable is set in this branch. The
     * bottom action buttons are handled for both modes at the end.
     */
    public final void applyNightTheme(View root) {
        if (root == null) return;

        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();

        // Root background (rounded top corners on phones)
        View llJsBg = root.findViewById(R.id.ll_jsbg);
        if (nightMode) {
            if (BrowserApp.instance.isPad()) {
                if (llJsBg != null) {
                    llJsBg.setBackground(
                            ThemeColors.roundRect(
                                    ThemeColors.panelBackground, 32, 0, 0
                            )
                    );
                }
            } else {
                if (llJsBg != null) {
                    // The corner radii go in pairs in the order top-left, top-right, bottom-right,
                    // bottom-left. Only the two top corners get 32dp, matching a sheet that rises
                    // from the bottom.
                    GradientDrawable panelBg =
                            ColorDrawableFactory.createColorDrawable(ThemeColors.panelBackground);
                    float panelRadius = ScreenUtils.dpToPx(32);
                    panelBg.setCornerRadii(new float[]{
                            panelRadius, panelRadius,
                            panelRadius, panelRadius,
                            0, 0,
                            0, 0
                    });
                    llJsBg.setBackground(panelBg);
                }
            }

            if (!BrowserApp.instance.isPad()) {
                // The drag handle is found by position as the first child of the root's second
                // child. The phone layout's root therefore needs a ViewGroup at index 1.
                View dragHandle = ((ViewGroup) ((ViewGroup) root).getChildAt(1)).getChildAt(0);
                if (dragHandle != null) {
                    dragHandle.setBackground(
                            ThemeColors.roundRect(
                                    ThemeColors.cardBackground, 3, 0, 0
                            )
                    );
                }
            }

            // Title
            TextView tvTitle = root.findViewById(R.id.tv_title);
            if (tvTitle != null) {
                tvTitle.setTextColor(ThemeColors.textPrimary);
            }

            // Edit button
            TextView ivEdit = root.findViewById(R.id.iv_edit);
            if (ivEdit != null) {
                ivEdit.setBackground(ThemeColors.roundRect(ThemeColors.cardBackground, 6, 0, 0));
                ivEdit.setTextColor(ThemeColors.accent);
            }

            // More button
            ImageView ivMore = root.findViewById(R.id.iv_more);
            if (ivMore != null) {
                ivMore.setBackground(ThemeColors.oval(ThemeColors.cardBackground));
                ivMore.setColorFilter(ThemeColors.textPrimary);
            }

            // Close button
            ImageView ivHide = root.findViewById(R.id.iv_hide);
            if (ivHide != null) {
                ivHide.setBackground(ThemeColors.oval(ThemeColors.cardBackground));
                ivHide.setColorFilter(ThemeColors.textSecondary);
            }

            // Error container
            View llError = root.findViewById(R.id.ll_error);
            if (llError != null) {
                llError.setBackground(
                        ThemeColors.roundRect(ThemeColors.cardBackgroundAlt, 12, 0, 0)
                );
            }

            // Error text
            TextView tvRedAlert = root.findViewById(R.id.tv_red_alert);
            if (tvRedAlert != null) {
                tvRedAlert.setTextColor(ThemeColors.alertText);
            }

            // Frozen tip
            View tvForTip = root.findViewById(R.id.tv_frotip);
            if (tvForTip instanceof TextView) {
                tvForTip.setBackground(
                        ThemeColors.roundRect(ThemeColors.cardBackgroundAlt, 12, 0, 0)
                );
                ((TextView) tvForTip).setTextColor(ThemeColors.alertText);
            }

            // Quick action group
            View llQuick = root.findViewById(R.id.iv_quick);
            if (llQuick instanceof ViewGroup) {
                llQuick.setBackground(
                        ThemeColors.roundRect(ThemeColors.cardBackground, 16, 0, 0)
                );
                // Walk child views for theme colors
                ViewGroup group = (ViewGroup) llQuick;
                // Children of the quick group are tinted by type. Text views get the secondary
                // text colour and image views the icon tint. Other view types are left as they
                // are.
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof TextView) {
                        ((TextView) child).setTextColor(ThemeColors.textSecondary);
                    } else if (child instanceof ImageView) {
                        ((ImageView) child).setColorFilter(ThemeColors.iconTint);
                    }
                }
            }

            // List background
            if (listView != null) {
                listView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            // Day mode: drawable backgrounds
            if (BrowserApp.instance.isPad()) {
                if (llJsBg != null)
                    llJsBg.setBackgroundResource(R.drawable.shape_ext_window_bg2);
            } else {
                if (llJsBg != null)
                    llJsBg.setBackgroundResource(R.drawable.shape_ext_window_bg);
            }
        }

        // Bottom action buttons (ll_action_store, ll_action_manage, ll_action_settings)
        int[] actionIds = {R.id.ll_action_store, R.id.ll_action_manage, R.id.ll_action_settings};
        for (int actionId : actionIds) {
            View actionView = root.findViewById(actionId);
            if (actionView instanceof ViewGroup) {
                if (nightMode) {
                    actionView.setBackground(
                            ThemeColors.roundRect(ThemeColors.cardBackground, 16, 0, 0)
                    );
                } else {
                    actionView.setBackgroundResource(R.drawable.shape_ext_bottom_btn_bg);
                }
                // Tint icon + label text inside the action button
                ViewGroup vg = (ViewGroup) actionView;
                // Icon: first child
                View iconChild = vg.getChildAt(0);
                if (iconChild instanceof ImageView) {
                    ImageView iconIv = (ImageView) iconChild;
                    if (nightMode) {
                        // The icon colours are chosen by action id. Settings is the final else
                        // branch, so any other id in this array would be styled like settings.
                        if (actionId == R.id.ll_action_store) {
                            iconIv.setBackground(ThemeColors.oval(ThemeColors.cardBackgroundAlt));
                            iconIv.setColorFilter(ThemeColors.accent);
                        } else if (actionId == R.id.ll_action_manage) {
                            iconIv.setBackground(ThemeColors.oval(ThemeColors.cardBackgroundAlt));
                            iconIv.setColorFilter(Color.parseColor("#C084FC"));
                        } else {
                            iconIv.setBackground(ThemeColors.oval(ThemeColors.panelBackground));
                            iconIv.setColorFilter(ThemeColors.textSecondary);
                        }
                    } else {
                        // Restore original light mode shape backgrounds
                        if (actionId == R.id.ll_action_store) {
                            iconIv.setBackgroundResource(R.drawable.shape_ext_store_icon_bg);
                            iconIv.setColorFilter(Color.parseColor("#3148D9"));
                        } else if (actionId == R.id.ll_action_manage) {
                            iconIv.setBackgroundResource(R.drawable.shape_ext_manage_icon_bg);
                            iconIv.setColorFilter(Color.parseColor("#9333EA"));
                        } else {
                            iconIv.setBackgroundResource(R.drawable.shape_ext_settings_icon_bg);
                            iconIv.setColorFilter(Color.parseColor("#4B5563"));
                        }
                    }
                }
                // Label: second child (TextView)
                View labelChild = vg.getChildAt(1);
                if (labelChild instanceof TextView) {
                    ((TextView) labelChild).setTextColor(nightMode ? ThemeColors.textSecondary : Color.parseColor("#374151"));
                }
            }
        }
    }


    /**
     * Synchronized so two list updates cannot interleave. It first ends any action mode and shows
     * the panel, so the views exist before they are used. The rows are built off the UI thread,
     * but the error banner, frozen tip and title colours are set at once. The list may therefore
     * show the previous rows until the pool task posts back.
     */
    public final synchronized void updateList(ArrayList<ExtensionDelegate.ExtensionEntry> itemEntries) {
        if (null != ((HomeActivity) mContext).actionMode)
            ((HomeActivity) mContext).actionMode.finish();
        show();

        // Only the row building runs on the pool. The adapter and RecyclerView are touched only
        // inside runOnUiThread.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            ArrayList<PlugStatusList> plugStatusLists = buildPlugStatusList(itemEntries);
            ((HomeActivity) mContext).runOnUiThread(() -> {
                try {
                    // The first call creates the adapter and its vertical layout manager. Later
                    // calls replace the row list and redraw all rows.
                    if (adapter == null) {
                        adapter = new PlugAdapter(mContext, plugStatusLists);
                        listView.setLayoutManager(new WrapContentLinearLayoutManager(RecyclerView.VERTICAL));
                        listView.setAdapter(adapter);
                    } else {
                        adapter.plugs = plugStatusLists;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });


        updateFrozenTip();
        // Error alert visibility
        BrowserTab tab = ((HomeActivity) mContext).currentTab;
        LinearLayout ll_error = mMDrawercontentView.findViewById(R.id.ll_error);
        TextView tv_red_alert = mMDrawercontentView.findViewById(R.id.tv_red_alert);
        // The banner shows for a tab where checkIsYJsearch() is true or a tab on the system
        // WebView core. The YJsearch message wins when both hold. The banner is hidden when there
        // is no tab.
        if (tab != null) {
            if (tab.checkIsYJsearch() || tab.getCoreTag() == WebViewType.SYSWEBVIEW.getState()) {
                if (tab.checkIsYJsearch())
                    tv_red_alert.setText(R.string.juhe_page_no_run);
                else if (tab.getCoreTag() == WebViewType.SYSWEBVIEW.getState())
                    tv_red_alert.setText(R.string.page_is_normal);
                ll_error.setVisibility(View.VISIBLE);
            } else {
                ll_error.setVisibility(View.GONE);
            }
        } else {
            ll_error.setVisibility(View.GONE);
        }
        // With no current tab, homePage keeps its value from the previous update.
        if (tab != null)
            homePage = tab.checkIsHomePage();

        // Day/night container background
        MutiCtrolRecycleView rv_muti = mMDrawercontentView.findViewById(R.id.rv_muti);
        TextView tv_title = mMDrawercontentView.findViewById(R.id.tv_title);
        boolean nightModeParent = BaseApplication.getAppContext().getNightModeParent();
        if (nightModeParent) {
            if (rv_muti != null)
                rv_muti.setBackgroundColor(Color.TRANSPARENT);
            tv_title.setTextColor(ThemeColors.textPrimary);
        } else {
            if (rv_muti != null)
                rv_muti.setBackgroundColor(this.mContext.getResources().getColor(R.color.f1f5f9));
            tv_title.setTextColor(Color.parseColor("#111827"));
        }
    }

    /**
     * Works on a copy, so the caller's list keeps its order. Each row's closeOrigin is 2 when the
     * id is in the current host's set, otherwise 1 when FOXTEMP contains the id, otherwise -1. The
     * host set therefore takes precedence over FOXTEMP.
     */
    public final synchronized ArrayList<PlugStatusList> buildPlugStatusList(ArrayList<ExtensionDelegate.ExtensionEntry> uncasted) {
        ArrayList<ExtensionDelegate.ExtensionEntry> list = new ArrayList<>(uncasted);
        Collections.sort(list, new PlugNameComparator());

        ArrayList<PlugStatusList> plugStatusLists = new ArrayList<>();
        HashSet<String> allowPlugIds = getHostPlugIds();
        String temps = KeyValueStore.kv.decodeString("FOXTEMP", "");

        // Each entry is wrapped separately, so an entry missing its action or metadata is dropped
        // and the rest are still built.
        for (ExtensionDelegate.ExtensionEntry entry : list) {
            try {
                PlugStatusList plugStatusList = new PlugStatusList();
                if (allowPlugIds.contains(entry.extension.id)) {
                    plugStatusList.setCloseOrigin(2);
                } else if (temps.contains(entry.extension.id)) {
                    plugStatusList.setCloseOrigin(1);
                } else plugStatusList.setCloseOrigin(-1);

                // A null enabled flag counts as disabled.
                plugStatusList.setEnable(entry.action.enabled == null ? false : entry.action.enabled);
                synchronized (plugInfoById) {
                    plugInfoById.put(entry.extension.id, entry);
                }
                // An empty action title falls back to the extension's metadata name.
                String title = entry.action.title;
                if (TextUtils.isEmpty(title))
                    title = entry.extension.metaData.name;
                plugStatusList.setName(title);
                plugStatusList.setOption(entry.extension.metaData.optionsPageUrl);
                plugStatusList.setTags(entry.action.badgeText);
                plugStatusList.id = entry.extension.id;
                plugStatusList.setDing(false);
                plugStatusList.setPriviceCan(entry.extension.metaData.allowedInPrivateBrowsing);
                plugStatusLists.add(plugStatusList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // FOXOUT is read once and passed in, so isInOutList does not read preferences again for
        // every row.
        String foxOut = MmkvPrefs.getString("FOXOUT", "");
        // Set float window status
        for (int i = 0; i < plugStatusLists.size(); i++) {
            PlugStatusList plugStatusList = plugStatusLists.get(i);
            if (isInOutList(plugStatusList.id, foxOut)) {
                plugStatusList.setOut(true);
            }
        }

        // Load Pinned list
        String pinnedIdString = MmkvPrefs.getString("foxpx", "");
        Gson gson = GsonProvider.getInstance().getGson();
        ArrayList<PlugStatusList> pinnedItems = new ArrayList<>();
        // foxpx holds a JSON array of ids. Each stored id moves at most one matching row, in
        // stored order, into pinnedItems, and ids with no row are ignored. For rows [A, B, C] and
        // foxpx ["C","A"], the result is [C, A, B] with C and A marked as pinned.
        if (!TextUtils.isEmpty(pinnedIdString)) {
            Type type = new StringListToken().getType();
            ArrayList<String> pinnedIds = gson.fromJson(pinnedIdString, type);
            for (String id : pinnedIds) {
                for (int i = 0; i < plugStatusLists.size(); i++) {
                    PlugStatusList plugStatusList = plugStatusLists.get(i);
                    if (TextUtils.equals(plugStatusList.id, id)) {
                        pinnedItems.add(plugStatusList);
                        plugStatusList.setDing(true);
                        plugStatusLists.remove(i);
                        break;
                    }
                }
            }
        }
        // Pinned items on top
        plugStatusLists.addAll(0, pinnedItems);
        return plugStatusLists;
    }

    /**
     * A null list reads FOXOUT from preferences, and an empty one gives false. Otherwise the JSON
     * is parsed as a string set and compared entry by entry with TextUtils.equals, so a null id
     * matches only a null element.
     */
    public static boolean isInOutList(String id, String outListJson) {
        if (outListJson == null) outListJson = MmkvPrefs.getString("FOXOUT", "");
        Gson gson = GsonProvider.getInstance().getGson();
        if (!TextUtils.isEmpty(outListJson)) {
            Type t = new TypeToken<HashSet<String>>() {
            }.getType();
            HashSet<String> idSet = gson.fromJson(outListJson, t);
            for (String temp : idSet) {
                if (TextUtils.equals(id, temp)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The UI part is posted to the activity's thread and the list work runs on the shared pool.
     * The two run independently of each other.
     */
    public final void refreshPlugs(ArrayList<ExtensionDelegate.ExtensionEntry> uncasted) {
        ((Activity) mContext).runOnUiThread(new ShowViewRunnable3(this));
        GeekThreadPools.executeWithGeekThreadPool(new RefreshListRunnable(this, uncasted));
    }

    /**
     * A cache hit for hostKey is returned directly. On a miss, "PLUGRUNBUHOST_" + hostKey is
     * parsed as a JSON string set, or an empty set when the preference is empty, and the result is
     * cached before it is returned. Any exception gives a fresh empty set, which is not cached.
     */
    public final HashSet<String> getHostPlugIds() {
        try {
            if (ExtensionManager.getExtensionCache().get(hostKey) != null) {
                HashSet<String> plugIds = (HashSet<String>) ExtensionManager.getExtensionCache().get(hostKey);
                if (plugIds != null)
                    return plugIds;
                else return new HashSet<>();
            }
            String plugRunIdString = MmkvPrefs.getString("PLUGRUNBUHOST_" + hostKey, "");
            HashSet<String> plugIds;
            if (TextUtils.isEmpty(plugRunIdString))
                plugIds = new HashSet<>();
            else {
                Gson gson = GsonProvider.getInstance().getGson();
                plugIds = gson.fromJson(plugRunIdString, new StringSetToken().getType());
            }
            ExtensionManager.getExtensionCache().put(hostKey, plugIds);
            return plugIds;
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    /**
     * The built-in homepage asset URL maps to "home", and other URLs map to their host. If
     * anything throws, such as when there is no current tab, hostKey keeps its previous value.
     */
    public final void updateCurrentHost() {
        try {
            String url = ((HomeActivity) mContext).currentTab.getUrl();
            //获取系统主页的url
            if (TextUtils.equals(url, "file:///android_asset/pages/homepage.html")) {
                hostKey = "home";
                return;
            }
            hostKey = NeverEqualPolicy.getHost2(url);
        } catch (Exception ignored) {
        }
    }

    /**
     * The tip is hidden when TEMPFROZZ is empty or PLUGTYPE is 0. Because the default is -1, a
     * non-empty TEMPFROZZ with no stored PLUGTYPE shows it. The click listener is set again on
     * every call.
     */
    public final void updateFrozenTip() {
        String tempIds = MmkvPrefs.getString("TEMPFROZZ", "");
        TextView mTvFrotip = mMDrawercontentView.findViewById(R.id.tv_frotip);
        if (TextUtils.isEmpty(tempIds)) {
            mTvFrotip.setVisibility(View.GONE);
        } else {
            int plugType = MmkvPrefs.getInt(-1, "PLUGTYPE");
            if (plugType == 0) {
                mTvFrotip.setVisibility(View.GONE);
            } else {
                mTvFrotip.setVisibility(View.VISIBLE);
            }
        }
        mTvFrotip.setOnClickListener(new ShowDialogClickListener(this));
    }

    /**
     * Binds the PlugStatusList rows built by buildPlugStatusList. Edit mode swaps each row's pin
     * and float icons for a per-host run switch.
     */
    public final class PlugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        public ArrayList<PlugStatusList> plugs;
        public boolean editMode = false;
        public final PlugPanel panel = PlugPanel.this;

        public PlugAdapter(final Context context, final ArrayList<PlugStatusList> plugs) {
            this.plugs = plugs;
            this.context = context;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Views are looked up once per holder and cached in its fields, so binding avoids
            // repeated findViewById calls for them.
            View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.jsfoxwindow_list_item, parent, false);
            PlugViewHolder holder = new PlugViewHolder(cell);
            holder.iconView = cell.findViewById(R.id.iv_icon);
            holder.titleView = cell.findViewById(R.id.tv_title);
            holder.bandView = cell.findViewById(R.id.tv_band);
            holder.moreView = cell.findViewById(R.id.iv_more);
            ImageView freshView = cell.findViewById(R.id.tv_fresh);
            holder.backgroundView = cell.findViewById(R.id.ll_bg);
            holder.goView = cell.findViewById(R.id.iv_go);
            holder.alertView = cell.findViewById(R.id.tv_alert);
            holder.pinView = cell.findViewById(R.id.iv_ding);
            holder.floatView = cell.findViewById(R.id.iv_out);
            holder.runSwitch = cell.findViewById(R.id.sc_run);
            return holder;
        }


        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PlugViewHolder viewHolder = (PlugViewHolder) holder;
            PlugStatusList plug = plugs.get(position);
            TextView title = viewHolder.titleView;
            ImageView moreImg = viewHolder.moreView;
            View ll_bg = viewHolder.backgroundView;
            ImageView iv_out = viewHolder.floatView;
            ImageView iv_ding = viewHolder.pinView;
            TextView badge = viewHolder.bandView;
            ImageView iconImage = viewHolder.iconView;
            SwitchCompat isCanRun = viewHolder.runSwitch;
            TextView alertTv = viewHolder.alertView;

            boolean checkWhiteList;
            boolean isHostFrozen;
            title.setText(plug.getName());
            if (BaseApplication.getAppContext().getNightModeParent()) {
                title.setTextColor(ThemeColors.textPrimary);
                alertTv.setTextColor(ThemeColors.textSecondary);
                isCanRun.setTextColor(ThemeColors.textSecondary);
                ll_bg.setBackground(ThemeColors.roundRect(ThemeColors.panelBackground, 12, 0, 0));
                if (iconImage.getParent() instanceof View)
                    ((View) (iconImage.getParent())).setBackground(
                            ThemeColors.roundRect(ThemeColors.cardBackground, 8, 0, 0)
                    );

                ImageView dingIcon = viewHolder.itemView.findViewById(R.id.iv_ding);
                if (dingIcon != null)
                    dingIcon.setColorFilter(ThemeColors.accent);
                ImageView outIcon = viewHolder.itemView.findViewById(R.id.iv_out);
                if (outIcon != null)
                    outIcon.setColorFilter(ThemeColors.accent);
                ImageView moreIcon = viewHolder.itemView.findViewById(R.id.iv_more);
                if (moreIcon != null)
                    moreIcon.setColorFilter(ThemeColors.textSecondary);
                if (badge != null) {
                    badge.setBackground(ThemeColors.roundRect(ThemeColors.accent, 4, 0, 0));
                    badge.setTextColor(Color.WHITE);
                }

            } else {
                title.setTextColor(Color.parseColor("#1F2937"));
                alertTv.setTextColor(Color.parseColor("#9CA3AF"));
                isCanRun.setTextColor(Color.parseColor("#1F2937"));
                ll_bg.setBackgroundResource(R.drawable.shape_ext_item_bg);
                if (iconImage.getParent() instanceof View)
                    ((View) (iconImage.getParent())).setBackgroundResource(
                            R.drawable.shape_ext_item_icon_bg);
                ImageView moreIcon = viewHolder.itemView.findViewById(R.id.iv_more);
                if (moreIcon != null)
                    moreIcon.setColorFilter(Color.parseColor("#9CA3AF"));
                if (badge != null) {
                    badge.setBackgroundColor(Color.BLACK);
                    badge.setTextColor(Color.WHITE);
                }
            }
            // Only one alert can apply, in this priority order. The private-browsing warning comes
            // first and does not apply on the home page. Next is closeOrigin 1 on a non-internet
            // build, which sets checkWhiteList. Last is closeOrigin 2, which sets isHostFrozen.
            // For example, closeOrigin 1 on an internet build shows no alert and leaves both flags
            // false.
            if (!homePage && !plug.isPriviceCan()
                    && BaseApplication.getAppContext().isOpenIncognitog() > 0) {
                alertTv.setVisibility(View.VISIBLE);
                alertTv.setText(R.string.zc_norun_tip_ys);
                checkWhiteList = false;
                isHostFrozen = false;
            } else if (plug.getCloseOrigin() == 1 && !PackageChecks.isInternetBuild(context)) {
                alertTv.setText(R.string.zc_norun_tip);
                alertTv.setVisibility(View.VISIBLE);
                isHostFrozen = false;
                checkWhiteList = true;
            } else if (plug.getCloseOrigin() == 2) {
                alertTv.setText(R.string.you_settled);
                alertTv.setVisibility(View.VISIBLE);
                isHostFrozen = true;
                checkWhiteList = false;
            } else {
                alertTv.setVisibility(View.GONE);
                checkWhiteList = false;
                isHostFrozen = false;
            }

            // Reset image before async load
            iconImage.setImageResource(R.drawable.guide_plug);

            ExtensionDelegate.ExtensionEntry itemEntry;
            // This read locks the same map as the writes in buildPlugStatusList.
            synchronized (plugInfoById) {
                itemEntry = plugInfoById.get(plug.id);
            }
            Image image = itemEntry.action.icon;
            if (null != image) {
                // Both listeners receive the view holder, so the result lands on whichever row
                // that holder shows when it arrives.
                image.getBitmap(100)
                        .then(new BitmapValueListener(viewHolder), new IconLoadErrorListener(plug, viewHolder));
            }

            iconImage.setVisibility(View.VISIBLE);

            // The flags computed above travel with the click listener, which gets the plug row and
            // the entry behind it.
            ll_bg.setOnClickListener(new PlugPanelItemClickListener(this, checkWhiteList, isHostFrozen, plug, itemEntry));


            // The badge is hidden when the tags are empty, yet its text is still set so a recycled
            // badge never keeps stale tags.
            String tags = plug.getTags();
            if (TextUtils.isEmpty(tags))
                badge.setVisibility(View.GONE);
            else badge.setVisibility(View.VISIBLE);
            badge.setText(tags);
            if (TextUtils.isEmpty(plug.getOption()))
                moreImg.setVisibility(View.GONE);
            else moreImg.setVisibility(View.VISIBLE);
            moreImg.setOnClickListener(new OpenPlugUrlClickListener(plug));
            // The checked listener is removed before setChecked, so redrawing the row does not
            // fire PlugRunHostCheckListener. The switch is off when the id is in the host's set.
            if (editMode) {
                isCanRun.setOnCheckedChangeListener(null);
                if (getHostPlugIds().contains(plug.id)) {
                    isCanRun.setChecked(false);
                } else {
                    isCanRun.setChecked(true);
                }
                isCanRun.setVisibility(View.VISIBLE);
                isCanRun.setOnCheckedChangeListener(new PlugRunHostCheckListener(this, plug));
                iv_ding.setVisibility(View.GONE);
                iv_out.setVisibility(View.GONE);
            } else {
                isCanRun.setVisibility(View.GONE);
                iv_ding.setVisibility(View.VISIBLE);
                iv_out.setVisibility(View.VISIBLE);
            }
            // Both states use the same pin image. Only the tint differs: accent or blue when
            // pinned, muted otherwise. The float icon below follows the same rule.
            if (plug.isDing()) {
                iv_ding.setImageResource(R.drawable.ic_ext_pin);
                iv_ding.setColorFilter(BaseApplication.getAppContext().getNightModeParent()
                        ? ThemeColors.accent : Color.parseColor("#2563EB"));
            } else {
                iv_ding.setImageResource(R.drawable.ic_ext_pin);
                iv_ding.setColorFilter(BaseApplication.getAppContext().getNightModeParent()
                        ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
            }
            if (plug.isOut()) {
                iv_out.setImageResource(R.drawable.ic_ext_float);
                iv_out.setColorFilter(BaseApplication.getAppContext().getNightModeParent()
                        ? ThemeColors.accent : Color.parseColor("#2563EB"));
            } else {
                iv_out.setImageResource(R.drawable.ic_ext_float);
                iv_out.setColorFilter(BaseApplication.getAppContext().getNightModeParent()
                        ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
            }
            // Listeners are rebuilt on every bind with the current row and position, so recycled
            // views never act on an earlier row.
            iv_out.setOnClickListener(new PlugIconToggleListener(this, plug));
            iv_ding.setOnClickListener(new PlugTopToggleListener(this, plug, position));
        }

        @Override
        public final int getItemCount() {
            // A null row list counts as empty.
            return this.plugs == null ? 0 : plugs.size();
        }


        /**
         * Entering edit mode is refused while the current tab is loading: a toast is shown and the
         * flag goes back to false. Otherwise hostKey is refreshed and the host set is loaded into
         * the cache before all rows are redrawn. If an exception occurs there, editMode stays true
         * without a redraw. Leaving edit mode just redraws.
         */
        public final void setEditMode(boolean isEdit) {
            editMode = isEdit;
            if (isEdit) {
                try {
                    if (((BrowserBridge) context).getCurrentTab().isLoading()) {
                        ToastUtils.postToast(context.getString(R.string.web_running));
                        editMode = false;
                        return;
                    }
                    updateCurrentHost();
                    getHostPlugIds();
                    notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                return;
            }
            notifyDataSetChanged();
        }


        /**
         * The fields are filled by onCreateViewHolder, not by this constructor.
         */
        public final class PlugViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView titleView;
            public TextView bandView;
            public ImageView moreView;
            public View backgroundView;
            public View goView;
            public TextView alertView;
            public SwitchCompat runSwitch;
            public ImageView pinView;
            public ImageView floatView;


            public PlugViewHolder(View itemView) {
                super(itemView);

            }

        }

    }

}
