/*
 * Binds the custom switch view in the extension permission dialog. In night mode it restyles the
 * switch with the app's theme colors. In every case it attaches the listener that stores the
 * switch state for the dialog's buttons.
 */
package com.norvanex.geckomainbase;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

import app.web.ThemeColors;

public final class SwitchDialogBinder implements MessageDialog.OnBindView {
    @Override
    public void onBind(MessageDialog dialog, View v) {
        SwitchCompat sc = v.findViewById(com.norvanex.modulewebgecko.R.id.sc_notress);
        // Styling applies only when the switch is found and night mode is on; in day mode the
        // layout's own look stays.
        if (sc != null && BaseApplication.getAppContext().isNightMode()) {
            sc.setTextColor(ThemeColors.textColor);
            sc.setBackground(ThemeColors.createBackground(ThemeColors.backgroundColor, 12, 1, ThemeColors.strokeColor));
            sc.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
            // The checked state is listed first because a ColorStateList uses the first matching
            // state set; the empty set matches any state, so it serves as the unchecked fallback.
            sc.setTrackTintList(new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{}
                    },
                    new int[]{
                            ThemeColors.checkedTrackColor,
                            ThemeColors.uncheckedTrackColor
                    }
            ));
        }
        sc.setOnCheckedChangeListener(new SwitchCheckListener());
    }
}
