/*
 * Opens a full-screen guide in a dialog the user cannot cancel, and wires a GuideViewController to
 * it. run creates the controller and shows the dialog with activity_guide_v2. It then fills the
 * controller's pager, dot row, adapter, dot sizes and dots. Only after that does it register a
 * page-change listener built from the controller.
 */
package browser.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.norvanex.modulemain.R;

import unnamed.GuidePageChangeListener;
import unnamed.GuideViewController;

public final class GuideDialogSetupTask implements Runnable {

    public final HomeActivity activity;

    public GuideDialogSetupTask(final HomeActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void run() {
        CompatStatusBarActivity activity = this.activity.activity;

        GuideViewController guideViewController = new GuideViewController(activity);
        // The controller keeps a GuideOwner built from this task.
        guideViewController.guideOwner = new unnamed.GuideOwner(this);
        per.goweii.anylayer.dialog.DialogLayer dialog = new per.goweii.anylayer.dialog.DialogLayer(activity);
        dialog.setContentView(R.layout.activity_guide_v2);
        // -1 is the ARGB int 0xFFFFFFFF, an opaque white backdrop.
        dialog.setBackgroundColorInt(-1);
        dialog.setCancelableOnClickKeyBack(false);
        // With both back-key and outside-touch cancelling off, only code that dismisses the layer
        // can close the guide.
        dialog.setCancelableOnTouchOutside(false);
        guideViewController.dialog = dialog;
        dialog.show();
        View contentView = guideViewController.dialog.getContentView();
        guideViewController.viewPager = (ViewPager2) contentView.findViewById(R.id.vp_guide);
        guideViewController.dotsLayout = (LinearLayout) contentView.findViewById(R.id.ll_dots);
        // The dot row is still built below but stays hidden unless other code makes it visible.
        guideViewController.dotsLayout.setVisibility(View.GONE);
        GuideViewController.PageAdapter pageAdapter = guideViewController.new PageAdapter(
                GuideViewController.pageItems);
        guideViewController.adapter = pageAdapter;
        guideViewController.viewPager.setAdapter(pageAdapter);
        // Keeps two pages on each side of the current one laid out.
        guideViewController.viewPager.setOffscreenPageLimit(2);
        // Swiping is disabled, so pages change only when code sets the current item.
        guideViewController.viewPager.setUserInputEnabled(false);
        guideViewController.activeDotWidth = guideViewController.dp(16);
        guideViewController.dotWidth = guideViewController.dp(8);
        guideViewController.dotHeight = guideViewController.dp(8);
        guideViewController.dotMargin = guideViewController.dp(4);
        // -1 marks that no dot is selected, so the check below sees a change and selects dot 0 on
        // first setup.
        guideViewController.selectedDot = -1;
        guideViewController.dotsLayout.removeAllViews();

        // Exactly three dots are added, whatever the size of pageItems.
        for (int i = 0; i < 3; ++i) {
            View dot = new View(activity);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(guideViewController.dotWidth,
                            guideViewController.dotHeight);
            layoutParams.setMargins(guideViewController.dotMargin, 0,
                    guideViewController.dotMargin, 0);
            dot.setLayoutParams(layoutParams);
            dot.setBackgroundResource(R.drawable.dot_inactive);
            // Inactive dots are drawn at 55% opacity.
            dot.setAlpha(0.55F);
            guideViewController.dotsLayout.addView(dot);
        }

        if (guideViewController.dotsLayout.getChildCount() > 0) {
            // With selectedDot at -1, previous is -1; selectedDot becomes 0 before updateDot is
            // called for the old index and then the new one.
            int previous = guideViewController.selectedDot;
            if (previous != 0) {
                guideViewController.selectedDot = 0;
                guideViewController.updateDot(previous, false, false);
                guideViewController.updateDot(0, true, false);
            }
        }

        // Registered last, once the adapter and dots exist.
        GuidePageChangeListener pageChangeListener = new GuidePageChangeListener(guideViewController);
        guideViewController.pageChangeListener = pageChangeListener;
        guideViewController.viewPager.registerOnPageChangeCallback(pageChangeListener);
    }
}
