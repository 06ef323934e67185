/*
 * Builds and shows a popup menu for a tab card with three items: close above, close below and
 * duplicate. It uses a day palette, or a night palette in night mode and in incognito. show
 * inflates the layout and binds each item through bindMenuItem. Each item's Runnable first
 * dismisses the popup, then calls the matching TabMenuListener method. show then measures the view
 * and places it on screen, clamped inside an 8 dp margin. popupWindow is the shared state: show
 * replaces any earlier popup through dismissPopup, and both dismissPopup and a failed show reset
 * it to null.
 */
package unnamed;

import app.web.ThemeColors;
import app.web.DensityUtil;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex2.modulefunc.R;

/**
 * 标签卡片的弹出菜单。
 *
 * 支持日间（白底）与夜间（深色底 + 细描边）两套配色。
 */
public final class TabCardMenu {

    /** 外部传入的菜单参数 */
    public static final class TabMenuParams {
        /**
         * When false, the close-above item is drawn greyed out and gets no click listener.
         */
        public boolean canCloseAbove;
        public boolean canCloseBelow;
        /**
         * When true, both close items are relabelled as left and right, and their icons are
         * rotated by -90 degrees.
         */
        public boolean hasLeftTabs = false;
        /** 页脚提示文字的资源 ID，0 表示使用布局默认值 */
        public int hintRes = 0;
    }

    /** 菜单动作回调 */
    public interface TabMenuListener {
        void onCloseAbove();
        void onCloseBelow();
        void onDuplicate();
    }

    /**
     * The popup last shown by this menu, or null after dismissPopup or a failed show. A popup
     * closed by an outside touch stays referenced here until the next dismissPopup.
     */
    public PopupWindow popupWindow;

    /**
     * A second call does nothing because the field has already been nulled. An exception from
     * dismiss is only printed.
     */
    public final void dismissPopup() {
        if (popupWindow != null) {
            try { popupWindow.dismiss(); } catch (Exception e) { e.printStackTrace(); }
            popupWindow = null;
        }
    }

    /**
     * 弹出菜单。
     * 若 anchorAboveRow 为 true，菜单右对齐锚点视图并显示在其下方，放不下时翻到上方；
     * 否则以 (x, y) 为起点显示。
     */
    public final void show(View anchor, int x, int y, boolean anchorAboveRow,
                     TabMenuParams params, TabMenuListener listener) {

        // Without a window token the popup cannot be attached, so the call returns before any
        // existing popup is dismissed.
        if (anchor == null || anchor.getWindowToken() == null) return;

        // Closes any earlier popup, so this instance shows only one menu at a time.
        dismissPopup();

        // Incognito, signalled by a non-zero isOpenIncognitog, also selects the night palette.
        boolean isDarkMode = BaseApplication.getAppContext().isNightMode()
                || BaseApplication.getAppContext().isOpenIncognitog() != 0;

        View popupView = LayoutInflater.from(anchor.getContext())
                .inflate(R.layout.layout_tab_card_menu, null, false);

        // 圆角背景，按主题切换实底色（日间白底 / 夜间深色）
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtil.dpToPx(12.0F));
        bg.setColor(isDarkMode ? ThemeColors.nightCardBackground : Color.WHITE);
        if (isDarkMode) {
            // Only the night background gets a 1 dp outline in the divider colour.
            bg.setStroke(DensityUtil.dpToPx(1.0F), ThemeColors.nightDivider);
        }

        // 各项文字 / 图标的配色
        final int primaryText  = isDarkMode ? ThemeColors.nightPrimaryText : Color.parseColor("#111827");
        final int iconActive   = isDarkMode ? ThemeColors.nightSecondaryText : Color.parseColor("#4B5563");
        // iconInactive also colours the label text of disabled items in bindMenuItem.
        final int iconInactive = isDarkMode ? Color.parseColor("#4B5563") : Color.parseColor("#C9CDD4");
        final int hintColor    = isDarkMode ? ThemeColors.nightSecondaryText : Color.parseColor("#9CA3AF");
        final int itemBgRes    = isDarkMode ? R.drawable.bg_tab_menu_item_night : R.drawable.bg_tab_menu_item;

        // bindMenuItem changes only colours, background and listener, so the rotation and the
        // left/right labels set here stay in place.
        if (params.hasLeftTabs) {
            (((ImageView) popupView.findViewById(R.id.iv_tab_menu_close_above))).setRotation(-90);
            (((ImageView) popupView.findViewById(R.id.iv_tab_menu_close_below))).setRotation(-90);
            ((TextView) popupView.findViewById(R.id.tv_tab_menu_close_above)).setText(R.string.tab_menu_close_left);
            ((TextView) popupView.findViewById(R.id.tv_tab_menu_close_below)).setText(R.string.tab_menu_close_right);
        }

        // ── 关闭上方标签：无对应标签时整项禁用
        // 各项统一交给 CloseXxxAction（Runnable）处理点击，先 dismiss 再回调
        bindMenuItem(popupView, R.id.ll_tab_menu_close_above,
                R.id.iv_tab_menu_close_above, R.id.tv_tab_menu_close_above,
                params.canCloseAbove, primaryText, iconActive, iconInactive, itemBgRes,
                new CloseAboveAction(listener));

