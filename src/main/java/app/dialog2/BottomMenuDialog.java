/*
 * Shows a bottom menu of icon rows with an optional title. Callers add MenuItem2 entries, set a
 * click listener and a title, and onAttach renders all of them at once. Each row reports its
 * position and item to the listener, and night mode then restyles the container, title, divider
 * and handle.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单弹层，支持可选标题、带图标的菜单项以及夜间配色。
 */
public class BottomMenuDialog extends per.goweii.anylayer.dialog.DialogLayer {
    /**
     * Items are rendered in insertion order, and that position is the index passed to the
     * listener.
     */
    private List<MenuItem2> items = new ArrayList<>();
    private ItemClickListener listener;
    /**
     * A null or empty title hides the title view and the divider when the sheet is attached.
     */
    private String title;

    public BottomMenuDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_bottom_menu_v2)
                .setGravity(Gravity.BOTTOM)
                .setBackgroundDimDefault()
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true);
    }

    /**
     * 添加一个操作项，包含文字、图标、颜色以及背景样式。
     */
    public BottomMenuDialog addItem(MenuItem2 item) {
        items.add(item);
        return this;
    }

    public BottomMenuDialog setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置弹窗标题，标题为空时隐藏标题区域，并联动隐藏分割线。
     */
    public BottomMenuDialog setTitle(String title) {
        // Only stored; the hiding happens in onAttach, so the title must be set before the menu is
        // shown.
        this.title = title;
        return this;
    }

    @Override
    protected void onAttach() {
        super.onAttach();

        TextView tvTitle = getView(R.id.tv_title);
        if (tvTitle != null) {
            // The divider is hidden only in the no-title branch, and only if the title view exists
            // in the layout.
            if (title != null && !title.isEmpty()) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                // 标题为空时隐藏标题区域
                tvTitle.setVisibility(View.GONE);
                // 同时隐藏分割线
                View divider = getView(R.id.v_divider);
                if (divider != null) divider.setVisibility(View.GONE);
            }
        }

        // 点击拖动条区域关闭菜单
        View handleContainer = getView(R.id.fl_handle_container);
        if (handleContainer != null) {
            // Tapping the handle area closes the menu, in addition to back press and an outside
            // touch.
            handleContainer.setOnClickListener(v -> dismiss());
        }

        LinearLayout container = getView(R.id.ll_items_container);
        if (container != null) {
            // 清空旧菜单项防重复渲染
            container.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (int i = 0; i < items.size(); i++) {
                MenuItem2 item = items.get(i);
                // A final copy of the loop index, so each click lambda reports its own position.
                final int index = i;

                View itemView = inflater.inflate(R.layout.item_bottom_menu_v2, container, false);

                TextView tvText = itemView.findViewById(R.id.tv_text);
                ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
                FrameLayout flIconBg = itemView.findViewById(R.id.fl_icon_bg);
                View llItemRoot = itemView.findViewById(R.id.ll_item_root);

                tvText.setText(item.text);
                tvText.setTextColor(item.textColor);

                ivIcon.setImageResource(item.iconRes);
                ivIcon.setColorFilter(item.iconColor);

                // Each row gets its own oval drawable, so rows with different icon background
                // colours do not share state.
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(item.iconBgColor);
                flIconBg.setBackground(bg);

                // The click does not dismiss the menu; the listener receives the dialog so it can
                // dismiss it if needed.
                llItemRoot.setOnClickListener(v -> {
                    if (listener != null) listener.onItemClick(this, index, item);
                });

                container.addView(itemView);
            }
        }

        // 夜间模式样式
        try {
            // Only night mode is handled here; day mode keeps the layout's styling. Any exception
            // is printed and ignored, so a failure only leaves the day styling in place.
            boolean isNight = BaseApplication.getAppContext().isNightMode();
            if (isNight) {
                View llContainer = getView(R.id.ll_container);
                if (llContainer != null) {
                    GradientDrawable bg = new GradientDrawable();
                    bg.setColor(Color.parseColor("#1E1E1E"));
                    // Converts 32 dp to pixels; with a density of 3.0 the top corners get a 96 px
                    // radius and the bottom corners stay square.
                    float radius = 32 * llContainer.getResources().getDisplayMetrics().density;
                    bg.setCornerRadii(new float[]{
                            radius, radius, radius, radius,
                            0, 0, 0, 0
                    });
                    llContainer.setBackground(bg);
                }
                if (tvTitle != null) tvTitle.setTextColor(Color.parseColor("#F9FAFB"));
                View divider = getView(R.id.v_divider);
                if (divider != null) divider.setBackgroundColor(Color.parseColor("#374151"));
                View handle = getView(R.id.v_handle);
                if (handle != null) handle.setBackgroundColor(Color.parseColor("#4B5563"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ItemClickListener {
        void onItemClick(BottomMenuDialog dialog, int index, MenuItem2 item);
    }

    /**
     * 菜单项数据对象，携带渲染所需的文字、图标和颜色。
     */
    public static class MenuItem2 {
        /**
         * Fields are public and mutable; the constructor overwrites iconColor and iconBgColor,
         * while textColor keeps its default unless assigned later.
         */
        public String text;
        public int iconRes;
        public int textColor = Color.parseColor("#1F2937");
        public int iconColor = Color.parseColor("#EF4444");
        public int iconBgColor = Color.parseColor("#FEF2F2");

        public MenuItem2(String text, int iconRes, int iconColor, int iconBgColor) {
            this.text = text;
            this.iconRes = iconRes;
            this.iconColor = iconColor;
            this.iconBgColor = iconBgColor;
        }
    }
}
