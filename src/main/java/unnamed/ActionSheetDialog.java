/*
 * Builds a bottom-anchored dialog layer once in the constructor and fills it with content only
 * when it is shown. Callers set headerView, add rows through addMenuItem and optionally register a
 * dismiss listener before showing. On every show, the visible-change listener clears the header
 * and menu containers and rebuilds them from the current fields. In night mode it also repaints
 * the sheet background, the header divider and the handle. The internal dismiss listener forwards
 * each dismiss callback to whatever external listener is set at that moment.
 */
package unnamed;


import app.web.ThemeColors;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;

/**
 * 通用底部ActionSheet对话框，支持动态设置头部区域和菜单项
 */
public class ActionSheetDialog {

    /**
     * Assigned only as the constructor's last step, after both listeners are attached.
     */
    public final per.goweii.anylayer.dialog.DialogLayer layer;
    public final Context context;
    /**
     * Placed into the header container on each show. When null, the header container and its
     * divider are hidden.
     */
    public View headerView;
    /**
     * Read in insertion order on every show, producing one row per entry. This class never removes
     * entries, so items added after a show appear on the next show.
     */
    public final ArrayList<MenuItem2> menuItems = new ArrayList<>();
    /**
     * Read at callback time rather than captured, so a listener set after construction still
     * receives callbacks. When null, dismiss events are simply not forwarded.
     */
    public per.goweii.anylayer.Layer.OnDismissListener dismissListener;

    /**
     * 菜单项点击监听器接口
     */
    public interface MenuItemClickListener {
        /**
         * Receives the sheet itself, so an implementation can reach dismiss or getActivity without
         * holding its own reference.
         */
        void onClick2(ActionSheetDialog sheet);
    }

    /**
     * 菜单项数据类
     */
    public static final class MenuItem2 {
        /**
         * For iconResId, backgroundResId and textColor, a value of 0 means the layout's default is
         * left in place. A textColor of fully transparent 0 therefore cannot be applied.
         */
        public int iconResId;
        public int backgroundResId;
        public String text;
        public int textColor;
        /**
         * When true, a separate 1-pixel-high view is appended after this item's row.
         */
        public boolean showDivider;
        public MenuItemClickListener listener;
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
        per.goweii.anylayer.dialog.DialogLayer dialog = new per.goweii.anylayer.dialog.DialogLayer(context);
        dialog.setContentView(R.layout.dialog_common_action_sheet);
        dialog.setAvoidStatusBar(true);
        dialog.setBackgroundColorInt(Color.parseColor("#370C0C0C"));
        dialog.setOutsideInterceptTouchEvent(true);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setCancelableOnClickKeyBack(true);
        dialog.setCancelableOnTouchOutside(true);
        dialog.setSwipeDismiss(8);
        dialog.setContentAnimator(new ActionSheetAnimator());
        per.goweii.anylayer.dialog.DialogLayer listeners = dialog;
        // Each callback reads dismissListener when it fires, so replacing the listener later needs
        // no re-registration.
        listeners.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public final void onPreDismiss(per.goweii.anylayer.Layer dialogLayer) {
                // 透传外部设置的监听器
                per.goweii.anylayer.Layer.OnDismissListener listener = dismissListener;
                if (listener != null) {
                    listener.onPreDismiss(dialogLayer);
                }
            }

