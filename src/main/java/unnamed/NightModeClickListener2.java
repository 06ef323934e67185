/*
 * Click handler for one filter tab in a sniff result dialog. It restyles all five tabs with filter
 * index 4 marked as selected, using the app's current night-mode flag. It then filters the
 * dialog's list by that same index.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;

public final class NightModeClickListener2 implements View.OnClickListener {
   public final SniffResultDialog dialog;
   public final TextView firstTab;
   public final TextView secondTab;
   public final TextView thirdTab;
   public final TextView fourthTab;
   public final TextView fifthTab;

   public NightModeClickListener2(SniffResultDialog dialog, TextView firstTab, TextView secondTab, TextView thirdTab, TextView fourthTab, TextView fifthTab) {
      this.dialog = dialog;
      this.firstTab = firstTab;
      this.secondTab = secondTab;
      this.thirdTab = thirdTab;
      this.fourthTab = fourthTab;
      this.fifthTab = fifthTab;
   }

   @Override
   public final void onClick(View view) {
	   BaseApplication app = BaseApplication.getAppContext();
      boolean nightMode = app.getNightModeParent();
      // The night-mode flag is read on each click rather than stored, so the tab colours follow a
      // theme change made after this listener was built.
      SniffResultDialog.updateFilterTabs(this.firstTab, this.secondTab, this.thirdTab, this.fourthTab, this.fifthTab, 4, nightMode);
      this.dialog.filter(4);
   }
}
