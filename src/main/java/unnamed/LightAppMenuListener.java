/*
 * Opens the light app's pop-up menu. It builds five entries, hands them to an ItemSelectionHelper
 * whose choices go to an ActivityMenuListener, and shows the menu next to the clicked view.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.activitys.LightApp;

import java.util.ArrayList;

public final class LightAppMenuListener implements View.OnClickListener {
    public final LightApp app;

    public LightAppMenuListener(LightApp lightApp) {
        this.app = lightApp;
    }

    @Override
    public void onClick(View view) {
        LightApp lightApp = this.app;
        // The helper is built on the app's activity field, while the labels are read from the app
        // itself.
        LightApp lightApp2 = lightApp.activity;
        ArrayList arrayList = new ArrayList();
        // Each entry holds an id from 0 to 4, a label, a flag and an icon. Of the five entries,
        // only refresh sets the flag to true.
        arrayList.add(new ItemSelectionHelper.ItemSelection(0, lightApp.getString(R.string.share), false, R.drawable.ic_lightapp_share));
        arrayList.add(new ItemSelectionHelper.ItemSelection(1, lightApp.getString(R.string.refresh), true, R.drawable.ic_lightapp_refresh));
        arrayList.add(new ItemSelectionHelper.ItemSelection(2, lightApp.getString(R.string.usewebview), false, R.drawable.ic_lightapp_browser));
        arrayList.add(new ItemSelectionHelper.ItemSelection(3, lightApp.getString(R.string.add_to_mine), false, R.drawable.ic_lightapp_add));
        arrayList.add(new ItemSelectionHelper.ItemSelection(4, lightApp.getString(R.string.floating), false, R.drawable.ic_lightapp_floating));
        ItemSelectionHelper itemSelectionHelper = new ItemSelectionHelper(lightApp2, arrayList);
        itemSelectionHelper.selectionListener = new ActivityMenuListener(lightApp);
        // The menu is offset 160 dp to the left and 10 dp down from the anchor, with both values
        // converted to pixels.
        itemSelectionHelper.show(view, -ScreenUtils.dpToPx(160.0f), ScreenUtils.dpToPx(10.0f));
    }
}
