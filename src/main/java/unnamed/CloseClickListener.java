/*
 * Closes the screen: any click finishes the Activity held as the NewV2View's context, which must
 * be an Activity or the cast throws.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.example.modulewebExposed.views.NewV2View;

public final class CloseClickListener implements View.OnClickListener {
    public final NewV2View view;

    public CloseClickListener(final NewV2View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) this.view.context).finish();
    }
}
