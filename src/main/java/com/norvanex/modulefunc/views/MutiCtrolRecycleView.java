/*
 * Shows a small grid of icon-and-label buttons and builds several fixed menus for itself. Each
 * builder fills a list of IntStringBean on the calling thread. It then installs an ItemAdapter on
 * the UI thread, and that adapter's tag string decides the row layout, the icon, the background
 * and tint colors and the label color. Some builders also swap the layout manager or install a
 * PosCallback. The adapter reads night mode and incognito state from BaseApplication at bind time,
 * and each bound row gets a HistoryItemClickListener that holds the adapter and its position.
 */
package com.norvanex.modulefunc.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.views.WrapContentGridLayoutManager;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.Date;

import unnamed.DateFormatter;
import unnamed.MmkvPrefs;
import unnamed.PackageChecks;
import unnamed.ColorDrawableFactory;
import unnamed.ScreenUtils;
import unnamed.UserSession;

public class MutiCtrolRecycleView extends RecyclerView {
    /**
     * Context passed to the constructor. The builders cast it to Activity for runOnUiThread and
     * pass it to each ItemAdapter, so a view created with a non-Activity context makes the
     * builders throw ClassCastException.
     */
    public final Context context;

    public MutiCtrolRecycleView(Context context) {
        this(context, null);
    }

