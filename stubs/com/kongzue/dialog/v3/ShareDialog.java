// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of the screen with the items as icons and labels, four a row. A tap hands the
 * item to the listener, and closes the sheet unless the listener returns true.
 */
public class ShareDialog extends BaseDialog {
    private static final int COLUMNS = 4;
    private final List<Item> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private CharSequence title;

    protected ShareDialog(AppCompatActivity context) {
        super(context);
    }

    public static ShareDialog build(AppCompatActivity context) {
        return new ShareDialog(context);
    }

    public static ShareDialog show(AppCompatActivity context, List<Item> items, OnItemClickListener listener) {
        ShareDialog d = build(context);
        d.items.addAll(items);
        d.onItemClickListener = listener;
        d.show();
        return d;
    }

    @Override
    protected View createView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(8), dp(12), dp(8), dp(12));
        root.setBackground(background(isDark() ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE, 12));
        if (!TextUtils.isEmpty(title)) {
            TextView t = new TextView(context);
            t.setId(android.R.id.title);
            t.setText(title);
            t.setTextColor(Color.GRAY);
            t.setGravity(Gravity.CENTER);
            t.setPadding(0, 0, 0, dp(10));
            root.addView(t);
        }
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setWeightSum(COLUMNS);
                root.addView(row, new LinearLayout.LayoutParams(-1, -2));
            }
            final int index = i;
            final Item item = items.get(i);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, dp(8), 0, dp(8));
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            cell.addView(icon, new LinearLayout.LayoutParams(dp(44), dp(44)));
            TextView label = new TextView(context);
            label.setText(item.getText());
            label.setTextColor(textColor());
            label.setTextSize(12);
            label.setGravity(Gravity.CENTER);
            cell.addView(label);
            cell.setOnClickListener(v -> {
                if (onItemClickListener == null || !onItemClickListener.onClick(this, index, item)) doDismiss();
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, -2, 1f));
        }
        return root;
    }

    @Override
    protected void setupWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public ShareDialog setTitle(CharSequence title) {
        this.title = title;
        if (dialog != null) runOnMain(() -> {
            if (dialog != null) dialog.setContentView(createView());
        });
        return this;
    }

    public ShareDialog setTitle(int titleResId) {
        return setTitle(context.getString(titleResId));
    }

    public interface OnItemClickListener {
        /** Returning true keeps the sheet open. */
        boolean onClick(ShareDialog shareDialog, int index, Item item);
    }

    /** An entry of the sheet: the caller's own position code, an icon and a label. */
    public static class Item {
        private final int pos;
        private final Drawable icon;
        private final String text;

        public Item(int pos, Context context, int iconResId, String text) {
            this.pos = pos;
            this.icon = context.getDrawable(iconResId);
            this.text = text;
        }

        public int getPos() {
            return pos;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }
}
