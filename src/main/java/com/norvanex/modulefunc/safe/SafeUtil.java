/*
 * Builds and runs a bottom-sheet panel about the page in the active browser tab. It shows the page
 * title and address with copy buttons, a collapsible card of basic site information, a four-column
 * grid of page actions, and a horizontal search-engine list, or an intro section when there is no
 * tab. One shared instance comes from getInstance, and initView (reached through init) must run
 * before the show methods, because it inflates the layout and assigns the section containers that
 * showSafeInfo, showSearchPanel and showIntro switch between. The identification status fields
 * live on the instance and survive between openings; showSafeInfo resets them only when the page
 * address changes. Each styling call reads night mode from the application, choosing ThemeColors
 * values at night and fixed drawables or colors by day. Static helpers open a QR-code dialog that
 * loads the image with Glide and can save it under the external Pictures folder.
 */
package com.norvanex.modulefunc.safe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.web.BrowserTab;
import app.browser.web.TabManager;
import app.dialog.CookieInfoDialog;
import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.DensityUtil;
import app.web.FeatureFlags;
import app.web.ThemeColors;
import app.web.ToastUtil;
import app.web.UrlUtils;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulecommon.BaseBottomDialog;
import com.norvanex.modulecommon.beans.ComentBean;
import com.norvanex.modulecommon.views.AddToHomeDialog;
import com.norvanex.modulecommon.views.MaxHeightScrollView;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import app.browser.web.BrowserView;
import unnamed.SearchEngineManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.SearchEngineAdapter;
import unnamed.ImageLoader2;
import per.goweii.anylayer.AnyLayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Extends BaseBottomDialog and fills and uses its mContext, mMDrawercontentView and mBuild fields.
 * The ident* fields below hold state between showings of the same instance.
 */
public class SafeUtil extends BaseBottomDialog {

    /**
     * 安全面板中的基础信息项数据模型。
     */
    public static class IdentItem {
        /**
         * label is the grid caption and value the displayed text; showSafeInfo seeds value with
         * "-". detail is shown in a message dialog only when it is non-empty, so items with an
         * empty detail do nothing on click.
         */
        public String label;
        public String value;
        public String detail;

        public IdentItem(String label, String value, String detail) {
            this.label = label;
            this.value = value;
            this.detail = detail;
        }
    }

    // 搜索引擎列表适配器
    private SearchEngineAdapter engineAdapter;
    // 搜索引擎横向列表视图
    private RecyclerView engineList;
    // 基础信息网格视图
    private RecyclerView identGrid;
    // 基础信息网格适配器
    IdentGridAdapter identGridAdapter;
    // 基础信息项集合
    ArrayList<IdentItem> identItems = new ArrayList<>();
    // 当前基础信息对应的地址
    private String identUrl = "";
    // 基础信息区域是否展开
    boolean identExpanded = false;
    // 基础信息查询标记，地址变化时重置
    boolean identQueried = false;
    // 基础信息状态文案
    String identStatusText = "";
    // 基础信息状态颜色
    int identStatusColor = Color.parseColor("#2563EB");
    // 基础信息状态背景
    int identStatusBg = com.norvanex.modulefunc.R.drawable.bg_ident_status_blue;
    // 评论项列表适配器
    private CommentAdapter commentAdapter;
    // 搜索引擎区域容器
    private LinearLayout engineLayout;
    // 基础信息区域容器
    private LinearLayout safeLayout;
    // 介绍提示区域容器
    private LinearLayout introLayout;

    public AddToHomeDialog drawerView;

    public unnamed.AddIconDialog addIconDialog;

    // 全局安全面板单例
    public static SafeUtil instance;

    // 评论项数据源
    ArrayList<ComentBean> comments = new ArrayList<>();

    /**
     * 创建安全面板工具，并初始化基础信息状态文案。
     */
    public SafeUtil(Context mContext) {
        // Seeds the collapsed card's status text so it has a value before showSafeInfo first runs;
        // showSafeInfo later resets it to the same string whenever the address changes.
        this.mContext = mContext;
        identStatusText = mContext.getString(com.norvanex.modulefunc.R.string.safe_ident_status_analyze);

    }

    /**
     * 设置默认的基础信息卡片样式。
     */
    private void applyCardStyle(View card) {
        // Callers pass findViewById results and arbitrary child views, so a missing view is
        // ignored instead of throwing.
        if (card == null) return;
        card.setBackground(ThemeColors.createBorderedDrawable(ThemeColors.colorDarkGray, 20, 1, ThemeColors.colorSurface));
    }

    /**
     * 按夜间模式刷新风险/安全横幅的背景、图标和文字颜色。
     */
    final void applyBannerStyle(View bannerLayout, ImageView iconBg, TextView titleView, TextView descView, boolean isRisky) {
        // Night mode is read on every call rather than cached, so re-applying the style after a
        // mode change picks up the new palette.
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();

        // One color is picked up front. At night it drives the banner border, the icon circle and
        // the title text; by day fixed drawables and colors are used instead.
        int themeColor = isRisky ? getRiskColor() : getSafeColor();

        if (isNight) {
            if (bannerLayout != null) {
                bannerLayout.setBackground(ThemeColors.createBorderedDrawable(ThemeColors.colorDarkSurface, 12, 1, themeColor));
            }
            if (iconBg != null) {
                // The icon image is set in both branches. By day the color filter is cleared, so a
                // tint applied earlier in night mode does not linger on the same ImageView.
                iconBg.setImageResource(isRisky ? com.norvanex.modulefunc.R.drawable.ic_alert_triangle : com.norvanex.modulefunc.R.drawable.ic_check_circle);
                iconBg.setBackground(ThemeColors.createOvalDrawable(themeColor));
                iconBg.setColorFilter(ThemeColors.colorLightText);
            }
            if (titleView != null) titleView.setTextColor(themeColor);
            if (descView != null) descView.setTextColor(ThemeColors.colorGrayText);
        } else {
            if (bannerLayout != null) {
                bannerLayout.setBackgroundResource(isRisky ? com.norvanex.modulefunc.R.drawable.bg_ident_banner_danger : com.norvanex.modulefunc.R.drawable.bg_ident_banner_safe);
            }
            if (iconBg != null) {
                iconBg.setImageResource(isRisky ? com.norvanex.modulefunc.R.drawable.ic_alert_triangle : com.norvanex.modulefunc.R.drawable.ic_check_circle);
                iconBg.setBackgroundResource(isRisky ? com.norvanex.modulefunc.R.drawable.bg_circle_red : com.norvanex.modulefunc.R.drawable.bg_circle_green);
                iconBg.clearColorFilter();
            }
            if (titleView != null) {
                titleView.setTextColor(Color.parseColor(isRisky ? "#991B1B" : "#166534"));
            }
            if (descView != null) {
                descView.setTextColor(Color.parseColor(isRisky ? "#DC2626" : "#16A34A"));
            }
        }
    }

