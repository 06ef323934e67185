/*
 * Shows a drop-down list of caller-supplied items of any type, one row per item, each with an
 * optional web icon, a title and a selected style. A TypeProvider, which showAt requires, supplies
 * the icon URL, title and selected flag for each item. An optional TypeSelectListener receives the
 * tapped item. The setters return this for chaining and must be called before showAt, which
 * inflates a fresh PopupWindow and fresh rows on every call and reads the width current at that
 * moment.
 */
package com.norvanex.rainhome.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.norvanex.modulerainhome.R;

import java.util.List;

import app.web.DensityUtil;

import com.bumptech.glide.request.RequestOptions;

/**
 * 类型选择浮窗组件
 * 用于AI搜索类型选择等场景
 */
public class TypeSelectPopup<T> {

    private final Context context;
    private final List<T> items;
    /**
     * Width in pixels; it starts at 160 dp converted with the display density, so density 2.0
     * gives 320 px.
     */
    private int popupWidth;
    
    // 回调接口
    private TypeSelectListener<T> selectListener;
    private TypeProvider<T> typeProvider;

    public interface TypeSelectListener<T> {
        void onTypeSelected(T item);
    }

    public interface TypeProvider<T> {
        String getIconUrl(T item);
        String getTitle(T item);
        boolean isSelected(T item);
    }

    public TypeSelectPopup(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        // 默认宽度 (DP)
        this.popupWidth = (int) (160 * context.getResources().getDisplayMetrics().density);
    }

    public TypeSelectPopup<T> setTypeProvider(TypeProvider<T> provider) {
        this.typeProvider = provider;
        return this;
    }

    public TypeSelectPopup<T> setSelectListener(TypeSelectListener<T> listener) {
        this.selectListener = listener;
        return this;
    }
    
    /**
     * 设置自定义宽度 (DP)
     */
    public TypeSelectPopup<T> setPopupWidthDp(int widthDp) {
        // Uses the same conversion as the constructor, and the cast truncates, so 150 dp at
        // density 2.625 gives 393 px.
        this.popupWidth = (int) (widthDp * context.getResources().getDisplayMetrics().density);
        return this;
    }

    public void showAt(View anchor, int xOff, int yOff) {
        // Nothing is shown when there are no items or no provider to describe them.
        if (items == null || items.isEmpty() || typeProvider == null) return;

        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.popup_ai_search_type, null);

        // The final true argument makes the window focusable.
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                popupWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        popupWindow.setElevation(DensityUtil.dpToPx(5.0f));

        LinearLayout container = popupView.findViewById(R.id.layout_container);

        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            View itemView = inflater.inflate(R.layout.item_ai_search_type, container, false);

            ImageView iconImage = itemView.findViewById(R.id.iv_icon_image);
            TextView titleView = itemView.findViewById(R.id.tv_title);

            // 获取图标URL
            String iconUrl = typeProvider.getIconUrl(item);
            // Only values starting with http, which also covers https, are loaded through Glide; a
            // null or any other URL hides the icon.
            if (iconUrl != null && (iconUrl.startsWith("http") || iconUrl.startsWith("https"))) {
                iconImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(iconUrl).apply(new RequestOptions()).into(iconImage);
            } else {
                iconImage.setVisibility(View.GONE);
            }

            titleView.setText(typeProvider.getTitle(item));

            // 设置选中效果
            boolean isSelected = typeProvider.isSelected(item);
            if (isSelected) {
                itemView.setBackgroundResource(R.drawable.shape_ai_popup_item_selected_bg);
                titleView.setTextColor(Color.parseColor("#3B82F6"));
            } else {
                itemView.setBackground(null);
                titleView.setTextColor(Color.parseColor("#333333"));
            }

            // The listener gets the item before the popup closes; each row captures its own item
            // and this call's window.
            itemView.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onTypeSelected(item);
                }
                popupWindow.dismiss();
            });

            container.addView(itemView);
        }

        // The popup appears below the anchor, shifted by xOff and yOff pixels.
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }
}
