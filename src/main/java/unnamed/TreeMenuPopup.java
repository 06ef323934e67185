/*
 * Builds and refreshes a popup menu that appears in a dialog layer over a browser activity.
 * setItems or a debounced remote sync fills menuItems, and showMenu rebuilds everything from that
 * list: it derives a shared display style, places up to four childless items in a top icon row and
 * the rest in a tree, then sizes the content to fit the screen. The scroll container, content
 * layout and header view are created on the first showMenu and reused afterwards. menuHash records
 * the last rendered list so that a sync which changes nothing skips the rebuild.
 */
package unnamed;

import app.web.ThemeColors;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import browser.ui.activities.CompatStatusBarActivity;

import com.google.gson.Gson;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.IconTreeItemMenuHolder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class TreeMenuPopup {
    public final CompatStatusBarActivity activity;
    public final per.goweii.anylayer.dialog.DialogLayer dialog;
    /**
     * This is the source list for every rebuild: showMenu reads it, while setItems, addItem and
     * the sync task change it.
     */
    public final ArrayList<MenuItemBean> menuItems;
    /**
     * Replaced on each showMenu; addItem dereferences it, so showMenu must have run first.
     */
    public rf treeView;
    public ItemClickListener itemClickListener;
    public PopupWindow.OnDismissListener dismissListener;
    public Notifier2 refreshTask;
    /**
     * Volatile so the delayed task reads the list passed by the latest syncRemoteItems call.
     */
    private volatile ArrayList<MenuItemBean> pendingItems;
    /**
     * MD5 hex of menuItems serialized as JSON at the last showMenu, which the sync task compares
     * against.
     */
    public String menuHash;
    public FixedHeightScrollView scrollView;
    public LinearLayout container;
    public View headerView;
    public String title;
    /**
     * Ranges from 0 to 3, is chosen in showMenu from item ids, and is copied into tree items
     * through getItemMode.
     */
    public int menuStyle = 0;
    /**
     * Holds the full title for the editor, while title may be a shortened copy; see
     * setCustomTitle.
     */
    public String customTitle = "";

    public TreeMenuPopup(CompatStatusBarActivity activity) {
        this.activity = activity;
        activity.findViewById(android.R.id.content);
        // The overlay colour follows night mode here and again on each showMenu, so a theme change
        // between openings is picked up.
        per.goweii.anylayer.dialog.DialogLayer builder =
                new per.goweii.anylayer.dialog.DialogLayer(activity);
        boolean night = BaseApplication.getAppContext().getNightModeParent();
        int overlayBg = night ? ThemeColors.overlayNight : ThemeColors.overlayDay;
        builder.setBackgroundColorInt(overlayBg);
        builder.setAvoidStatusBar(true);
        builder.setCancelableOnClickKeyBack(true);
        builder.setCancelableOnTouchOutside(true);
        this.dialog = builder;
        this.dialog.addOnDismissListener(new DismissListenerAdapter2(this));
        ScreenUtils.dpToPx(180);
        this.menuItems = new ArrayList<>();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Replaces the whole list and rebuilds at once, without checking whether the dialog is shown.
     */
    public final void setItems(ArrayList items) {
        this.menuItems.clear();
        this.menuItems.addAll(items);
        showMenu();
    }

    /**
     * Appends one item without a full rebuild. It goes into menuItems and becomes the last child
     * of the current tree's root, never entering the top icon row, and its mode uses the menuStyle
     * from the last showMenu. menuHash is not recomputed here.
     */
    public final void addItem(MenuItemBean item) {
        menuItems.add(item);
        IconTreeItemMenuHolder.IconTreeItem treeItem = new IconTreeItemMenuHolder.IconTreeItem(item.name, item.icon, item.id, item.tag, getItemMode(item));
        vp7 childNode = new vp7(treeItem);
        vp7 rootNode = treeView.a;
        childNode.a = rootNode;
        rootNode.b.add(childNode);
        // Views are built and wired only when the root's e flag is set; otherwise only the node
        // lists change.
        if (rootNode.e) {
            ViewGroup itemsContainer = treeView.e(rootNode).b();
            View nodeView = treeView.e(childNode).d();
            itemsContainer.addView(nodeView);
            nodeView.setOnClickListener(new nf(treeView, childNode));
            nodeView.setOnLongClickListener(new of(treeView, childNode));
        }
    }

    /**
     * Debounced: the first call schedules a task 500 ms later, and later calls only restart it.
     * The task applies the items passed by the latest call.
     */
    public final synchronized void syncRemoteItems(ArrayList<MenuItemBean> items) {
        // Stored before the task is scheduled or restarted, so whichever call comes last decides
        // what the task appends.
        pendingItems = items;
        // refreshTask is never reset to null, so every call after the first takes the restart
        // branch.
        if (refreshTask == null) {
            refreshTask = Notifier2.schedule(new Runnable() {
                @Override
                public final void run() {
                    per.goweii.anylayer.Layer dialogLayer = dialog;
                    try {
                        boolean shouldRefresh = dialogLayer != null ? dialogLayer.isShown() : false;
                        // Nothing changes unless dialogLayer.isShown() is true and the ENABLEPLUGMENNU
                        // preference is on.
                        if (shouldRefresh && MmkvPrefs.getBoolean("ENABLEPLUGMENNU", false)) {
                            Gson gson = GsonProvider.getInstance().getGson();
                            // Entries with id -1 are removed before the pending list is appended,
                            // so earlier synced items that carry id -1 are replaced rather than
                            // stacked. Example: menu ids {4,-1,-1} plus two pending items become
                            // {4} followed by those two.
                            Iterator<MenuItemBean> it = menuItems.iterator();
                            while (it.hasNext()) {
                                if (it.next().id == -1) {
                                    it.remove();
                                }
                            }
                            menuItems.addAll(pendingItems);
                            // The menu is rebuilt only when the merged list serializes differently
                            // from what showMenu last hashed. Identical content leaves the views
                            // as they are, even though menuItems itself has been edited.
                            String newHash = MiscUtils3.md5Hex(gson.toJson(menuItems));
                            if (!TextUtils.equals(newHash, menuHash)) {
                                showMenu();
                            }
                        }
                    } catch (Exception e) {
                        // 刷新失败时忽略
                    }
                }
            }, 500L);
        } else {
            refreshTask.restart();
        }
    }

    public final void showMenu() {
        boolean night = BaseApplication.getAppContext().getNightModeParent();
        per.goweii.anylayer.dialog.DialogLayer dialogBuilder = dialog;
        if (dialogBuilder != null) {
            dialogBuilder.setBackgroundColorInt(night ? ThemeColors.overlayNight : ThemeColors.overlayDay);
        }

        vp7 rootNode = new vp7(null);
        Gson gson = GsonProvider.getInstance().getGson();
        // The hash is taken before any view changes, so it describes exactly the list this call
        // renders.
        menuHash = MiscUtils3.md5Hex(gson.toJson(menuItems));

        // Only untagged items with non-negative ids count toward the style, and null items are
        // skipped.
        boolean hasNormal = false, hasDivider = false, hasAny = false, isOnlySpecial = true;
        for (MenuItemBean item : menuItems) {
            if (item != null && TextUtils.isEmpty(item.tag)) {
                if (item.id < 0) continue;
                if (item.id >= 11 && item.id <= 14) hasDivider = true;
                if (item.id >= 4 && item.id <= 10) hasNormal = true;
                if (item.id > 3) isOnlySpecial = false;
                hasAny = true;
            }
        }

        int normalCount = 0;
        // The checks run in priority order: any id from 11 to 14 gives 2, otherwise any id from 4
        // to 10 gives 1, otherwise counted ids that all fall within 0 to 3 give 3, and anything
        // else gives 0. Example: ids {0,2,5} give 1, {1,3} give 3, and {15} gives 0 because 15 is
        // above 3 but in neither range.
        if (hasDivider) {
            normalCount = 2;
        } else if (hasNormal) {
            normalCount = 1;
        } else if (hasAny && isOnlySpecial) {
            normalCount = 3;
        }
        // This must be set before the tree items below are built, because getItemMode reads it for
        // each one.
        menuStyle = normalCount;

        // 分离顶部快捷项（无子节点，最多 4 个）和其余树节点项
        ArrayList<MenuItemBean> leafItems = new ArrayList<>();
        ArrayList<MenuItemBean> nodeItems = new ArrayList<>();
        // List order is kept: the first four childless items, wherever they appear, fill the top
        // row, and every other item goes to the tree. Example: A, B (with children), C, D, E, F
        // gives a top row of A, C, D, E and tree nodes B and F.
        for (MenuItemBean item : menuItems) {
            boolean hasChildren = item.children != null && item.children.size() > 0;
            if (leafItems.size() < 4 && !hasChildren) {
                leafItems.add(item);
            } else {
                nodeItems.add(item);
            }
        }

        // 其余项作为树节点
        for (MenuItemBean item : nodeItems) {
            IconTreeItemMenuHolder.IconTreeItem treeItem = new IconTreeItemMenuHolder.IconTreeItem(
                    item.name, item.icon, item.id, item.tag, getItemMode(item));
            vp7 node = new vp7(treeItem);
            rootNode.a(node);
            if (item.children != null && item.children.size() > 0) {
                addChildren(node, item.children);
            }
        }

        // 构建树视图
        treeView = new rf(activity, rootNode);
        treeView.g = true;
        treeView.c = R.style.TreeNodeStyleCustom;
        treeView.h = false;
        treeView.e = new TargetClickListener(this);
        treeView.f = new NoOpCallback3();

        int rowHeight = ScreenUtils.dpToPx(40);
        // calculatedHeight allows 40 dp for each entry in the root's b list.
        int childCount = Collections.unmodifiableList(rootNode.b).size();
        int calculatedHeight = rowHeight * childCount;

        // 最大高度为屏幕高度的 70%
        int fullHeight = ScreenUtils.getFullScreenHeight(activity);
        // Example: a full-screen height of 2000 px caps the scroll view at 1400 px.
        int absoluteMaxHeight = fullHeight * 70 / 100;
        int screenW = ScreenUtils.getScreenWidth(activity);
        int maxWidth;

        // The width is the smaller of a share of the screen (36% on tablets, 80% otherwise) and
        // dpToPx(300). Example: a phone 1000 px wide gets 800 px unless dpToPx(300) is smaller.
        if (BrowserUtils.isTablet(activity)) {
            maxWidth = Math.min(screenW * 36 / 100, ScreenUtils.dpToPx(300));
        } else {
            maxWidth = Math.min(screenW * 80 / 100, ScreenUtils.dpToPx(300));
        }

        // 首次创建：滚动容器与内容布局
        if (scrollView == null) {
            // 垂直布局容器（作为 ScrollView 的子 View）
            container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setPadding(ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6));

            // 外层 LinearLayout 居中
            LinearLayout wrapper = new LinearLayout(activity);
            wrapper.setGravity(Gravity.CENTER);
            wrapper.setOnClickListener(new WrapperClickListener(this));

            // The width lives on the scroll view's layout params, and the else branch updates
            // those same params on later builds.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            scrollView = new FixedHeightScrollView(activity);
            // FixedHeightScrollView.onMeasure reads maxHeight, so requestLayout is needed for a
            // new cap to take effect.
            scrollView.maxHeight = absoluteMaxHeight;
            scrollView.requestLayout();
            scrollView.setFillViewport(false);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.addView(container, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            wrapper.addView(scrollView, lp);
            // The wrapper becomes the dialog content only once; later builds refill the container
            // inside it.
            dialogBuilder.setContentView(wrapper);
        } else {
            // 更新最大高度，保留原布局
            scrollView.maxHeight = absoluteMaxHeight;
            scrollView.requestLayout();
            ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
            if (lp != null) {
                lp.width = maxWidth;
                scrollView.setLayoutParams(lp);
            }
            // 清理旧内容
            container.removeAllViews();
        }

        // 容器背景
        if (night) {
            container.setBackground(ThemeColors.roundedDrawable(ThemeColors.menuBackground, 32, 0, 0));
        } else {
            container.setBackgroundResource(R.drawable.bg_web_menu_main);
        }

        // 复用头部布局
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.dialog_head_menu, null);
        } else {
            // Detaching protects the re-add, because Android throws when a view that already has a
            // parent is added to another.
            ViewGroup parent = (ViewGroup) headerView.getParent();
            if (parent != null) parent.removeView(headerView);
        }

        View headView = headerView;
        container.addView(headView);

        headView.setOnClickListener(new HeaderClickListener(this));
        TextView tvTitle = headView.findViewById(R.id.tv_title);
        TextView tvUrl = headView.findViewById(R.id.tv_head);
        ImageView ivIcon = headView.findViewById(R.id.iv_icon);
        ImageView ivEdit = headView.findViewById(R.id.iv_settle);

        // 标题与域名
        String url = ((BrowserBridge) this.activity).getCurrentUrl();
        String domain = "";
        // A null or malformed url leaves domain empty.
        try { domain = new URL(url).getHost(); } catch (Exception e) {}

        // The title falls back to the host and then to "Web Page". The header shows title, which
        // setCustomTitle may have shortened, while the edit listener gets the full customTitle
        // when one is set. Example: an 80-character custom title shows its first 59 characters,
        // yet the editor receives all 80.
        String displayTitle = !TextUtils.isEmpty(title) ? title : (domain.isEmpty() ? "Web Page" : domain);
        String showTitle = !TextUtils.isEmpty(customTitle) ? customTitle : displayTitle;

        tvTitle.setText(displayTitle);
        tvTitle.setOnClickListener(new DocumentEditClickListener(this, showTitle));
        ivEdit.setOnClickListener(new OpenWebMenuListener(this));

        // 加载图标
        try {
            int defaultNightColor = com.norvanex.modulefunc.R.drawable.net_white;
            int defaultLightColor = com.norvanex.modulefunc.R.drawable.net;
            if (!TextUtils.isEmpty(url)) {
                // Only a non-empty result from oq3.h starts a request; every other path sets the
                // night or day default drawable directly.
                String iconUrl = oq3.h(url);
                if (!TextUtils.isEmpty(iconUrl)) {
                    x36 options = new x36()
                            .m(night ? defaultNightColor : defaultLightColor)
                            .h(night ? defaultNightColor : defaultLightColor)
                            .t(false);
                    l36<Drawable> request = h23.d(ivIcon.getContext()).m(iconUrl);
                    request.a(options);
                    request.e(ivIcon);
                } else {
                    ivIcon.setImageResource(night ? defaultNightColor : defaultLightColor);
                }
            } else {
                ivIcon.setImageResource(night ? defaultNightColor : defaultLightColor);
            }
        } catch (Exception e) {
            // Icon failures are only logged, so the rest of the header and the menu still get
            // built.
            e.printStackTrace();
        }


        // 内容区
        LinearLayout customMenuLayout = new LinearLayout(activity);
        customMenuLayout.setOrientation(LinearLayout.VERTICAL);

        if (night) {
            customMenuLayout.setBackground(ThemeColors.roundedDrawable(ThemeColors.listBackground, 24, 0, 0));
        } else {
            customMenuLayout.setBackgroundResource(R.drawable.bg_web_menu_list);
        }
        customMenuLayout.setPadding(0, ScreenUtils.dpToPx(2), 0, ScreenUtils.dpToPx(2));

        // The top row exists only when at least one childless item was picked, and since there are
        // at most four such items, i % 4 below equals the index itself.
        if (!leafItems.isEmpty()) {
            LinearLayout topTabLayout = new LinearLayout(activity);
            topTabLayout.setOrientation(LinearLayout.HORIZONTAL);
            topTabLayout.setPadding(ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(4));
            topTabLayout.setBaselineAligned(false);

            // 亮色模式图标背景
            int[] cardBgColors = {
                    Color.parseColor("#EEF2FF"),
                    Color.parseColor("#EFF6FF"),
                    Color.parseColor("#F0FDFA"),
                    Color.parseColor("#FAF5FF"),
            };
            // 深色模式卡片背景
            int[] nightCardBgColors = {
                    ThemeColors.accentPrimary,
                    ThemeColors.accentSecondary,
                    ThemeColors.accentTertiary,
                    Color.parseColor("#BF5AF2"),
            };
            // 图标色
            int[] iconColors = {
                    Color.parseColor("#4F46E5"),
                    Color.parseColor("#2563EB"),
                    Color.parseColor("#0D9488"),
                    Color.parseColor("#9333EA"),
            };
            boolean nightTab = BaseApplication.getAppContext().getNightModeParent();

            for (int i = 0; i < leafItems.size(); i++) {
                MenuItemBean tabItem = leafItems.get(i);

                // 创建单项的文字图标容器
                LinearLayout itemCol = new LinearLayout(activity);
                itemCol.setOrientation(LinearLayout.VERTICAL);
                itemCol.setGravity(Gravity.CENTER);

                // 期望等分
                itemCol.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

                // 图标框架
                FrameLayout iconContainer = new FrameLayout(activity);
                int iconSize = ScreenUtils.dpToPx(36);
                LinearLayout.LayoutParams iconContainerParams = new LinearLayout.LayoutParams(
                        iconSize, iconSize);
                iconContainerParams.bottomMargin = ScreenUtils.dpToPx(4);
                iconContainer.setLayoutParams(iconContainerParams);

                // 设置图标背景（带对应色板）
                if (nightTab) {
                    iconContainer.setBackground(ThemeColors.filledDrawable(nightCardBgColors[i % 4]));
                } else {
                    iconContainer.setBackground(ThemeColors.roundedDrawable(cardBgColors[i % 4], 12, 0, 0));
                }

                ImageView iconView = new ImageView(activity);
                // Icon values 0 and -1 leave the image empty while the coloured background is
                // still drawn.
                if (tabItem.icon != 0 && tabItem.icon != -1) {
                    iconView.setImageResource(tabItem.icon);
                }
                if (nightTab) {
                    iconView.setColorFilter(Color.WHITE);
                } else {
                    iconView.setColorFilter(iconColors[i % 4]);
                }

                FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                        ScreenUtils.dpToPx(17), ScreenUtils.dpToPx(17));
                iconParams.gravity = Gravity.CENTER;
                iconView.setLayoutParams(iconParams);
                iconContainer.addView(iconView);

                // 图标下方标题
                TextView labelView = new TextView(activity);
                labelView.setText(tabItem.name);
                labelView.setTextSize(11f);
                labelView.setTextColor(nightTab ? ThemeColors.textSecondary : Color.parseColor("#374151"));
                labelView.setTypeface(null, android.graphics.Typeface.BOLD);
                labelView.setGravity(Gravity.CENTER);
                labelView.setSingleLine(true);
                labelView.setEllipsize(android.text.TextUtils.TruncateAt.END);

                itemCol.addView(iconContainer);
                itemCol.addView(labelView);

                itemCol.setOnClickListener(new ActionClickListener14(this, tabItem));
                topTabLayout.addView(itemCol);
            }

            customMenuLayout.addView(topTabLayout);

            // 分隔留白
            View divider = new View(activity);
            int dividerHeight = ScreenUtils.dpToPx(4);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
            customMenuLayout.addView(divider, dividerParams);
        }

        // 内容区布局参数
        LinearLayout.LayoutParams customLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customLayoutParams.topMargin = ScreenUtils.dpToPx(2);

        // 处理子树视图占比
        if (childCount > 0) {
            View treeViewContent = treeView.d();
            treeViewContent.setVerticalScrollBarEnabled(false);
            // 树列表高度不超过剩余可用高度
            int usableTreeHeight = Math.max(rowHeight, absoluteMaxHeight - ScreenUtils.dpToPx(leafItems.isEmpty() ? 64 : 136));
            int finalTreeHeight = calculatedHeight > usableTreeHeight ? usableTreeHeight : ViewGroup.LayoutParams.WRAP_CONTENT;

            LinearLayout.LayoutParams treeParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, finalTreeHeight);

            customMenuLayout.addView(treeViewContent, treeParams);
        }

        // 内容区加入主容器
        container.addView(customMenuLayout, customLayoutParams);

        // 头部配色
        tvTitle.setTextColor(night ? ThemeColors.textPrimary : Color.parseColor("#111827"));

        // findViewById may return null here, in which case the frame is left unstyled.
        View iconContBg = headView.findViewById(R.id.fl_icon_container);
        if (iconContBg != null) {
            if (night) {
                iconContBg.setBackground(ThemeColors.roundedDrawable(ThemeColors.controlBackground, 12, 1, ThemeColors.outline));
            } else {
                iconContBg.setBackgroundResource(R.drawable.bg_web_menu_icon_header);
            }
        }

        // 编辑按钮配色
        if (night) {
            ivEdit.setBackground(ThemeColors.filledDrawable(ThemeColors.controlBackground));
            ivEdit.setColorFilter(ThemeColors.textPrimary);
        } else {
            ivEdit.setBackgroundResource(R.drawable.bg_web_menu_edit_btn);
            ivEdit.clearColorFilter();
        }
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss(true);
        }
    }

    /**
     * Only untagged items with ids of 0 or more get the shared menuStyle; tagged items and
     * negative ids get 0. Example: with menuStyle 1, an untagged id 5 gives 1, a tagged id 5 gives
     * 0 and id -1 gives 0.
     */
    public final int getItemMode(MenuItemBean item) {
        boolean hasDivider = item.id >= 0 && TextUtils.isEmpty(item.tag);
        return hasDivider ? menuStyle : 0;
    }

    /**
     * Works depth first: each child's subtree is built before that child is attached to the
     * parent, and the order of the children list is kept.
     */
    public final void addChildren(vp7 parent, ArrayList<MenuItemBean> children) {
        for (MenuItemBean item : children) {
            IconTreeItemMenuHolder.IconTreeItem treeItem = new IconTreeItemMenuHolder.IconTreeItem(
                    item.name, item.icon, item.id, item.tag, getItemMode(item));
            vp7 node = new vp7(treeItem);
            // As at the top level, nested children lists may be null here.
            if (item.children != null && item.children.size() > 0) {
                addChildren(node, item.children);
            }
            parent.a(node);
        }
    }

    /**
     * customTitle keeps the full text while title keeps at most 59 characters. Example: 61
     * characters are cut to 59, exactly 60 are kept whole, and null or empty values are stored
     * unchanged.
     */
    public final void setCustomTitle(String title) {
        this.customTitle = title;
        if (!TextUtils.isEmpty(title) && title.length() > 60) {
            this.title = title.substring(0, 59);
        } else {
            this.title = title;
        }
    }

    /**
     * Receives a menu id and an item id, and implementations may throw MalformedURLException.
     */
    public interface ItemClickListener {
        void onItemClick(int menuId, String itemId) throws MalformedURLException;
    }

    /**
     * A scroll view whose measured height is capped by maxHeight, while shorter content keeps its
     * own height.
     */
    public static final class FixedHeightScrollView extends ScrollView {
        public int maxHeight;

        public FixedHeightScrollView(Context context) {
            super(context);
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int heightSpec = heightMeasureSpec;
            // A cap of zero or less leaves the parent's spec unchanged. Otherwise AT_MOST lets
            // short content stay short and caps tall content, which then scrolls.
            if (maxHeight > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightSpec);
        }
    }
}
