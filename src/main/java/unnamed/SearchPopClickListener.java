/*
 * Click listener whose onClick does nothing when the view is clicked.
 */
package unnamed;

import android.view.View;


public final class SearchPopClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
