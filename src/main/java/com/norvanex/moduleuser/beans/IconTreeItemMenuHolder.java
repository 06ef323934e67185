/*
 * Builds the row view for each node of a tree-shaped menu whose node value is an IconTreeItem
 * holding text, a local icon, bitmap or image URL, a position and a menu type. createView turns
 * the item's menu type and position into a style number through getMenuStyle. That style and the
 * application's night-mode flag pick the icon container's rounded background and the tint of local
 * icons. createView also makes icon taps expand or collapse the node, shows the arrow only for
 * nodes with children, and hides the divider under a parent's last child.
 */
package com.norvanex.moduleuser.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cybenor.widget.DividerView;

import com.norvanex.modulebase.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.Collections;

import unnamed.ImageLoader2;
import unnamed.GlideEncoderFactory;
import unnamed.ScreenUtils;
import app.web.ThemeColors;
import unnamed.TreeNode3;
import unnamed.TreeViewBuilder;

public class IconTreeItemMenuHolder extends TreeNode3.NodeViewBinder {
    /**
     * Used only for the remote icon load through ImageLoader2; inflation in createView uses the
     * inherited context field instead.
     */
    Context mContext;

    public IconTreeItemMenuHolder(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * tvValue and arrowView point at the views made by the most recent createView call on this
     * instance, and onExpandedChanged acts on that arrowView.
     */
    private TextView tvValue;
    private ImageView arrowView;

    /**
     * Node value for this holder. MENU_TYPE_* selects which position table getMenuStyle consults,
     * and STYLE_* names the numbers it returns, which createView maps to colors.
     */
    public static class IconTreeItem {
        public static final int MENU_TYPE_GENERIC = 0;
        public static final int MENU_TYPE_LINK = 1;
        public static final int MENU_TYPE_IMAGE = 2;
        public static final int MENU_TYPE_OTHER = 3;

        public static final int STYLE_DEFAULT = 0;
        public static final int STYLE_PREVIEW = 1;
        public static final int STYLE_NEW_OPEN = 2;
        public static final int STYLE_BACKGROUND_OPEN = 3;
        public static final int STYLE_FREE_COPY = 4;
        public static final int STYLE_COPY = 5;
        public static final int STYLE_SHARE = 6;
        public static final int STYLE_QRCODE = 7;

        /**
         * Decimal string of the position, so pos 7 gives id "7".
         */
        public String id;
        private int mPos = -1;
        private int menuType = MENU_TYPE_GENERIC;
        /**
         * -1 means no local resource; createView then tries bitmap, then iconurl.
         */
        public int icon;
        public String text;
        /**
         * Null after construction and only set from outside; when present it takes precedence over
         * iconurl.
         */
        public Bitmap bitmap;
        public String menuId;

        /**
         * Not set by the constructor; when it equals the parent node's iconurl, the icon container
         * is hidden.
         */
        public String iconurl;

        public final int getMenuType() {
            return menuType;
        }

        public final int getPos() {
            return mPos;
        }

        public IconTreeItem(String text, int iconRes, int pos, String menuId, int menuType) {

            this.icon = iconRes;
            this.text = text;
            this.id = String.valueOf(pos);
            this.mPos = pos;
            this.menuType = menuType;
            this.bitmap = null;
            this.menuId = menuId;
        }
    }

    // 根据菜单类型和位置得到图标样式 (STYLE_*)
    public static int getMenuStyle(int type, int pos) {
        // Each menu type has its own position table, and unlisted positions and unknown types fall
        // through to 0 (STYLE_DEFAULT). Example: a link item at position 19 returns 7
        // (STYLE_QRCODE), while an image item at 19 returns 0.
        switch (type) {
            // Positions 3 and 10 both map to 5 (STYLE_COPY).
            case IconTreeItem.MENU_TYPE_LINK:
                if (pos == 0) return 4;
                if (pos == 1) return 2;
                if (pos == 3) return 5;
                if (pos == 4) return 6;
                if (pos == 6) return 3;
                if (pos == 19) return 7;
                if (pos == 9) return 1;
                if (pos == 10) return 5;

                break;
            case IconTreeItem.MENU_TYPE_IMAGE:
                if (pos == 1) return 5;
                if (pos == 6) return 2;
                if (pos == 7) return 3;
                // Positions 10 to 14 are handled here; 13 and 14 share style 5.
                switch (pos) {
                    case 10:
                        return 1;
                    case 11:
                        return 4;
                    case 12:
                        return 6;
                    case 13:
                    case 14:
                        return 5;
                }
                break;
            // Only position 0 gets a style (4, STYLE_FREE_COPY); every other position stays
            // default.
            case IconTreeItem.MENU_TYPE_OTHER:
                if (pos == 0) return 4;
                break;
        }
        return 0;
    }

    /**
     * Builds a fresh row for one node; data must be an IconTreeItem or the cast throws
     * ClassCastException.
     */
    @Override
    public final View createView(final TreeNode3 treeNode, final Object data) {

        // 1. 变量强转
        final IconTreeItem s = (IconTreeItem) data;

        // Inflated with no parent and not attached, so the tree view adds the row and supplies its
        // layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_icon_menu_node, null, false);
        tvValue = v.findViewById(R.id.node_value);
        tvValue.setText(s.text);

        // 统一处理文字显示
        if (TextUtils.isEmpty(s.text)) {
            // Empty or null text uses GONE so the label takes no space and the row shows only the
            // icon.
            tvValue.setVisibility(View.GONE);
        } else {
            tvValue.setVisibility(View.VISIBLE);
        }

        ImageView iv = v.findViewById(R.id.icon);
        View flIconContainer = v.findViewById(R.id.fl_icon_container);

        // Read once; every color choice below uses this same flag.
        boolean isNightMode = BaseApplication.getAppContext().getNightModeParent();

        // 点击图标：展开或收起当前节点
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tree view is fetched at tap time, and the node's current expanded flag
                // decides the direction before the callback runs.
                TreeViewBuilder treeView = getTView();
                if (treeNode.expanded) {
                    treeView.collapse(treeNode, false);
                } else {
                    treeView.expand(treeNode, false);
                }
                treeView.runCallback();
            }
        });

        // 确定图标样式
        int menuType = s.getMenuType();
        int pos = s.getPos();
        // Example: a link item at position 1 gives style 2 (STYLE_NEW_OPEN).
        int style = getMenuStyle(menuType, pos);

        // 设置图标容器背景色
        int containerBgColor;
        // These cases use literal numbers that match the STYLE_* constants (1 preview through 7 QR
        // code).
        if (isNightMode) {
            // 夜间模式：按样式取主题色
            switch (style) {
                case 1: containerBgColor = ThemeColors.previewAccent; break; // 预览
                case 2: containerBgColor = Color.parseColor("#4A90E2"); break; // 新页面
                case 3: containerBgColor = ThemeColors.backgroundOpenAccent; break; // 后台打开
                case 4: containerBgColor = Color.parseColor("#BF5AF2"); break; // 自由复制
                case 5: containerBgColor = ThemeColors.copyAccent; break; // 复制
                case 6: containerBgColor = ThemeColors.shareAccent; break; // 分享
                case 7: containerBgColor = Color.parseColor("#059669");  break; // 二维码
                default:
                    // 其他：按位置轮流取色
                    int[] nightDefaultColors = {
                            ThemeColors.previewAccent,
                            ThemeColors.backgroundOpenAccent,
                            ThemeColors.shareAccent,
                            Color.parseColor("#BF5AF2"),
                            ThemeColors.copyAccent,
                            ThemeColors.neutralAccent
                    };
                    // Default rows cycle through six colors by position: pos 8 gives 8 % 6 = 2,
                    // shareAccent; pos 0 gives previewAccent; a negative pos always uses index 0.
                    int targetPos = pos >= 0 ? Math.abs(pos) % nightDefaultColors.length : 0;
                    containerBgColor = nightDefaultColors[targetPos];
                    break;
            }
        } else {
            // 日间模式：浅色背景
            switch (style) {
                case IconTreeItem.STYLE_PREVIEW: // 靛蓝
                    containerBgColor = Color.parseColor("#EEF2FF");
                    break;
                case IconTreeItem.STYLE_NEW_OPEN: // 蓝色
                    containerBgColor = Color.parseColor("#EFF6FF");
                    break;
                case IconTreeItem.STYLE_BACKGROUND_OPEN: // 青色
                    containerBgColor = Color.parseColor("#F0FDFA");
                    break;
                case IconTreeItem.STYLE_FREE_COPY: // 紫色
                    containerBgColor = Color.parseColor("#FAF5FF");
                    break;
                case IconTreeItem.STYLE_COPY: // 粉色
                    containerBgColor = Color.parseColor("#FDF2F8");
                    break;
                case IconTreeItem.STYLE_SHARE: // 橙色
                    containerBgColor = Color.parseColor("#FFF7ED");
                    break;
                case IconTreeItem.STYLE_QRCODE: // 绿色
                    containerBgColor = Color.parseColor("#ECFDF5");
                    break;
                // Style 0 and any unmatched value get the grey background.
                default:
                    // 其他/默认: 浅灰
                    containerBgColor = Color.parseColor("#F3F4F6");
                    break;
            }
        }

        // 图标染色：夜间为白色，日间按样式取深色
        int iconColor;
        // As an ARGB int, -1 is 0xFFFFFFFF, white, so night mode tints every local icon white
        // whatever the style.
        if (isNightMode) iconColor = -1;
        else {
            switch (style) {
                case IconTreeItem.STYLE_PREVIEW: // 深靛蓝
                    iconColor = Color.parseColor("#4F46E5");
                    break;
                case IconTreeItem.STYLE_NEW_OPEN: // 深蓝
                    iconColor = Color.parseColor("#2563EB");
                    break;
                case IconTreeItem.STYLE_BACKGROUND_OPEN: // 深青绿
                    iconColor = Color.parseColor("#0D9488");
                    break;
                case IconTreeItem.STYLE_FREE_COPY: // 深紫
                    iconColor = Color.parseColor("#9333EA");
                    break;
                case IconTreeItem.STYLE_COPY: // 深粉
                    iconColor = Color.parseColor("#DB2777");
                    break;
                case IconTreeItem.STYLE_SHARE: // 深橙
                    iconColor = Color.parseColor("#EA580C");
                    break;
                case IconTreeItem.STYLE_QRCODE: // 深绿
                    iconColor = Color.parseColor("#059669");
                    break;
                default: // 默认: 深灰
                    iconColor = Color.parseColor("#4B5563");
                    break;
            }
        }

        // 图标容器的圆角矩形背景
        flIconContainer.setBackground(ThemeColors.roundedRect(containerBgColor, 12, 0, 0));

        // 3. 核心图片加载逻辑
        if (s.icon == -1) {
            // A bitmap beats iconurl; the color filter is cleared so bitmaps and URL images keep
            // their own colors, while local icons below are tinted.
            if (s.bitmap != null) {
                iv.setImageBitmap(s.bitmap);
                iv.clearColorFilter();
                flIconContainer.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(s.iconurl)) {
                // 与父节点图标相同时不再显示
                boolean shouldHide = false;
                // The parent's value is cast to IconTreeItem; a node without a parent is never
                // hidden by this check.
                if (treeNode.parent != null) {
                    IconTreeItem parentData = (IconTreeItem) treeNode.parent.value;
                    if (parentData != null && TextUtils.equals(parentData.iconurl, s.iconurl)) {
                        shouldHide = true;
                    }
                }

                // Hiding the whole container leaves the row showing text only.
                if (shouldHide) {
                    flIconContainer.setVisibility(View.GONE);
                } else {
                    iv.clearColorFilter();
                    ImageLoader2.load(mContext, s.iconurl, iv, 0);
                    flIconContainer.setVisibility(View.VISIBLE);
                }
            } else {
                // 没有图标
                flIconContainer.setVisibility(View.GONE);
            }
        } else {
            // 本地图标
            iv.setImageResource(s.icon);
            // Local resources get the style tint chosen above, or white at night.
            iv.setColorFilter(iconColor);

            flIconContainer.setVisibility(View.VISIBLE);
        }

        // 2. 箭头处理：有子节点时显示
        arrowView = v.findViewById(R.id.arrow_icon);
        // The arrow shows only when the node has at least one child.
        if (Collections.unmodifiableList(treeNode.children) != null && Collections.unmodifiableList(treeNode.children).size() > 0) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
        // 箭头颜色
        arrowView.setColorFilter(isNightMode ? ThemeColors.nightArrowColor : Color.parseColor("#9CA3AF"));

        // 3. 文字颜色
        tvValue.setTextColor(isNightMode ? ThemeColors.nightTextColor : Color.parseColor("#111827"));


        // 5. 分割线
        final View vLine = v.findViewById(R.id.divider);
        // A DividerView gets both the color and a horizontal margin of 46dp converted to pixels;
        // any other divider view only gets its background color.
        if (vLine instanceof DividerView) {
            DividerView dividerView = (DividerView) vLine;
            dividerView.setDividerColor(isNightMode ? ThemeColors.nightDividerColor : Color.parseColor("#F3F4F6"));
            dividerView.setHorizontalMargin(ScreenUtils.dpToPx(46.0F));
        } else if (vLine != null) {
            vLine.setBackgroundColor(isNightMode ? ThemeColors.nightDividerColor : Color.parseColor("#F3F4F6"));
        }

        // 根据位置判断是否是最后一个，隐藏最后一个的分割线
        TreeNode3 parent = treeNode.parent;
        // The last child is found by reference, so a parent with three children hides the divider
        // only on the third. Nodes with no parent keep the layout's default divider visibility.
        if (parent != null && Collections.unmodifiableList(parent.children) != null) {
            if (parent.children.get(parent.children.size() - 1) == treeNode) {
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }

    /**
     * Acts on arrowView from the latest createView, so it must run after createView. The arrow
     * image is reset each time and rotated 90 degrees when expanded or 0 when collapsed.
     */
    @Override
    public final void onExpandedChanged(boolean isExpanded) {
        // 【动态箭头旋转】
        arrowView.setImageResource(R.drawable.arrow_right);

        // 展开时旋转 90 度
        float targetRotation = isExpanded ? 90f : 0f;
        arrowView.setRotation(targetRotation);
    }
}
