/*
 * On a click, builds a dark rounded popup with two rows and shows it below the clicked view. The
 * first row holds the auto-start label and a switch, whose initial state comes from the
 * "auto_start" preference; toggling it is handled by DlnaAutoStartSwitchListener. The second row
 * is the close-service entry, which dismisses the popup, stops DlnaRendererService and finishes
 * the activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.norvanex.moduledlnarenderer.DlnaRendererService;
import com.norvanex.moduledlnarenderer.R;
import com.norvanex.moduledlnarenderer.SuperDlnaActivity;

public final class DlnaAutoStartPopupListener implements View.OnClickListener {
    public final SuperDlnaActivity activity;

    public DlnaAutoStartPopupListener(SuperDlnaActivity activity) {
        this.activity = activity;
    }

    // Shows a popup with the auto-start switch and the close-service entry.
    @Override
    public final void onClick(View view) {
        SuperDlnaActivity activity = this.activity;
        // A horizontal padding of 12dp is used for both the left and right sides.
        int i = activity.dpToPx(12);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(i, activity.dpToPx(6), i, activity.dpToPx(6));
        GradientDrawable style = new GradientDrawable();
        style.setColor(Color.rgb(32, 37, 50));
        style.setCornerRadius(activity.dpToPx(10));
        root.setBackground(style);
        LinearLayout row1 = new LinearLayout(activity);
        row1.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(activity);
        label.setText(R.string.screen_cast_auto_start);
        label.setTextColor(Color.WHITE);
        label.setTextSize(14.0f);
        label.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 makes the label take all row width left over after the fixed 52dp
        // switch.
        row1.addView(label, new LinearLayout.LayoutParams(0, activity.dpToPx(48), 1.0f));
        SwitchCompat autoStartSwitch = new SwitchCompat(activity);
        // A state list uses the first entry that matches, so the checked state must come first and
        // the empty set catches every other state.
        ColorStateList thumbTint = new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{Color.WHITE, Color.rgb(208, 216, 232)});
        ColorStateList trackTint = new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{Color.rgb(61, 125, 255), Color.rgb(102, 112, 128)});
        autoStartSwitch.setThumbTintList(thumbTint);
        autoStartSwitch.setTrackTintList(trackTint);
        autoStartSwitch.setGravity(Gravity.CENTER_VERTICAL);
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("dlna_renderer", Context.MODE_PRIVATE);
        // Shows unchecked when the preference has never been written.
        autoStartSwitch.setChecked(prefs.getBoolean("auto_start", false));
        row1.addView(autoStartSwitch, new LinearLayout.LayoutParams(activity.dpToPx(52), activity.dpToPx(48)));
        root.addView(row1);
        TextView closeLabel = new TextView(activity);
        closeLabel.setGravity(Gravity.CENTER_VERTICAL);
        closeLabel.setText(R.string.screen_cast_close_service);
        closeLabel.setTextColor(Color.WHITE);
        closeLabel.setTextSize(14.0f);
        closeLabel.setPadding(0, 0, 0, 0);
        // -1 is MATCH_PARENT, so the close entry spans the full popup width.
        root.addView(closeLabel, new LinearLayout.LayoutParams(-1, activity.dpToPx(48)));
        // 220dp wide, -2 (WRAP_CONTENT) high, and focusable; the root's drawable is reused as the
        // window background.
        PopupWindow window = new PopupWindow(root, activity.dpToPx(220), -2, true);
        window.setBackgroundDrawable(style);
        window.setOutsideTouchable(true);
        autoStartSwitch.setOnCheckedChangeListener(new DlnaAutoStartSwitchListener(activity, autoStartSwitch));
        closeLabel.setOnClickListener(v -> {
            // Closing the service also closes the cast screen.
            window.dismiss();
            activity.stopService(new Intent(activity, DlnaRendererService.class));
            activity.finish();
        });
        // The popup's left edge is shifted 172dp left of the anchor's left edge, so with a width
        // of 220dp its right edge lies 48dp right of the anchor's left edge.
        window.showAsDropDown(view, -activity.dpToPx(172), activity.dpToPx(2));
    }
}
