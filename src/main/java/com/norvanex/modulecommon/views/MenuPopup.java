package com.norvanex.modulecommon.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Small drop-down menu shown next to an anchor view: one row per item (icon and text); a tap on a
 * row closes the menu and reports the item.
 */
public class MenuPopup {

    public static class Item {
        public final int id;
        public final String title;
        public final int iconRes;
        public final boolean selected;

        public Item(int id, String title, int iconRes, boolean selected) {
            this.id = id;
            this.title = title;
            this.iconRes = iconRes;
            this.selected = selected;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    private final Context context;
    private final List<Item> items;
    private int widthDp = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnItemClickListener listener;
    private PopupWindow window;

    public MenuPopup(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
    }

    /** Width of the menu in dp. */
    public MenuPopup setWidth(int widthDp) {
        this.widthDp = widthDp;
        return this;
    }

    public MenuPopup setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the menu below the anchor, moved by the given offsets in pixels. */
    public void show(View anchor, int xOff, int yOff) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = dp(12);
        for (Item item : items) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            if (item.iconRes != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(item.iconRes);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(20), dp(20));
                lp.rightMargin = dp(10);
                row.addView(icon, lp);
            }
            TextView text = new TextView(context);
            text.setText(item.title);
            text.setTextColor(Color.BLACK);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (item.selected) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
            row.addView(text);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
            list.addView(row);
        }
        int width = widthDp == ViewGroup.LayoutParams.WRAP_CONTENT ? widthDp : dp(widthDp);
        window = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