            @Override
            public final void onPostDismiss(per.goweii.anylayer.Layer dialogLayer) {
                per.goweii.anylayer.Layer.OnDismissListener listener = dismissListener;
                if (listener != null) {
                    listener.onPostDismiss(dialogLayer);
                }
            }
        });
        // onShow runs on every show, so the whole UI below is rebuilt from current state each time
        // rather than once.
        listeners.addOnVisibleChangeListener(new per.goweii.anylayer.Layer.OnVisibleChangedListener() {
            @Override
            public final void onShow(per.goweii.anylayer.Layer dialogLayer) {
                ActionSheetDialog sheet = ActionSheetDialog.this;
                // 应用主题背景
                if (BaseApplication.getAppContext().getNightModeParent()) {
                    View bottomSheetContainer = sheet.layer.getContentView();
                    if (bottomSheetContainer != null) {
                        GradientDrawable background = new GradientDrawable();
                        background.setColor(ThemeColors.backgroundColor);
                        float radius = ScreenUtils.dpToPx(24.0F);
                        // GradientDrawable takes x/y radius pairs for top-left, top-right,
                        // bottom-right and bottom-left. Here only the two top corners get the 24dp
                        // radius and the bottom edge stays square.
                        background.setCornerRadii(new float[]{
                                radius, radius, radius, radius, 0, 0, 0, 0
                        });
                        bottomSheetContainer.setBackground(background);
                    }

                    // 应用divider颜色
                    View divider = dialogLayer.getView(R.id.v_header_divider);
                    if (divider != null) {
                        divider.setBackgroundColor(ThemeColors.dividerColor);
                    }

                    // 应用handle颜色（作用于其第一个子视图）
                    View handleView = dialogLayer.getView(R.id.fl_handle);
                    // Only a ViewGroup can have children; the rounded tint goes on its first
                    // child, not on the container.
                    if (handleView != null && handleView instanceof ViewGroup) {
                        View forStopView = ((ViewGroup) handleView).getChildAt(0);
                        if (forStopView != null) {
                            GradientDrawable handleDrawable = new GradientDrawable();
                            handleDrawable.setColor(ThemeColors.dividerColor);
                            handleDrawable.setCornerRadius(ScreenUtils.dpToPx(3.0F));
                            forStopView.setBackground(handleDrawable);
                        }
                    }
                }

                // 设置handle点击监听
                FrameLayout handle = (FrameLayout) dialogLayer.getView(R.id.fl_handle);
                if (handle != null) {
                    handle.setOnClickListener(new ActionClickListener15(sheet, 2));
                }

                // 设置header
                FrameLayout headerContainer = (FrameLayout) dialogLayer.getView(R.id.fl_header_container);
                View headerDivider = dialogLayer.getView(R.id.v_header_divider);
                if (headerContainer != null) {
                    // Clearing first stops repeated shows from stacking copies of the header.
                    headerContainer.removeAllViews();
                    if (headerView != null) {
                        // 从原有父容器中移除headerView
                        if (headerView.getParent() != null) {
                            ((ViewGroup) headerView.getParent()).removeView(headerView);
                        }
                        headerContainer.addView(headerView);
                        headerContainer.setVisibility(View.VISIBLE);
                        if (headerDivider != null) {
                            headerDivider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        headerContainer.setVisibility(View.GONE);
                        if (headerDivider != null) {
                            headerDivider.setVisibility(View.GONE);
                        }
                    }
                }

                // 设置菜单项
                LinearLayout menuContainer = (LinearLayout) dialogLayer.getView(R.id.ll_menu_container);
                if (menuContainer != null) {
                    // Cleared before rebuilding, so after each show the container holds exactly
                    // the current items plus their dividers.
                    menuContainer.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Converts dp margins to pixels below. For example, density 3.0 gives 12px
                    // vertical and 48px horizontal margins, while 1.5 gives 6 and 24 after
                    // truncation.
                    float density = context.getResources().getDisplayMetrics().density;

                    for (MenuItem2 menuItem : menuItems) {
                        // Passing the container with attachToRoot false produces LinearLayout
                        // params without attaching the row. It is added only after it is
                        // configured.
                        View menuItemView = inflater.inflate(R.layout.item_common_action_sheet_menu, menuContainer, false);

                        FrameLayout iconBg = menuItemView.findViewById(R.id.fl_icon_bg);
                        ImageView iconView = menuItemView.findViewById(R.id.iv_menu_icon);
                        TextView textView = menuItemView.findViewById(R.id.tv_menu_text);

                        // 设置图标背景
                        if (menuItem.backgroundResId != 0) {
                            iconBg.setBackgroundResource(menuItem.backgroundResId);
                        }

                        // 设置图标
                        if (menuItem.iconResId != 0) {
                            iconView.setImageResource(menuItem.iconResId);
                        }

                        // 设置文字
                        textView.setText(menuItem.text);
                        if (menuItem.textColor != 0) {
                            textView.setTextColor(menuItem.textColor);
                        }

                        // 应用主题背景
                        if (BaseApplication.getAppContext().getNightModeParent()) {
                            // The pressed state is registered before the empty state set, which
                            // matches every state. StateListDrawable uses the first match, so
                            // reversing the order would hide the pressed look.
                            StateListDrawable stateBg = new StateListDrawable();
                            stateBg.addState(new int[]{android.R.attr.state_pressed},
                                    ThemeColors.createItemBackground(ThemeColors.pressedColor, 16, 1, ThemeColors.dividerColor));
                            stateBg.addState(new int[]{}, ThemeColors.createItemBackground(0, 16, 1, 0));
                            menuItemView.setBackground(stateBg);
                        }

                        // 设置点击事件
                        menuItemView.setOnClickListener(new MenuItemViewClickListener(sheet, menuItem));

                        menuContainer.addView(menuItemView);

                        // 如果需要显示分割线
                        if (menuItem.showDivider) {
                            View divider = new View(context);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
                            params.bottomMargin = params.topMargin = (int) (4 * density);
                            params.rightMargin = params.leftMargin = (int) (16 * density);
                            divider.setLayoutParams(params);
                            // Dividers are recoloured per show, following night mode like the rest
                            // of the sheet.
                            divider.setBackgroundColor(BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.dividerColor : Color.parseColor("#F9FAFB"));
                            menuContainer.addView(divider);
                        }
                    }
                }
            }

            // No extra work is done when visibility ends; external listeners are reached through
            // the dismiss listener instead.
            @Override
            public final void onDismiss(per.goweii.anylayer.Layer dialogLayer) {

            }
        });
        // Safe to assign last because the listeners above read sheet.layer only inside onShow,
        // which runs after construction.
        this.layer = dialog;
    }

    /**
     * 添加菜单项
     *
     * @param iconResId       图标资源ID
     * @param backgroundResId 背景资源ID
     * @param text            菜单文字
     * @param textColor       文字颜色
     * @param showDivider     是否显示分割线
     * @param listener        点击监听器
     */
    public final void addMenuItem(int iconResId, int backgroundResId, String text, int textColor,
                            boolean showDivider, MenuItemClickListener listener) {
        // Duplicates are allowed and each becomes its own row. The new item is rendered on the
        // next show, not on a sheet that is already visible.
        MenuItem2 menuItem = new MenuItem2();
        menuItem.iconResId = iconResId;
        menuItem.backgroundResId = backgroundResId;
        menuItem.text = text;
        menuItem.textColor = textColor;
        menuItem.showDivider = showDivider;
        menuItem.listener = listener;
        menuItems.add(menuItem);
    }

    /**
     * 关闭ActionSheet
     */
    public final void dismiss() {
        // Delegates to the layer, which then fires the forwarding dismiss callbacks above.
        per.goweii.anylayer.Layer dialog = layer;
        if (dialog != null) {
            dialog.dismiss(true);
        }
    }


    /**
     * 获取Activity上下文
     *
     * @return Activity上下文，如果Context不是Activity则返回null
     */
    public final Activity getActivity() {
        // A non-Activity context, such as an application context, yields null, so callers must
        // check the result.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * 设置外部监听器，对话框回调时透传给它
     *
     * @param listener 要设置的监听器
     */
    public void onDismissListener(per.goweii.anylayer.Layer.OnDismissListener listener) {
        // Replaces any earlier listener, since only one external dismiss listener is held.
        this.dismissListener = listener;
    }
}