        // ── 关闭下方标签
        bindMenuItem(popupView, R.id.ll_tab_menu_close_below,
                R.id.iv_tab_menu_close_below, R.id.tv_tab_menu_close_below,
                params.canCloseBelow, primaryText, iconActive, iconInactive, itemBgRes,
                new CloseBelowAction(listener));

        // ── 复制标签
        bindMenuItem(popupView, R.id.ll_tab_menu_duplicate,
                R.id.iv_tab_menu_duplicate, R.id.tv_tab_menu_duplicate,
                true, primaryText, iconActive, iconInactive, itemBgRes,
                new DuplicateAction(listener));

        // 分隔线 / 页脚提示（与浮窗背景同一套色系）
        final int divider = isDarkMode ? ThemeColors.nightDivider : Color.parseColor("#F1F2F4");
        popupView.findViewById(R.id.v_tab_menu_divider).setBackgroundColor(divider);
        ((ImageView) popupView.findViewById(R.id.iv_tab_menu_hint)).setColorFilter(hintColor);
        TextView hintTv = ((TextView) popupView.findViewById(R.id.tv_tab_menu_hint));
        hintTv.setTextColor(hintColor);
        // Zero keeps the hint text defined in the layout.
        if (params.hintRes != 0) {
            hintTv.setText(params.hintRes);
        }

        // The last argument makes the popup focusable. Together with setOutsideTouchable below, a
        // tap outside dismisses it.
        popupWindow = new PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(bg);
        // 轻阴影
        popupWindow.setElevation(DensityUtil.dpToPx(6.0F));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.TabCardMenuAnim);

        // 先测量以获得精确尺寸
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        int menuW = popupView.getMeasuredWidth();
        int menuH = popupView.getMeasuredHeight();

        // 固定为测量后的尺寸
        popupWindow.setWidth(menuW);
        popupWindow.setHeight(menuH);

        DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
        int margin = DensityUtil.dpToPx(8.0F);

        // anchorAboveRow 时对齐锚点视图；否则以 (x, y) 为起点，超出屏幕时向左 / 向上翻转
        int targetX = x, targetY = y;
        if (anchorAboveRow) {
            int[] anchorLoc = new int[2];
            anchor.getLocationOnScreen(anchorLoc);
            // Example: an anchor at x 600 with width 100 and menuW 300 gives targetX 400, so the
            // menu's right edge lines up with the anchor's.
            targetX = anchorLoc[0] + anchor.getWidth() - menuW;   // 右边对齐锚点元素
            targetY = anchorLoc[1] + anchor.getHeight();           // 菜单顶贴在锚点元素底部
            // Example: heightPixels 2000, margin 24, anchor top 1700 and height 100 give targetY
            // 1800. Since 1800 + 300 > 1976, the menu flips to 1400, ending at the anchor's top.
            if (targetY + menuH > dm.heightPixels - margin) {
                targetY = anchorLoc[1] - menuH;                    // 底部放不下则翻到上方
            }
        } else {
            // Near the right edge the menu opens leftward from x. For example, widthPixels 1080,
            // margin 24, x 900 and menuW 300: 1200 > 1056, so targetX becomes 600.
            if (targetX + menuW > dm.widthPixels - margin) {
                targetX -= menuW;
            }
            if (targetY + menuH > dm.heightPixels - margin) {
                targetY -= menuH;
            }
        }
        // The final clamp keeps the margin on every side. If the menu is wider than the screen
        // minus both margins, max wins and the menu starts at the margin.
        targetX = Math.max(margin, Math.min(targetX, dm.widthPixels - menuW - margin));
        targetY = Math.max(margin, Math.min(targetY, dm.heightPixels - menuH - margin));

        try {
            // If showing fails, the error is printed and the field is cleared, so a later
            // dismissPopup has nothing left to close.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, targetX, targetY);
        } catch (Exception e) {
            e.printStackTrace();
            popupWindow = null;
            return;
        }
    }

    /**
     * 绑定单个菜单项，统一处理启用/禁用态：
     * 禁用时整项变灰且不响应点击。
     */
    public final void bindMenuItem(View root, int itemId, int iconId, int textId, boolean enabled,
                              int primaryText, int iconActive, int iconInactive, int itemBgRes,
                              Runnable action) {
        // Disabled items get only the greyed colours: no background resource and no click
        // listener.
        View item = root.findViewById(itemId);
        ImageView icon = root.findViewById(iconId);
        TextView text = root.findViewById(textId);
        icon.setColorFilter(enabled ? iconActive : iconInactive);
        text.setTextColor(enabled ? primaryText : iconInactive);
        item.setEnabled(enabled);
        if (enabled) {
            item.setBackgroundResource(itemBgRes);
            item.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The menu closes first, before the listener acts, for example before tabs are
                    // closed or duplicated.
                    dismissPopup();
                    action.run();
                }
            });
        }
    }
}
