/*
 * Lets the user pick app theme 0 or 1 from two rows, each with a checkbox. The stored theme
 * pre-checks its box, and any other value leaves both boxes unchecked. Tapping a row checks its
 * box and unchecks the other, saves the theme through setAppTheme and shows a confirmation dialog.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import unnamed.KeyValueStore;
import unnamed.ThemeDialogClickListener;

public class ThemeActivity extends BaseActivity {
    public ThemeActivity activity;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate. showThemeChangedDialog builds its dialog on this field.
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        int theme = BaseApplication.getAppContext().getAppTheme();
        AppCompatCheckBox acb_0 = findViewById(R.id.acb_0);
        AppCompatCheckBox acb_1 = findViewById(R.id.acb_1);
        if (theme == 0) {
            acb_0.setChecked(true);
        } else if (theme == 1) {
            acb_1.setChecked(true);
        }
        View.OnClickListener onClickListener0 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acb_1.setChecked(false);
                acb_0.setChecked(true);
                BaseApplication.getAppContext().setAppTheme(0, true);
                showThemeChangedDialog(ThemeActivity.this);
            }
        };
        View.OnClickListener onClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acb_1.setChecked(true);
                acb_0.setChecked(false);
                BaseApplication.getAppContext().setAppTheme(1, true);
                showThemeChangedDialog(ThemeActivity.this);
            }
        };
        ((LinearLayout) findViewById(R.id.ll_thme0)).setOnClickListener(onClickListener0);
        ((LinearLayout) findViewById(R.id.ll_thme1)).setOnClickListener(onClickListener1);
    }

    public static void showThemeChangedDialog(ThemeActivity activity) {
        // homecachev20 is stored as false before the dialog shows, so the write happens whatever
        // the user taps.
        KeyValueStore.putBoolean("homecachev20", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        builder.setMessage(R.string.change_success)
                .setTitle(R.string.tip)
                .setPositiveButton(R.string.sure, new ThemeDialogClickListener());
        builder.create().show();
    }
}
