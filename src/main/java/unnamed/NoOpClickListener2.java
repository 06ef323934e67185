/*
 * Click listener that ignores every click on the view it is attached to.
 */
package unnamed;

import android.view.View;

public final class NoOpClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View v) {}
}
