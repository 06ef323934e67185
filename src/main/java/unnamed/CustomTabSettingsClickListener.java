package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import browser.ui.activities.CustomTabDemoActivity;
import browser.ui.activities.settle.WebSettleActivity;

/**
 * Settings row of the custom tab's menu: closes the menu and opens the web settings at the
 * custom tab switch (row 506).
 */
public final class CustomTabSettingsClickListener implements View.OnClickListener {
    public final CustomTabDemoActivity activity;
    public final PopupWindow popup;

    public CustomTabSettingsClickListener(CustomTabDemoActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        Intent intent = new Intent(activity, WebSettleActivity.class);
        intent.putExtra("SELECTONE", 506);
        activity.startActivity(intent);
    }
}
