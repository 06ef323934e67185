/*
 * HomeTopBarView subclass that just passes a CompatStatusBarActivity to its parent constructor.
 */
package unnamed;

import browser.ui.activities.CompatStatusBarActivity;

public final class StatusBarTintHelper extends HomeTopBarView{
    public StatusBarTintHelper(CompatStatusBarActivity context) {
        super(context);
    }

}
