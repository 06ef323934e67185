/*
 * Shows MenuItem rows in a focusable PopupWindow dropped below an anchor view. Callers construct
 * it, may chain setListener and setWidthDp, then call show. Each show builds a fresh popup, picks
 * colors from the app-wide night-mode flag read at that moment, and wires every row to notify the
 * listener and dismiss.
 */
package com.norvanex.modulecommon.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvanex.modulecommon.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.List;

import app.web.DensityUtil;

public class LightAppMenuPopup {

    private final Context context;
    private final List<MenuItem> items;
    private OnItemSelectListener listener;
    private int popupWidth;

    public interface OnItemSelectListener {
        void onItemSelected(MenuItem item);
    }

    /**
     * Plain holder; itemId is not read here and reaches the caller only through the listener.
     */
    public static class MenuItem {
        public int itemId;
        public String title;
        public int iconRes;
        public boolean showDivider;

        public MenuItem(int itemId, String title, int iconRes, boolean showDivider) {
            this.itemId = itemId;
            this.title = title;
            this.iconRes = iconRes;
            this.showDivider = showDivider;
        }
    }

    public LightAppMenuPopup(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
        // Default width is 200 dp converted with the display density; for example, a density of
        // 3.0 gives 600 px.
        this.popupWidth = (int) (200 * context.getResources().getDisplayMetrics().density);
    }

    public LightAppMenuPopup setListener(OnItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public LightAppMenuPopup setWidthDp(int widthDp) {
        // Uses the same dp-to-px conversion, affects only later show calls and returns this for
        // chaining.
        this.popupWidth = (int) (widthDp * context.getResources().getDisplayMetrics().density);
        return this;
    }

    public void show(View anchor, int x, int y) {
        // A null or empty list shows nothing.
        if (items == null || items.isEmpty()) {
            return;
        }
        boolean isNight = BaseApplication.getAppContext().isNightMode();
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_lightapp_menu, null);
        // In night mode the layout's background is replaced with a dark drawable with 12 dp
        // rounded corners; in day mode the layout's own background is kept.
        if(isNight) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#1F2937")); // 夜间模式背景色
            bg.setCornerRadius(DensityUtil.dpToPx(12f));
            popupView.setBackground(bg);
        }
        // Focusable, so the popup takes key focus.
        final PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setElevation(DensityUtil.dpToPx(5f));

        LinearLayout layoutContainer = popupView.findViewById(R.id.layout_container);

        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            // The row is inflated against the container so its layout params resolve, but it is
            // not attached; addView below adds it.
            View menuItemView = LayoutInflater.from(context).inflate(R.layout.item_lightapp_menu, layoutContainer, false);
            LinearLayout llContent = menuItemView.findViewById(R.id.ll_content);
            ImageView ivIcon = menuItemView.findViewById(R.id.iv_icon);
            TextView tvTitle = menuItemView.findViewById(R.id.tv_title);
            View vDivider = menuItemView.findViewById(R.id.v_divider);

            ivIcon.setImageResource(item.iconRes);
            tvTitle.setText(item.title);

            // 根据夜间模式调整颜色
            if (isNight) {
                // Night mode tints the icon and text white.
                ivIcon.setColorFilter(Color.WHITE);
                tvTitle.setTextColor(Color.WHITE);
                vDivider.setBackgroundColor(Color.parseColor("#374151")); // 夜间模式分割线颜色
            } else {
                // Clears any tint so the icon keeps its own colors in day mode.
                ivIcon.clearColorFilter();
                tvTitle.setTextColor(Color.parseColor("#1F2937")); // 日间模式文字颜色
                vDivider.setBackgroundColor(Color.parseColor("#F3F4F6")); // 日间模式分割线颜色
            }
            
            if (item.showDivider) {
                vDivider.setVisibility(View.VISIBLE);
            } else {
                vDivider.setVisibility(View.GONE);
            }

            // The listener is optional; the popup is dismissed on every row tap either way.
            llContent.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemSelected(item);
                }
                popupWindow.dismiss();
            });

            layoutContainer.addView(menuItemView);
        }

        // x and y offset the popup from the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor, x, y);
    }
}
