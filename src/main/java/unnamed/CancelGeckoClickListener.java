/*
 * Click handler that cancels the activity's pending tab result, if there is one, and then clears
 * the field.
 */
package unnamed;

import android.view.View;

import com.norvanex.geckomainbase.MainBaseActivity;

public final class CancelGeckoClickListener implements View.OnClickListener {
    public final MainBaseActivity activity;

    public CancelGeckoClickListener(MainBaseActivity mainBaseActivity) {
        this.activity = mainBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainBaseActivity mainBaseActivity = this.activity;
        // With no pending result, the click does nothing; clearing after cancel stops a second
        // click from cancelling it again.
        if (mainBaseActivity.pendingTabResult != null) {
            mainBaseActivity.pendingTabResult.cancel();
            mainBaseActivity.pendingTabResult = null;
        }
    }
}
