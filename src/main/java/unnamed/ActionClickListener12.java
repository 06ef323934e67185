/*
 * Handles a click on one share-sheet entry by passing the three stored strings to the owning
 * sheet's shareTo and then closing that sheet.
 */
package unnamed;


import browser.ui.activities.ShareSheet;
import android.view.View;

public final class ActionClickListener12 implements View.OnClickListener{

    public final ShareSheet.ShareOwner owner;
    public final String name;
    public final String value;
    public final String extra;

    public ActionClickListener12(ShareSheet.ShareOwner owner, String name, String value, String extra) {
        this.owner = owner;
        this.name = name;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        // The sheet is reached through the owner's outer field. shareTo is called before
        // dismiss(true).
        ShareSheet sheet = this.owner.outer;
        sheet.shareTo(name,value,extra);
        sheet.dismiss(true);
    }
}
