package com.norvanex.modulecommon.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.kongzue.dialog.v3.BottomDialog;
import com.norvanex.modulecommon.R;

/**
 * Bottom sheet with the built-in icons ("bd0".."bd4") and, in the last cell, the site's own icon;
 * the positive button applies the ticked cell to the bean.
 */
public class IconPickerDialog {
    static final int ICON_COUNT = 6;

    /** Ticked cell; -1 before the user picks one. */
    int selectedIndex = -1;

    public interface OnIconPickedListener {
        void onIconPicked(LauncherIconBean data);
    }

    public void show(Activity activity, LauncherIconBean item, OnIconPickedListener listener) {
        String img = item.getTitle() == null ? null : item.getTitle().getImg();
        if (item.getTitle() != null && item.getTitle().getMode() == 0 && img != null && img.startsWith("bd")) {
            try {
                selectedIndex = Integer.parseInt(img.substring(2));
            } catch (NumberFormatException ignored) {
            }
        }
        IconPickerPanel panel = new IconPickerPanel(this, activity, item, listener);
        BottomDialog.show((AppCompatActivity) activity, R.layout.dialog_bottom_bg_color_selector, panel);
    }

    static class IconPickerPanel implements BottomDialog.OnBindView {
        final IconPickerDialog picker;
        final Context context;
        final LauncherIconBean item;
        final OnIconPickedListener listener;

        IconPickerPanel(IconPickerDialog picker, Context context, LauncherIconBean item, OnIconPickedListener listener) {
            this.picker = picker;
            this.context = context;
            this.item = item;
            this.listener = listener;
        }

        @Override
        public void onBind(BottomDialog dialog, View v) {
            String[] icons = new String[ICON_COUNT];
            for (int i = 0; i < ICON_COUNT; i++) {
                icons[i] = "bd" + i;
            }
            GridView grid = v.findViewById(R.id.gv_bg);
            IconGridAdapter adapter = new IconGridAdapter(this, icons);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener((parent, view, position, id) -> {
                picker.selectedIndex = position;
                adapter.notifyDataSetChanged();
            });
            v.findViewById(R.id.btn_selectPositive).setOnClickListener(new IconPickClickListener(this, icons.length, dialog));
            v.findViewById(R.id.btn_selectCancel).setOnClickListener(view -> dialog.doDismiss());
        }
    }
}
