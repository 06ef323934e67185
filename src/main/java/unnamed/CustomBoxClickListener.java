/*
 * Click handler that hides the CustomBox menu guide, passing true to CustomBox.hideMenuGuide.
 */
package unnamed;

import android.view.View;

import browser.view.CustomBox;

public final class CustomBoxClickListener implements View.OnClickListener {
    public final CustomBox customBox;

    public CustomBoxClickListener(CustomBox customBox) {
        this.customBox = customBox;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomBox.hideMenuGuide(this.customBox, true);
    }
}