    public MutiCtrolRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default grid manager built with 4. buildQuickButtons and buildSyncMenu set no manager of
        // their own, so they rely on this one or on whatever a task or builder set last.
        setLayoutManager(new WrapContentGridLayoutManager(4));
        this.context = context;
        // Returning false leaves the touch unconsumed, so RecyclerView's own touch handling still
        // runs.
        setOnTouchListener((v, event) -> false);
    }

    public MutiCtrolRecycleView(Context context, AttributeSet attrs, int defStyle) {
        // Delegates to the two-argument constructor, so every instance gets the same default
        // manager and touch listener.
        this(context, attrs);
    }

    public interface ClickCallback {
    }

    /**
     * The tag string is compared in both onCreateViewHolder and onBindViewHolder. A new tag must
     * therefore be handled consistently in both, or it falls to the default branch of each.
     */
    public final class ItemAdapter extends RecyclerView.Adapter {
        public final ArrayList<IntStringBean> items;
        public final Context context;
        public final String tag;
        /**
         * Public link to the enclosing view for code that is handed this adapter, such as the
         * click listener made in onBindViewHolder.
         */
        public final MutiCtrolRecycleView outer = MutiCtrolRecycleView.this;

        public ItemAdapter(ArrayList<IntStringBean> items, Context context, String tag) {
            // The list is kept by reference and getItemCount reads its live size, so changes to it
            // need a notify call before the grid redraws.
            this.items = items;
            this.context = context;
            this.tag = tag;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;
            // TextUtils.equals accepts a null tag, and a null tag falls to the default layout like
            // any unknown tag.
            if (TextUtils.equals(tag, "initResideBottom")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_icon_txt_small, parent, false);
            } else if (TextUtils.equals(tag, "initResideCenter")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_icon_txt_small_margin, parent, false);
            } else if (TextUtils.equals(tag, "initQuickButton") || TextUtils.equals(tag, "initPwData")
                    || TextUtils.equals(tag, "initPwEditData")) {
                // These three tags share the color layout. initResideBottom also gets computed
                // colors in onBindViewHolder but uses the small layout.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_icon_txt_color, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_icon_txt, parent, false);

            }
            // Every layout must contain ll_root, tv_icon and tv_txt. A missing id leaves that
            // holder field null, and binding then throws NullPointerException.
            ItemHolder holder = new ItemHolder(v);
            holder.root = v.findViewById(R.id.ll_root);
            holder.icon = v.findViewById(R.id.tv_icon);
            holder.label = v.findViewById(R.id.tv_txt);
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
            ItemHolder h = (ItemHolder) holder;
            // Elements must be IntStringBean. The task classes pass raw lists, so a wrong element
            // type only fails here, with ClassCastException.
            final IntStringBean history = items.get(pos);
            final TextView label = h.label;
            final View root = h.root;
            final ImageView im = h.icon;
            label.setText(history.getValue());
            // These four tags get a rounded colored background and an icon fixed by position. The
            // item's key is ignored, so only its value, the label, comes from the list.
            if (TextUtils.equals(tag, "initQuickButton") ||
                    TextUtils.equals(tag, "initPwData") ||
                    TextUtils.equals(tag, "initPwEditData") ||
                    TextUtils.equals(tag, "initResideBottom")) {
                // Night mode is read on each bind, so a mode change shows only after rows are
                // rebound or the builder runs again.
                boolean isDarkMode = BaseApplication.getAppContext().getNightModeParent();
                // Positions with no case below keep these defaults: background 0, which is
                // transparent, and a black tint. For example, initPwData at position 2 gets both
                // defaults.
                int backgroundColor = 0;
                int iconColor = Color.BLACK;


                // 根据不同标签和页面设计颜色方案
                if (TextUtils.equals(tag, "initQuickButton")) {
                    switch (pos) {
                        case 0: // 插件
                            backgroundColor = Color.parseColor("#1F2937");
                            iconColor = Color.WHITE;
                            break;
                        case 1: // 书签
                            // Alpha 51 of 255 gives the dark-mode background about 20% opacity,
                            // using the same RGB as the light-mode icon color; cases 2 and 3
                            // follow the same pattern.
                            backgroundColor = isDarkMode ? Color.argb(51, 49, 72, 217) : Color.parseColor("#EFF6FF");
                            iconColor = isDarkMode ? Color.parseColor("#60A5FA") : Color.parseColor("#3148D9");
                            break;
                        case 2: // 下载
                            backgroundColor = isDarkMode ? Color.argb(51, 79, 70, 229) : Color.parseColor("#EEF2FF");
                            iconColor = isDarkMode ? Color.parseColor("#818CF8") : Color.parseColor("#4F46E5");
                            break;
                        case 3: // 历史
                            backgroundColor = isDarkMode ? Color.argb(51, 147, 51, 234) : Color.parseColor("#FAF5FF");
                            iconColor = isDarkMode ? Color.parseColor("#C084FC") : Color.parseColor("#9333EA");
                            break;
                    }
                } else if (TextUtils.equals(tag, "initResideBottom")) {
                    // 侧边栏底部按钮颜色
                    backgroundColor = isDarkMode ? Color.parseColor("#1F2937") : Color.parseColor("#F3F4F6");
                    iconColor = isDarkMode ? Color.parseColor("#9CA3AF") : Color.parseColor("#4B5563");

                    // The exit row at position 3 overrides both defaults, and its tint is the same
                    // in either mode.
                    if (pos == 3) { // 退出按钮
                        backgroundColor = isDarkMode ? Color.argb(51, 239, 68, 68) : Color.parseColor("#FEF2F2");
                        iconColor = Color.parseColor("#EF4444");
                    }
                } else if (TextUtils.equals(tag, "initPwData")) {
                    switch (pos) {
                        case 0:
                            backgroundColor = Color.parseColor("#FEF2F2");
                            iconColor = Color.parseColor("#EF4444");
                            break;
                        case 1: // 编辑
                            backgroundColor = Color.parseColor("#F5F6FB");
                            iconColor = Color.parseColor("#2D2D35");
                            break;

                    }
                } else if (TextUtils.equals(tag, "initPwEditData")) {
                    switch (pos) {
                        case 0: // 全选
                            backgroundColor = Color.parseColor("#F3F4F6");
                            iconColor = Color.parseColor("#9CA3AF");
                            break;
                        case 1: // 删除
                            backgroundColor = Color.parseColor("#FEF2F2");
                            iconColor = Color.parseColor("#EF4444");
                            break;
                        case 2: // 收藏
                            backgroundColor = Color.parseColor("#EEF2FF");
                            iconColor = Color.parseColor("#4F46E5");
                            break;
                    }
                }

                // 应用圆角背景和颜色
                int cornerRadiusDp = TextUtils.equals(tag, "initResideBottom") ? 24 : 16;
                // Corner radius is 24 dp for the reside bottom and 16 dp for the other tags,
                // converted to pixels. Each bind creates a new drawable, so rows do not share one
                // mutable background.
                GradientDrawable shape = ColorDrawableFactory.createColorDrawable(backgroundColor);
                shape.setCornerRadius(ScreenUtils.dpToPx(cornerRadiusDp));
                im.setBackground(shape);
                // The color filter tints the image, so each icon chosen below is drawn in
                // iconColor instead of its own colors.
                im.setColorFilter(iconColor);

                // 设置图标
                if (TextUtils.equals(tag, "initQuickButton")) {
                    // For initQuickButton these icons replace the reside_ drawables added by
                    // buildQuickButtons, because the item key is never read on this path.
                    switch (pos) {
                        case 0:
                            im.setImageResource(R.drawable.ic_menu_extension);
                            break;
                        case 1:
                            im.setImageResource(R.drawable.ic_menu_3);
                            break;
                        case 2:
                            im.setImageResource(R.drawable.ic_menu_download);
                            break;
                        case 3:
                            im.setImageResource(R.drawable.ic_menu_history);
                            break;
                    }
                } else if (TextUtils.equals(tag, "initResideBottom")) {
                    switch (pos) {
                        case 0:
                            im.setImageResource(R.drawable.ic_bottom_settings);
                            break;
                        case 1:
                            im.setImageResource(R.drawable.ic_bottom_night);
                            break;
                        case 2:
                            im.setImageResource(R.drawable.ic_bottom_share);
                            break;
                        case 3:
                            im.setImageResource(R.drawable.ic_bottom_exit);
                            break;
                    }
                } else if (TextUtils.equals(tag, "initPwData")) {
                    switch (pos) {
                        case 0:
                            im.setImageResource(R.drawable.ic_search_header_trash);
                            break;
                        case 1:
                            im.setImageResource(R.drawable.editpan);
                            break;
                    }
                } else if (TextUtils.equals(tag, "initPwEditData")) {
                    switch (pos) {
                        case 0:
                            im.setImageResource(R.drawable.collect_selectall);
                            break;
                        case 1:
                            im.setImageResource(R.drawable.collect_trash);
                            break;
                        case 2:
                            im.setImageResource(R.drawable.collect_yes);
                            break;
                    }
                }
            } else {
                // 其他标签直接使用条目图标
                im.setImageResource(history.getKey());
            }

            // Second pass: the label color and, for some tags, the row background, chosen
            // independently of the icon pass above.
            if (TextUtils.equals(tag, "initData")) {
                // Only position 1 of initData is highlighted, and only while isOpenIncognitog
                // returns a positive value.
                if (pos == 1 && BaseApplication.getAppContext().isOpenIncognitog() > 0) {
                    root.setBackgroundResource(R.drawable.ignore_allblue_small_readow);
                } else {
                    // Resource 0 clears the background, so a recycled row that was highlighted
                    // does not keep the highlight.
                    root.setBackgroundResource(0);
                }
                label.setTextColor(BaseApplication.getAppContext().getNightModeParent() || BaseApplication.getAppContext().isOpenIncognitog() > 0 ? Color.WHITE : Color.BLACK);
            } else if (TextUtils.equals(tag, "initCustomFullPlayer")) {
                label.setTextColor(Color.WHITE);
            } else if (TextUtils.equals(tag, "initResideCenter")) {
                if (BaseApplication.getAppContext().getNightModeParent()) {
                    // Cleared in night mode for the same reason: a recycled row must not keep the
                    // light-mode background.
                    root.setBackgroundResource(0);
                } else {
                    root.setBackgroundResource(R.drawable.ignore_gray_small_trans);
                }

                label.setTextColor(BaseApplication.getAppContext().getNightModeParent() ? Color.WHITE : Color.BLACK);
            } else if (TextUtils.equals(tag, "initOtherTabData")) {
                label.setTextColor(BaseApplication.getAppContext().getNightModeParent() || BaseApplication.getAppContext().isOpenIncognitog() > 0 ? Color.WHITE : Color.BLACK);

            } else if (TextUtils.equals(tag, "initVideoPlayerData")) {
                label.setTextColor(Color.WHITE);
            } else if (TextUtils.equals(tag, "initPlugWindowData")) {
                label.setTextColor(context.getResources().getColor(R.color.newfont2));
            } else if (TextUtils.equals(tag, "initResideBottom")) {
                boolean isDark = BaseApplication.getAppContext().getNightModeParent();
                // The exit label matches the exit icon tint set above; the other labels follow
                // night mode.
                if (pos == 3) { // 退出按钮
                    label.setTextColor(Color.parseColor("#EF4444"));
                } else {
                    label.setTextColor(isDark ? Color.parseColor("#9CA3AF") : Color.parseColor("#6B7280"));
                }
            } else {
                // Default for every other tag, including those used by the task classes and by
                // buildSyncMenu, and initQuickButton, initPwData and initPwEditData.
                label.setTextColor(BaseApplication.getAppContext().getNightModeParent() ? Color.parseColor("#E5E7EB") : Color.parseColor("#1F2937"));
            }
            // Each bind creates a new listener that captures the adapter and the position as
            // bound, so items that move without a rebind leave a stale position.
            root.setOnClickListener(new HistoryItemClickListener(this, pos));
        }

        public final class ItemHolder extends RecyclerView.ViewHolder {
            public View root;
            public ImageView icon;
            public TextView label;

            /**
             * The root, icon and label fields are filled by onCreateViewHolder after construction,
             * not by this constructor.
             */
            public ItemHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Set through setPosCallBack. buildQuickButtons and buildResideBottom replace it on the UI
     * thread right after installing their adapter, and the other builders leave the previous value
     * in place.
     */
    public PosCallback posCallback;

    public void setCallBack(ClickCallback cb) {
    }


    public void setPosCallBack(PosCallback cb) {
        this.posCallback = cb;
    }

    public interface PosCallback {
        void onSelect(int t);
    }


    /**
     * Builds the four quick-access entries on the calling thread, then installs an initQuickButton
     * adapter and a QuickButtonCallback on the UI thread. It keeps the current layout manager.
     */
    public final void buildQuickButtons() {
        final ArrayList<IntStringBean> items = new ArrayList<>();
        // 标记快捷按钮已创建
        PackageChecks.quickButtonsBuilt = true;
        // The flag above is set before the adapter is posted, so it can read true while the old
        // adapter is still showing.
        items.add(new IntStringBean(R.drawable.reside_plug, getContext().getString(R.string.plug)));
        items.add(new IntStringBean(R.drawable.reside_bookmark, getContext().getString(R.string.bookmark_s)));
        items.add(new IntStringBean(R.drawable.reside_download, getContext().getString(R.string.download_s)));
        items.add(new IntStringBean(R.drawable.reside_history, getContext().getString(R.string.hisotry)));

        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread runs this at once when the caller is already on the UI
                        // thread and queues it otherwise.
                        setAdapter(new ItemAdapter(items, context, "initQuickButton"));
                        setPosCallBack(new QuickButtonCallback());
                    }
                }
        );
    }

    /**
     * Picks white or regular drawables for the three entries from night mode or an active
     * incognito state. On the UI thread it then sets a manager built with 3 and an
     * initOtherTabData adapter, whose icons come from the item keys.
     */
    public final void buildOtherTabs() {
        final ArrayList<IntStringBean> items = new ArrayList<>();

        if (BaseApplication.getAppContext().isNightMode() || BaseApplication.getAppContext().isOpenIncognitog() > 0) {
            items.add(new IntStringBean(R.drawable.flush_white, getContext().getString(R.string.tongbu)));
            items.add(new IntStringBean(R.drawable.reside_share_new_white, getContext().getString(R.string.send_dev)));
            items.add(new IntStringBean(R.drawable.reside_settle_new_white, getContext().getString(R.string.settle)));
        } else {
            items.add(new IntStringBean(R.drawable.flush, getContext().getString(R.string.tongbu)));
            items.add(new IntStringBean(R.drawable.reside_share_new, getContext().getString(R.string.send_dev)));
            items.add(new IntStringBean(R.drawable.reside_settle_new, getContext().getString(R.string.settle)));
        }
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLayoutManager(new WrapContentGridLayoutManager(3));
                        setAdapter(new ItemAdapter(items, context, "initOtherTabData"));
                    }
                }
        );

    }


    /**
     * Works out the label of the first entry. With no user it is nologin. With auto sync on
     * (default true) it is the formatted last upload time, or yun_syc when the stored value is the
     * "-1" default. With auto sync off it is isclose.
     */
    public final void buildSyncMenu() {
        UserMsgBean userMsgBean = UserSession.getCurrentUser();
        String yunsyc = getContext().getString(R.string.yun_syc);
        if (userMsgBean == null) {
            yunsyc = getContext().getString(R.string.nologin);
        } else {
            boolean auto_sync = MmkvPrefs.getBoolean("UserPreference_cbtonet", true);
            if (auto_sync) {
                String lastTime = MmkvPrefs.getString("LASTUPLOADBOOKTIMEv2", "-1");
                if (TextUtils.equals(lastTime, "-1")) {
                    yunsyc = getContext().getString(R.string.yun_syc);
                } else {
                    // The stored value is read as milliseconds since the epoch. A non-numeric
                    // value throws NumberFormatException here, on the caller's thread.
                    Long time = Long.parseLong(lastTime);
                    yunsyc = DateFormatter.format(new Date(time));
                }
            } else {
                yunsyc = getContext().getString(R.string.isclose);
            }
        }

        final ArrayList<IntStringBean> items = new ArrayList<>();

        final String finalYunsyc = yunsyc;
        // Only night mode selects white icons here; unlike buildOtherTabs, incognito does not.
        if (BaseApplication.getAppContext().isNightMode()) {
            items.add(new IntStringBean(R.drawable.flush_white, finalYunsyc));
            items.add(new IntStringBean(R.drawable.docadd_white, getContext().getString(R.string.doc_manage)));
            items.add(new IntStringBean(R.mipmap.bar_more_white, getContext().getString(R.string.reside_simple_0)));
            items.add(new IntStringBean(R.drawable.editpan_white, getContext().getString(R.string.edit_s)));

        } else {
            items.add(new IntStringBean(R.drawable.flush, finalYunsyc));
            items.add(new IntStringBean(R.drawable.docadd, getContext().getString(R.string.doc_manage)));
            items.add(new IntStringBean(R.mipmap.bar_more, getContext().getString(R.string.reside_simple_0)));
            items.add(new IntStringBean(R.drawable.editpan, getContext().getString(R.string.edit_s)));
        }

        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The initCollectEditData tag gives the default layout and item icons. No
                        // layout manager is set, so the current one stays.
                        setAdapter(new ItemAdapter(items, context, "initCollectEditData"));

                    }
                }
        );
    }


    public final void buildResideBottom() {
        final ArrayList<IntStringBean> strings = new ArrayList<>();
        // Only the second label changes with night mode. The icons are the same in both branches,
        // and bind replaces them by position anyway.
        if (BaseApplication.getAppContext().isNightMode()) {
            strings.add(new IntStringBean(R.drawable.ic_bottom_settings, getContext().getString(R.string.settle)));
            strings.add(new IntStringBean(R.drawable.ic_bottom_night, getContext().getString(R.string.closeYeJian)));
            strings.add(new IntStringBean(R.drawable.ic_bottom_share, getContext().getString(R.string.share)));
            strings.add(new IntStringBean(R.drawable.ic_bottom_exit, getContext().getString(R.string.btn_exit)));
        } else {
            strings.add(new IntStringBean(R.drawable.ic_bottom_settings, getContext().getString(R.string.settle)));
            strings.add(new IntStringBean(R.drawable.ic_bottom_night, getContext().getString(R.string.night_mode)));
            strings.add(new IntStringBean(R.drawable.ic_bottom_share, getContext().getString(R.string.share)));
            strings.add(new IntStringBean(R.drawable.ic_bottom_exit, getContext().getString(R.string.btn_exit)));
        }
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The manager is built with 4 for the four entries, and
                        // ResideBottomCallback maps the same positions 0 to 3.
                        setLayoutManager(new WrapContentGridLayoutManager(4));
                        setAdapter(new ItemAdapter(strings, context, "initResideBottom"));
                        setPosCallBack(new ResideBottomCallback());
                    }
                }
        );
    }

}
