/*
 * Click listener with an empty body; taps on its view have no effect.
 */
package unnamed;

import android.view.View;

public final class RuleMsgClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
