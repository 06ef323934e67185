/*
 * Confirms the icon choice: writes the selected icon into the panel item's title bean, passes the
 * item to panel.listener and closes the BottomDialog.
 */
package com.norvanex.modulecommon.views;

import android.view.View;

import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.kongzue.dialog.v3.BottomDialog;

import app.web.UrlUtils;

class IconPickClickListener implements View.OnClickListener {
    final IconPickerDialog.IconPickerPanel panel;
    final int iconCount;
    final BottomDialog dialog;

    IconPickClickListener(IconPickerDialog.IconPickerPanel iconPickerPanel, int iconCount, BottomDialog dialog) {
        this.panel = iconPickerPanel;
        this.iconCount = iconCount;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected, index 5 is used.
        if (panel.picker.selectedIndex == -1) {
            panel.picker.selectedIndex = 5;
        }
        LauncherIconTitleBean bean = null;
        // The last index stands for the site's own icon, stored as a service URL built from the
        // item's url with mode 1. Any other index is stored as "bd" plus the index with mode 0;
        // for example, 2 gives "bd2", matching IconGridAdapter's icon_bd2.
        if (panel.picker.selectedIndex == iconCount - 1) {
            panel.item.getTitle().setImg(UrlUtils.getIconServiceUrl(panel.item.getUrl()));
            bean = panel.item.getTitle();
            panel.item.getTitle().setMode(1);
        } else {
            panel.item.getTitle().setImg("bd" + panel.picker.selectedIndex);
            bean = panel.item.getTitle();
            panel.item.getTitle().setMode(0);
        }
        panel.item.setTitle(bean);
        panel.listener.onIconPicked(panel.item);
        dialog.doDismiss();
    }
}