    /**
     * 设置基础信息状态文字样式。
     */
    final void applyStatusStyle(TextView statusView) {
        if (statusView == null) return;
        // The color and background come from identStatusColor and identStatusBg, which
        // showSafeInfo resets, so this has to run after those fields are up to date.
        statusView.setTextColor(identStatusColor);
        if (BaseApplication.getAppContext().getNightModeParent()) {
            // At night the background is drawn in code with a border in the status color; by day
            // the stored drawable resource identStatusBg is used instead.
            statusView.setBackground(ThemeColors.createBorderedDrawable(ThemeColors.colorDarkSurface, 10, 1, identStatusColor));
        } else {
            statusView.setBackgroundResource(identStatusBg);
        }
    }

    /**
     * 生成顶部圆角的纯色背景，用于夜间模式面板容器。
     */
    private GradientDrawable createTopRoundedDrawable(int color, int radiusDp) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        float r = DensityUtil.dp2px(radiusDp);
        // The radii array holds x/y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the two top corners are rounded. For radiusDp 32, the first four entries are
        // each dp2px(32) and the rest are 0.
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        return bg;
    }

    /**
     * 按网格列数测量首项高度，并据此设置 RecyclerView 的总高度。
     */
    private void updateGridHeight(final RecyclerView recyclerView) {
        // Gives a grid a fixed height so a parent scroll view does not clip it. The height is
        // padding plus the first item's measured height times the number of rows, so every row is
        // assumed to be as tall as item 0.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no adapter, no items or a non-grid layout manager there is nothing to measure, and
        // the current height is left as it is.
        if (adapter == null || adapter.getItemCount() == 0 || !(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        // Clamped to at least 1 so the width and row divisions below can never divide by zero.
        int spanCount = Math.max(1, ((GridLayoutManager) layoutManager).getSpanCount());
        int recyclerWidth = recyclerView.getWidth();
        // Before layout the width is 0. The check is re-posted, and it keeps re-posting until the
        // view has a positive width.
        if (recyclerWidth <= 0) {
            recyclerView.post(() -> updateGridHeight(recyclerView));
            return;
        }
        int availableWidth = recyclerWidth - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        int itemWidth = Math.max(0, availableWidth / spanCount);
        // A throwaway holder is created and bound for position 0 only to be measured; it is never
        // attached to the RecyclerView.
        RecyclerView.ViewHolder itemHolder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(0));
        adapter.bindViewHolder(itemHolder, 0);
        View itemView = itemHolder.itemView;
        if (itemView.getLayoutParams() == null) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the item keeps its natural height
            // while its width is pinned to one column.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, -2));
        }
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        itemView.measure(widthMeasureSpec, heightMeasureSpec);
        // Ceiling division. 6 items in 2 columns gives (6+1)/2 = 3 rows, and 13 items in 4 columns
        // gives (13+3)/4 = 4 rows.
        int rowCount = (adapter.getItemCount() + spanCount - 1) / spanCount;
        // For example, with 8px top and bottom padding, a 120px item and 4 rows: 8 + 8 + 480 =
        // 496px.
        int targetHeight = recyclerView.getPaddingTop() + recyclerView.getPaddingBottom() + itemView.getMeasuredHeight() * rowCount;
        android.view.ViewGroup.LayoutParams rvParams = recyclerView.getLayoutParams();
        // The params are only written back when the height changes, so repeated refreshes do not
        // trigger extra layout passes.
        if (rvParams != null && rvParams.height != targetHeight) {
            rvParams.height = targetHeight;
            recyclerView.setLayoutParams(rvParams);
        }
    }

    /**
     * The analyze, risk and safe color getters all follow one pattern: the ThemeColors value at
     * night and a fixed parsed color by day, read afresh on each call.
     */
    private int getAnalyzeColor() {
        return BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.colorBlue : Color.parseColor("#2563EB");
    }

    final int getRiskColor() {
        return BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.colorRed : Color.parseColor("#DC2626");
    }

    final int getSafeColor() {
        return BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.colorGreen : Color.parseColor("#16A34A");
    }

    /**
     * 获取安全面板单例，避免重复创建弹窗对象。
     */
    public static synchronized SafeUtil getInstance(Context context) {
        // The instance is created lazily under the class lock. Only the context from the first
        // call is kept; later contexts are ignored until destory clears instance.
        if (instance == null) {
            instance = new SafeUtil(context);
        }
        return instance;
    }

    /**
     * 根据当前页面域名打开指定探测地址的轻应用。
     */
    final void openWithHost(String urlLight) {
        BrowserTab current = getCurrentTab();
        // The host of the active tab's address is appended directly to urlLight, so urlLight must
        // end where a host can follow. Failures from host extraction or the launch are caught and
        // nothing opens.
        String url = current.getUrl();
        try {
            String host = UrlUtils.getHost2(url);
            ActivityLauncher.openUrlAsLightApp(mContext, urlLight + host);
        } catch (Exception e) {

        }
    }

    /**
     * 在搜索结果页展示安全详情与搜索引擎区域，并触发内容区域高度刷新。
     */
    private void showSearchPanel() {
        // showSafeInfo hides engineLayout, so the engine section is made visible only after it
        // returns. Reversing these two steps would leave the search engines hidden.
        showSafeInfo();
        engineLayout.setVisibility(View.VISIBLE);
        updateMaxHeight();
    }

    /**
     * 没有标签页时隐藏其它区域，仅展示介绍区域。
     */
    private void showIntro() {
        // Only the intro section stays visible; the height cap is then recomputed for the smaller
        // content.
        safeLayout.setVisibility(View.GONE);
        engineLayout.setVisibility(View.GONE);
        introLayout.setVisibility(View.VISIBLE);

        updateMaxHeight();
    }

    /**
     * 加载安全面板布局，并初始化搜索引擎与评论列表。
     */
    private void initView() {
        // 加载布局
        mMDrawercontentView = LayoutInflater.from(mContext).inflate(com.norvanex.modulefunc.R.layout.safe_layout, null);

        // 获取控件
        engineList = mMDrawercontentView.findViewById(R.id.rl_search);
        View btnClose = mMDrawercontentView.findViewById(R.id.btn_close);
        // These three containers are the sections the show methods toggle. They are null until
        // this method runs, so every show method depends on initView having run first.
        engineLayout = mMDrawercontentView.findViewById(R.id.ll_engine);
        safeLayout = mMDrawercontentView.findViewById(R.id.ll_safe);
        introLayout = mMDrawercontentView.findViewById(R.id.ll_intro);

        // 关闭按钮事件
        if (btnClose != null) {
            // Closing goes through the base dialog's dismiss, which triggers the dismiss callback
            // registered in init.
            btnClose.setOnClickListener(v -> dismiss());
        }

        //////////////搜索引擎///////////////
        // 设置搜索引擎列表的布局管理器为横向布局
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        ((WrapContentLinearLayoutManager) layoutManager).setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
        // The engine list scrolls horizontally, using the wrap-content linear layout manager from
        // the base module.
        engineList.setLayoutManager(layoutManager);

        // 使用搜索引擎工具类加载搜索引擎列表
        ArrayList engineBeans = SearchEngineManager.getInstance(mContext).getSearchEngines();

        // 移除列表最后一项
        ArrayList updatedEngineBeans = new ArrayList<>(engineBeans);
        // The last engine is dropped from a copy, so the shared list from SearchEngineManager is left
        // unchanged; an empty engine list would make remove(-1) throw.
        updatedEngineBeans.remove(engineBeans.size() - 1);


        // 创建搜索引擎适配器并设置给搜索引擎列表
        engineAdapter = new SearchEngineAdapter(mContext, updatedEngineBeans);
        engineList.setAdapter(engineAdapter);

        //////////////评论///////////////
        commentAdapter = new CommentAdapter();
    }

    /**
     * 在布局完成后测量并固定网格高度，并让父布局重新测量。
     */
    public void refreshGridHeight(final RecyclerView gridView) {
        // The work is posted so it runs after the pending layout, when the grid has a width;
        // updateGridHeight re-posts itself if the width is still 0.
        if (gridView == null) return;
        gridView.post(() -> {
            // 1. 计算并设置 gridView 自身的高度
            updateGridHeight(gridView);

            // 2. 强制父布局重新测量，防止内容裁剪
            View parent = gridView;
            // The loop walks up the View parents, asking each to re-layout and redraw, and stops
            // at the first parent that is not a View (the window root). The scroll view and dialog
            // containers then re-measure around the new fixed grid height.
            while (parent != null) {
                parent.requestLayout();
                parent.invalidate();
                if (parent.getParent() instanceof View) {
                    parent = (View) parent.getParent();
                } else {
                    break;
                }
            }
        });
    }

    /**
     * 将二维码图片保存到外部图片目录，并通知系统媒体库扫描。
     */
    private static void saveQrCode(Activity context, Bitmap bitmap) throws Exception {
        // The file name carries a timestamp to the second, so two saves in the same second write
        // to the same file and the later one replaces the earlier.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                Locale.getDefault());
        String timestamp = dateFormat.format(new Date());
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/", "qrcode-" + timestamp + ".png");
        File parentFile = file.getParentFile();
        // The result of mkdirs is not checked. If the folder still does not exist, the
        // FileOutputStream constructor throws, and the exception reaches the caller, which shows
        // the fail toast.
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        // The stream is closed in finally, so it is released even if compress or flush throws; the
        // exception still propagates.
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        // The media-scan broadcast asks the system to index the new file so it shows up in gallery
        // apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }


    /**
     * 若视图为 TextView，则设置其文字颜色。
     */
    private void setTextColorIfText(View rootView, int color) {
        // instanceof is false for null, so missing views and non-text views are both skipped
        // without a check at the call site.
        if (rootView instanceof TextView) {
            ((TextView) rootView).setTextColor(color);
        }
    }

    /**
     * 递归查找基础信息卡片与信息卡片，并应用卡片背景。
     */
    private void applyCardBackgrounds(View view) {
        // Depth-first over every descendant. Only children are matched by id, never the view
        // passed in, so a card that is itself the root would not be styled.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (child.getId() == R.id.ll_ident_card || child.getId() == R.id.ll_info_card) {
                    applyCardStyle(child);
                }
                applyCardBackgrounds(child);
            }
        }
    }

    /**
     * 将关闭按钮背景设为圆形深色样式。
     */
    private void styleCloseButton(View closeButton) {
        if (closeButton != null) {
            // Same oval background as the copy buttons; the only difference is the icon tint,
            // which here uses the divider color.
            closeButton.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray));
            if (closeButton instanceof ImageView) {
                ((ImageView) closeButton).setColorFilter(ThemeColors.colorDivider);
            }
        }
    }

    /**
     * 将复制按钮背景设为圆形深色样式。
     */
    private void styleCopyButton(View buttonCopy) {
        if (buttonCopy != null) {
            // The copy-button icon is tinted with the light text color, unlike the close button's
            // divider tint.
            buttonCopy.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray));
            if (buttonCopy instanceof ImageView) {
                ((ImageView) buttonCopy).setColorFilter(ThemeColors.colorLightText);
            }
        }
    }

    /**
     * 在夜间模式下刷新安全面板内部主要区域的背景和文字颜色。
     */
    private void applyNightTheme(View view) {
        // Does nothing by day, so the views keep whatever appearance the inflated layout gave
        // them.
        if (BaseApplication.getAppContext().getNightModeParent()) {
            View root = view.findViewById(R.id.ll_root);
            if (root != null) {
                root.setBackground(createTopRoundedDrawable(ThemeColors.colorDarkBg, 32));
            }
            setTextColorIfText(view.findViewById(R.id.tv_title), ThemeColors.colorLightText);
            setTextColorIfText(view.findViewById(R.id.tv_title_label), ThemeColors.colorGrayText);
            setTextColorIfText(view.findViewById(R.id.tb_title), ThemeColors.colorLightText);
            setTextColorIfText(view.findViewById(R.id.tv_url_label), ThemeColors.colorGrayText);
            setTextColorIfText(view.findViewById(R.id.tb_url), ThemeColors.colorLightText);
            setTextColorIfText(view.findViewById(R.id.tv_ident_title), ThemeColors.colorLightText);
            setTextColorIfText(view.findViewById(R.id.tv_ident_desc), ThemeColors.colorGrayText);
            setTextColorIfText(view.findViewById(R.id.tv_engine_title), ThemeColors.colorLightText);
            setTextColorIfText(view.findViewById(R.id.tv_engine_hint), ThemeColors.colorGrayText);
            setTextColorIfText(view.findViewById(R.id.tv_ident_loading_text), ThemeColors.colorGrayText);
            View loading = view.findViewById(R.id.ll_ident_loading);
            if (loading instanceof ViewGroup) {
                // The loading container's first child is assumed to be its ProgressBar. If it is
                // not, the tint step is skipped.
                View pb = ((ViewGroup) loading).getChildAt(0);
                if (pb instanceof ProgressBar) {
                    ((ProgressBar) pb).setIndeterminateTintList(ColorStateList.valueOf(ThemeColors.colorBlue));
                }
            }
            styleCopyButton(view.findViewById(R.id.btn_copy_title));
            styleCopyButton(view.findViewById(R.id.btn_copy_url));
            styleCloseButton(view.findViewById(R.id.btn_close));
            View iconBg = view.findViewById(R.id.fl_ident_icon_bg);
            if (iconBg != null) {
                iconBg.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 12));
            }
            ImageView chevron = view.findViewById(R.id.iv_ident_chevron);
            if (chevron != null) {
                chevron.setColorFilter(ThemeColors.colorDivider);
            }
            applyCardBackgrounds(view);
            View engineLl = view.findViewById(R.id.ll_engine);
            if (engineLl instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) engineLl;
                // The first child of the engine container is treated as its card and gets the same
                // bordered card style.
                if (vg.getChildCount() > 0) applyCardStyle(vg.getChildAt(0));
            }
            if (engineList != null) engineList.setBackgroundColor(Color.TRANSPARENT);
            // identGrid is assigned only in showSafeInfo. When init calls this method it is still
            // null, so its background is not changed then.
            if (identGrid != null) identGrid.setBackgroundColor(Color.TRANSPARENT);
            View summary = view.findViewById(R.id.tv_ident_summary);
            if (summary != null) {
                summary.setBackground(ThemeColors.createBorderedDrawable(ThemeColors.colorDarkGray, 12, 1, ThemeColors.colorSurface));
                ((TextView) summary).setTextColor(ThemeColors.colorGrayText);
            }
            TextView statusText = view.findViewById(R.id.tv_ident_status);
            if (statusText != null) {
                // Uses the current status fields, so the status pill starts in the analyze state
                // until showSafeInfo or the card listener changes them.
                applyStatusStyle(statusText);
            }
        }
    }

    final void shareUrl(String url) {
        // Opens the cookie information dialog for the given address; nothing is shared here.
        CookieInfoDialog.showCookieInfo(mContext, url);
    }

    /**
     * 使用 KongzueDialog 弹出统一风格的消息提示框。
     */
    private void showMessageDialog(String title, String message) {
        // The cast requires mContext to be an AppCompatActivity; any other context throws
        // ClassCastException.
        MessageDialog.show((AppCompatActivity) mContext, title, message, mContext.getString(com.norvanex.modulefunc.R.string.sure));
    }

    /**
     * 展示地址二维码弹窗，并支持将二维码保存到相册目录。
     */
    public static void showQrCodeDialog(Activity context, String url) {
        // A finishing activity or an empty address returns before any dialog is created.
        if (context == null || context.isFinishing() || TextUtils.isEmpty(url)) return;

        boolean isDark = BaseApplication.getAppContext().getNightModeParent();

        // The dialog is centered and can be cancelled with the back key or a tap outside; its
        // scrim color follows night mode.
        per.goweii.anylayer.dialog.DialogLayer dialog = AnyLayer.dialog(context)
                .setContentView(R.layout.dialog_share_qrcode)
                .setGravity(Gravity.CENTER)
                .setBackgroundColorInt(isDark ? ThemeColors.colorScrim : ThemeColors.colorShadow)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true);
        dialog.show();
        android.view.View content = dialog.getContentView();
        android.view.View llRoot = content.findViewById(R.id.ll_root);
        android.widget.TextView tvTitle = content.findViewById(R.id.tv_title);
        android.widget.ImageView ivQRcode = content.findViewById(R.id.iv_qrcode);
        android.widget.ProgressBar pbLoading = content.findViewById(R.id.pb_loading);
        android.widget.TextView tvTip = content.findViewById(R.id.tv_tip);
        android.widget.TextView tvSave = content.findViewById(R.id.tv_save);
        android.widget.TextView tvCancel = content.findViewById(R.id.tv_cancel);

        if (isDark) {
            llRoot.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkBg, 24));
            tvTitle.setTextColor(ThemeColors.colorLightText);
            tvTip.setTextColor(ThemeColors.colorGrayText);
            tvSave.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorBlue, 16));
            tvSave.setTextColor(android.graphics.Color.WHITE);
            tvCancel.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 16));
            tvCancel.setTextColor(ThemeColors.colorLightText);
        } else {
            llRoot.setBackground(ThemeColors.createRoundedDrawable(android.graphics.Color.WHITE, 24));
            tvTitle.setTextColor(Color.parseColor("#111827"));
            tvTip.setTextColor(Color.parseColor("#6B7280"));
            tvSave.setBackground(ThemeColors.createRoundedDrawable(Color.parseColor("#2563EB"), 16));
            tvSave.setTextColor(Color.WHITE);
            tvCancel.setBackground(ThemeColors.createRoundedDrawable(Color.parseColor("#F3F4F6"), 16));
            tvCancel.setTextColor(Color.parseColor("#1F2937"));
        }

        // A one-element array lets the Glide callback and the save click listener share the loaded
        // bitmap, since values captured by those inner classes must be effectively final.
        final Bitmap[] bitmaps = new Bitmap[1];
        // The url argument is loaded as the image itself, so it must point at the QR image; the
        // same string is then shown as the tip text.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap temp, Transition<? super Bitmap> transition) {
                bitmaps[0] = temp;
                ivQRcode.setImageBitmap(bitmaps[0]);
                pbLoading.setVisibility(android.view.View.GONE);
                tvTip.setText(url);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // On failure the spinner is hidden, the tip shows the fail string, and bitmaps[0]
                // stays null, so saving keeps showing the loading toast.
                pbLoading.setVisibility(android.view.View.GONE);
                tvTip.setText(R.string.fail);
                ivQRcode.setImageDrawable(errorDrawable);
            }
        });

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        // Until the image has loaded there is no bitmap, so a tap on save shows the loading toast
        // instead of writing a file.
        tvSave.setOnClickListener(v -> {
            Bitmap b = bitmaps[0];
            if (b != null) {
                try {
                    // Any exception from writing the file or sending the broadcast becomes the
                    // fail toast instead of a crash.
                    saveQrCode(context, b);
                    ToastUtil.showMessage(context.getString(R.string.save_sd_card));
                } catch (Exception e) {
                    ToastUtil.showMessageRes(R.string.fail);
                }
            } else {
                ToastUtil.showToast(context, context.getString(R.string.loading));
            }
        });
    }

    /**
     * 根据可用空间调整安全面板滚动区域的最大高度。
     */
    private void updateMaxHeight() {
        // Screen height needs an Activity, and the scroll view lives in the inflated layout, so
        // either missing leaves the current cap in place.
        if (!(mContext instanceof Activity) || mMDrawercontentView == null) return;
        MaxHeightScrollView sv = mMDrawercontentView.findViewById(R.id.sv_safe_content);
        if (sv == null) return;
        // Posted so the on-screen position is read after layout, when the scroll view has its
        // final top edge.
        sv.post(() -> {
            int[] loc = new int[2];
            sv.getLocationOnScreen(loc);
            int screenHeight = DensityUtil.getScreenHeight((Activity) mContext);
            int bottomSpacePx = DensityUtil.dp2px(24.0F);
            // At density 3, with a 2400px screen and the view top at 1000px: 2400 - 1000 - 72 =
            // 1328. That is above the 720px floor (240dp) and below the 1500px cap (500dp), so the
            // maximum height is 1328px.
            int availableSpacePx = Math.max(DensityUtil.dp2px(240.0F), screenHeight - loc[1] - bottomSpacePx);
            int maxHeight = Math.min(DensityUtil.dp2px(500.0F), availableSpacePx);
            sv.setMaxHeight(maxHeight);
            sv.requestLayout();
        });
    }

    /**
     * 获取当前面板关联的浏览器标签页。
     */
    /**
     * Opens a site-check page for the current page's host in a new tab (prefix + host) and closes
     * the panel.
     */
    public static void openQueryPage(SafeUtil util, String prefix) {
        BrowserTab tab = util.getCurrentTab();
        // With no active tab the host is empty, so only the prefix is sent as the address.
        String host = tab == null ? "" : UrlUtils.getHost2(tab.getUrl());
        // The address is posted as a TOURLADDTAB HomeActivityEvent on the default EventBus; the
        // panel itself does not open the tab.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.norvanex.modulebase.events.HomeActivityEvent(
                com.norvanex.modulebase.events.HomeActivityEvent.Type.TOURLADDTAB, prefix + host));
        util.dismiss();
    }

    public BrowserTab getCurrentTab() {
        // Assumes the panel's context implements BrowserView; any other context makes this cast
        // throw.
        TabManager mTabManager = ((BrowserView) mContext).getTabManager();

        // A missing tab manager yields null. showSafePanel treats null as "no tab" and shows the
        // intro section.
        if (mTabManager != null) {
            return mTabManager.getActiveTab();
        } else {
            return null;
        }
    }

    /**
     * 展示当前页面的安全信息，注入 PWA 清单，并在地址变化时重置基础信息状态。
     */
    public void showSafeInfo() {
        // Only the site-information section is shown; the search and intro sections are hidden.
        safeLayout.setVisibility(View.VISIBLE);
        engineLayout.setVisibility(View.GONE);
        introLayout.setVisibility(View.GONE);
        BrowserTab webView = getCurrentTab();
        // If there is no active tab, loadJs throws NullPointerException here. It is printed, and
        // the method goes on with an empty title and address.
        try {
            String manifestContent = "{\"name\":document.title||\"Web App\",\"short_name\":document.title.substring(0,10)||\"App\",\"theme_color\":\"#ffffff\",\"background_color\":\"#ffffff\",\"display\":\"standalone\",\"start_url\":window.location.href,\"icons\":[{\"src\":\"https://icon.browser.example/iconv2.php?host=\"+window.location.origin,\"sizes\":\"192x192\",\"type\":\"image/png\"}]}";
            // The script returns early when the page already has a manifest link. Otherwise it
            // builds a manifest from the page title, serializes it to a Blob, turns that into an
            // object URL and prepends a manifest link to the head. The || fallbacks cover an empty
            // title: "" becomes "Web App", and "".substring(0,10) is "", which becomes "App".
            String js = "(function(){" +
                    "if(document.querySelector('link[rel=\"manifest\"]')){" +
                    "console.log(\"PWA: Manifest already exists. Skipping injection.\");" +
                    "return" +
                    "}" +
                    "const webManifest=" + manifestContent + ";" +
                    "const stringManifest=JSON.stringify(webManifest);" +
                    "const blob=new Blob([stringManifest],{type:'application/manifest+json'});" +
                    "const manifestURL=URL.createObjectURL(blob);" +
                    "const manifestElem=document.createElement('link');" +
                    "manifestElem.rel='manifest';" +
                    "manifestElem.href=manifestURL;" +
                    "document.head.prepend(manifestElem)" +
                    "})();";
            webView.loadJs(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String title;
        String url;
        if (webView != null) {
            url = webView.getUrl();
            title = webView.getTitle();
        } else {
            url = "";
            title = "";
        }

        // TextUtils.equals treats two nulls as equal. Reopening on the same address keeps the
        // expanded flag, the queried flag and the status; a new address sets them back to
        // collapsed, not queried and the analyze text and color.
        if (!TextUtils.equals(url, identUrl)) {
            identUrl = url;
            identExpanded = false;
            identQueried = false;
            identStatusText = mContext.getString(com.norvanex.modulefunc.R.string.safe_ident_status_analyze);
            identStatusColor = getAnalyzeColor();
            identStatusBg = com.norvanex.modulefunc.R.drawable.bg_ident_status_blue;
        }

        TextView tbTitle = mMDrawercontentView.findViewById(R.id.tb_title);
        TextView tbUrl = mMDrawercontentView.findViewById(R.id.tb_url);
        ImageView btnCopyTitle = mMDrawercontentView.findViewById(R.id.btn_copy_title);
        ImageView btnCopyUrl = mMDrawercontentView.findViewById(R.id.btn_copy_url);

        if (tbTitle != null) tbTitle.setText(title);
        if (tbUrl != null) tbUrl.setText(url);

        if (btnCopyTitle != null) {
            // The lambdas capture title and url as they were when the panel was shown, so a later
            // navigation without reopening still copies the old values.
            btnCopyTitle.setOnClickListener(v -> AppUtils.copyToClipboard(mContext, title, mContext.getString(com.norvanex.modulefunc.R.string.copysuccess)));
        }
        if (btnCopyUrl != null) {
            btnCopyUrl.setOnClickListener(v -> AppUtils.copyToClipboard(mContext, url, mContext.getString(com.norvanex.modulefunc.R.string.copysuccess)));
        }

        // 设置基础信息卡片的点击事件
        LinearLayout llIdentCard = mMDrawercontentView.findViewById(R.id.ll_ident_card);
        LinearLayout llIdentContent = mMDrawercontentView.findViewById(R.id.ll_ident_content);
        ImageView ivChevron = mMDrawercontentView.findViewById(R.id.iv_ident_chevron);
        TextView tvIdentStatus = mMDrawercontentView.findViewById(R.id.tv_ident_status);
        LinearLayout ll_ident_loading = mMDrawercontentView.findViewById(R.id.ll_ident_loading);
        TextView tvIdentLoadingText = mMDrawercontentView.findViewById(R.id.tv_ident_loading_text);
        LinearLayout ll_ident_result = mMDrawercontentView.findViewById(R.id.ll_ident_result);
        // The grid is rebuilt on every showing with six placeholder items ("-" value, empty
        // detail) in two columns and a new adapter, so their clicks do nothing until a detail is
        // filled in.
        identGrid = mMDrawercontentView.findViewById(R.id.rv_ident_grid);
        if (identGrid != null) {
            identItems.clear();
            identItems.add(new IdentItem(mContext.getString(com.norvanex.modulefunc.R.string.safe_ident_label_icp), "-", ""));
            identItems.add(new IdentItem(mContext.getString(com.norvanex.modulefunc.R.string.safe_ident_label_ssl_cert), "-", ""));
            identItems.add(new IdentItem(mContext.getString(com.norvanex.modulefunc.R.string.safe_ident_label_whois), "-", ""));
            identItems.add(new IdentItem(mContext.getString(com.norvanex.modulefunc.R.string.safe_ident_label_ping), "-", ""));
            identItems.add(new IdentItem(mContext.getString(com.norvanex.modulefunc.R.string.safe_ident_label_wechat_block), "-", ""));
            identItems.add(new IdentItem(mContext.getString(com.norvanex.modulefunc.R.string.safe_ident_label_baidu_index), "-", ""));


            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            identGrid.setLayoutManager(layoutManager);
            identGridAdapter = new IdentGridAdapter();
            identGrid.setAdapter(identGridAdapter);
        }

        LinearLayout ll_ident_banner = mMDrawercontentView.findViewById(R.id.ll_ident_banner);
        ImageView iv_ident_banner_icon = mMDrawercontentView.findViewById(R.id.iv_ident_banner_icon);
        TextView tv_ident_banner_title = mMDrawercontentView.findViewById(R.id.tv_ident_banner_title);
        TextView tv_ident_banner_desc = mMDrawercontentView.findViewById(R.id.tv_ident_banner_desc);
        TextView tv_ident_summary = mMDrawercontentView.findViewById(R.id.tv_ident_summary);
        // Expanding shows the content and turns the chevron 180 degrees. Collapsing hides it and
        // shows the status pill with the current text and style.
        if (identExpanded) {
            llIdentContent.setVisibility(View.VISIBLE);
            ivChevron.setRotation(180);
            tvIdentStatus.setVisibility(View.GONE); // Hide status on expand
        } else {
            llIdentContent.setVisibility(View.GONE);
            ivChevron.setRotation(0);
            tvIdentStatus.setVisibility(View.VISIBLE); // Show status on collapse
            tvIdentStatus.setText(identStatusText);
            applyStatusStyle(tvIdentStatus);
        }

        if (llIdentCard != null) {
            // A new listener is attached on every showing, so it always holds this showing's
            // views, address and title.
            llIdentCard.setOnClickListener(new IdentCardClickListener(
                    this, llIdentContent, ivChevron, tvIdentStatus, ll_ident_loading, ll_ident_result,
                    tvIdentLoadingText, url, ll_ident_banner, tv_ident_summary, title, tv_ident_banner_title, tv_ident_banner_desc, iv_ident_banner_icon));
        }

        // 初始化一键操作列表数据
        ArrayList<SettleActivityBean> action_lst = new ArrayList<>();
        // The order of the adds is the order in the action grid. Two entries depend on feature
        // flags, so the grid has 13 to 15 actions.
        if (FeatureFlags.isPwaEnabled()) {
            action_lst.add(new SettleActivityBean(21, mContext.getString(com.norvanex.modulefunc.R.string.desktop_shortcut_pwa), SettleAdapter.SettleItemType.BUTTOM, ""));
        }
        action_lst.add(new SettleActivityBean(12, mContext.getString(com.norvanex.modulefunc.R.string.desktop_shortcut), SettleAdapter.SettleItemType.BUTTOM, ""));
        action_lst.add(new SettleActivityBean(10, mContext.getString(com.norvanex.modulefunc.R.string.creatqrcod), SettleAdapter.SettleItemType.BUTTOM, ""));
        action_lst.add(new SettleActivityBean(11, mContext.getString(com.norvanex.modulefunc.R.string.build_short_url), SettleAdapter.SettleItemType.BUTTOM, ""));
        action_lst.add(new SettleActivityBean(5, mContext.getString(com.norvanex.modulefunc.R.string.query_ip), SettleAdapter.SettleItemType.BUTTOM, ""));
        action_lst.add(new SettleActivityBean(4, mContext.getString(com.norvanex.modulefunc.R.string.query_beian), SettleAdapter.SettleItemType.BUTTOM, ""));
        action_lst.add(new SettleActivityBean(3, "whois", SettleAdapter.SettleItemType.BUTTOM, ""));
        action_lst.add(new SettleActivityBean(19, "Cookie", SettleAdapter.SettleItemType.BUTTOM, ""));
        action_lst.add(new SettleActivityBean(2, mContext.getString(com.norvanex.modulefunc.R.string.security_check), SettleAdapter.SettleItemType.BUTTOM, ""));
        action_lst.add(new SettleActivityBean(17, mContext.getString(com.norvanex.modulefunc.R.string.ssl_msg), SettleAdapter.SettleItemType.BUTTOM, ""));
        action_lst.add(new SettleActivityBean(6, mContext.getString(com.norvanex.modulefunc.R.string.clean_cookie_storage), SettleAdapter.SettleItemType.BUTTOM, ""));
        action_lst.add(new SettleActivityBean(8, mContext.getString(com.norvanex.modulefunc.R.string.offline_page), SettleAdapter.SettleItemType.BUTTOM, ""));
        if (FeatureFlags.isIndependentUaEnabled()) {
            action_lst.add(new SettleActivityBean(16, mContext.getString(com.norvanex.modulefunc.R.string.independent_ua), SettleAdapter.SettleItemType.BUTTOM, ""));
        }
        action_lst.add(new SettleActivityBean(13, mContext.getString(com.norvanex.modulefunc.R.string.setpower), SettleAdapter.SettleItemType.BUTTOM, ""));
        action_lst.add(new SettleActivityBean(9, mContext.getString(com.norvanex.modulefunc.R.string.tranlatepa), SettleAdapter.SettleItemType.BUTTOM, ""));

        // 绑定一键操作列表适配器与监听
        RecyclerView rv_actions = mMDrawercontentView.findViewById(R.id.rv_actions);
        // Without the action grid the method stops here, and the height cap is not recomputed
        // either.
        if (rv_actions == null) return;

        ArrayList<SettleActivityBean> filteredList = new ArrayList<>();
        for (SettleActivityBean item : action_lst) {
            // Every item above is added as BUTTOM, so the filter currently keeps all of them.
            if (item.getTp() == SettleAdapter.SettleItemType.BUTTOM) {
                filteredList.add(item);
            }
        }
        SafeActionAdapter adapter = new SafeActionAdapter(filteredList, mContext, new SafeActionListener(this));
        // Four columns. With both flags on, (15+3)/4 = 4 rows, and with both off, (13+3)/4 = 4
        // rows; refreshGridHeight then fixes the grid at that height.
        rv_actions.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(mContext, 4));
        rv_actions.setAdapter(adapter);
        refreshGridHeight(rv_actions);
        //update show place
        updateMaxHeight();
    }

    @Override
    public void destory() {
        // Clearing the singleton first means the next getInstance builds a fresh panel with a new
        // context, instead of returning one whose dialog has been torn down.
        instance = null;
        super.destory();
    }

    @Override
    public void init() {
        // applyNightTheme reads mMDrawercontentView and the views found by initView, so it has to
        // run after initView has inflated the layout.
        initView();
        buildDialog();
        // 8 is the bottom edge: the drawer is swiped down to dismiss.
        mBuild.setSwipeDismiss(8);
        applyNightTheme(mMDrawercontentView);
        setCallback(new BaseBottomDialog.DismissCallback() {
            @Override
            public void onDismiss() {
                try {
                    // The comment data is dropped on every dismiss, so CommentAdapter has no rows
                    // until the list is filled again.
                    comments.clear();
                } catch (Exception ignored) {

                }

            }
        });
    }

    /**
     * 根据当前标签页状态展示面板：无标签页时展示介绍区域，首页不展示，搜索页与 HTTP 页面展示安全详情。
     */
    public void showSafePanel(String urlAd) {
        BrowserTab webView = getCurrentTab();
        if (webView != null) {
            // On the home page the method returns before show(), so the panel does not appear at
            // all.
            if (webView.checkIsHomePage()) return;
            super.show();
            try {
                if (!webView.checkIsHomePage()) {
                    // A search title that is non-empty and does not start with "http" or
                    // "data:text/html" counts as a search: "weather" opens the search panel. A
                    // title starting with "https" falls through to the address check.
                    if (!TextUtils.isEmpty(webView.getSearchTitle()) && !webView.getSearchTitle().startsWith("http") && !webView.getSearchTitle().startsWith("data:text/html")) {
                        showSearchPanel();
                        return;
                    } else if (webView.getUrl().startsWith("http")) {
                        // Only addresses beginning with "http" refresh the information section.
                        // For any other scheme the panel opens with whatever sections were visible
                        // last time.
                        showSafeInfo();
                    }
                }
            } catch (Exception ignored) {

            }
        } else {
            super.show();
            showIntro();
        }

    }

    /**
     * A ListView adapter over the comments list. The holder field is scratch space reused by each
     * getView call.
     */
    public class CommentAdapter extends BaseAdapter {
        private final LayoutInflater mInflater; // 动态加载Layout对象
        private CommentViewHolder holder = null;

        /**
         * 创建安全面板评论适配器。
         */
        public CommentAdapter() {
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view; recycled rows get their
            // holder back from the view tag.
            if (convertView == null) {
                convertView = mInflater.inflate(com.norvanex.modulefunc.R.layout.comment_item, null);
                holder = new CommentViewHolder();
                holder.nameView = convertView.findViewById(R.id.tv_name);
                holder.messageView = convertView.findViewById(R.id.tv_msg);
                holder.iconView = convertView.findViewById(R.id.iv_icon);
                holder.bgView = convertView.findViewById(R.id.ll_bg);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }

            // 绑定数据到视图
            holder.nameView.setText(comments.get(position).getTitle());
            holder.messageView.setText(comments.get(position).getMsg());

            // Colors are set on every bind, in both modes, so a recycled row never keeps colors
            // from a row bound in the other mode.
            if (BaseApplication.getAppContext().getNightModeParent()) {
                if (holder.bgView != null)
                    holder.bgView.setBackground(ThemeColors.createBorderedDrawable(ThemeColors.colorDarkGray, 12, 1, ThemeColors.colorSurface));
                holder.nameView.setTextColor(ThemeColors.colorLightText);
                holder.messageView.setTextColor(ThemeColors.colorGrayText);
            } else {
                if (holder.bgView != null)
                    holder.bgView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                holder.nameView.setTextColor(android.graphics.Color.BLACK);
                holder.messageView.setTextColor(android.graphics.Color.BLACK);
            }

            // 加载头像
            ImageLoader2.load(mContext, comments.get(position).getIcon(), holder.iconView, 10);
            return convertView;
        }


    }

    /**
     * Caches a row's views so lookups happen only at inflation; bgView may be null if the row
     * layout lacks that id.
     */
    static class CommentViewHolder {
        TextView nameView;
        TextView messageView;
        ImageView iconView;
        View bgView;
    }

    // Grid Adapter
    class IdentGridAdapter extends RecyclerView.Adapter<IdentGridAdapter.GridViewHolder> {

        /**
         * 创建基础信息网格适配器。
         */
        private IdentGridAdapter() {
        }

        @Override
        public IdentGridAdapter.GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching gives the item layout params
            // generated by the RecyclerView. That is why onBindViewHolder can cast them to
            // GridLayoutManager.LayoutParams.
            View v = LayoutInflater.from(parent.getContext()).inflate(com.norvanex.modulefunc.R.layout.item_ident_grid, parent, false);
            return new IdentGridAdapter.GridViewHolder(v);
        }

        @Override
        public void onBindViewHolder(IdentGridAdapter.GridViewHolder holder, int position) {
            IdentItem item = identItems.get(position);
            holder.labelView.setText(item.label);
            holder.valueView.setText(item.value);

            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            int gap = DensityUtil.dp2px(4.0F);
            int verticalGap = DensityUtil.dp2px(8.0F);
            // Assumes two columns. The left column gets a 4dp right margin and the right column a
            // 4dp left margin, 8dp between them, and every row after the first gets an 8dp top
            // margin. Position 3 becomes left 4dp, right 0, top 8dp.
            int spanIndex = position % 2;
            int left = spanIndex == 0 ? 0 : gap;
            int right = spanIndex == 0 ? gap : 0;
            int top = position >= 2 ? verticalGap : 0;
            params.setMargins(left, top, right, 0);
            holder.itemView.setLayoutParams(params);

            // The background and colors are set in both branches, so recycled holders do not keep
            // the other mode's style.
            if (BaseApplication.getAppContext().getNightModeParent()) {
                holder.itemView.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkSurface, 12));
                holder.labelView.setTextColor(ThemeColors.colorGrayText);
                holder.valueView.setTextColor(ThemeColors.colorLightText);
            } else {
                holder.itemView.setBackgroundResource(com.norvanex.modulefunc.R.drawable.bg_ident_grid);
                holder.labelView.setTextColor(android.graphics.Color.parseColor("#9CA3AF"));
                holder.valueView.setTextColor(android.graphics.Color.parseColor("#374151"));
            }

            // The item is captured per bind, so each row's dialog uses its own label and detail,
            // and rows with an empty detail ignore taps.
            holder.itemView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(item.detail)) {
                    showMessageDialog(item.label, item.detail);
                }
            });
        }

        @Override
        public int getItemCount() {
            return identItems.size();
        }

        /**
         * Holds the label and value text views looked up once when the row is created.
         */
        class GridViewHolder extends RecyclerView.ViewHolder {
            TextView labelView;
            TextView valueView;

            /**
             * 绑定基础信息网格项视图。
             */
            GridViewHolder(View itemView) {
                super(itemView);
                labelView = itemView.findViewById(R.id.tv_label);
                valueView = itemView.findViewById(R.id.tv_value);
            }
        }
    }
}
