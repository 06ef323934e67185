/*
 * Account event listener that ignores both results and errors and only serves a context:
 * getContext returns the activity field of the wrapped base activity, typed as a compat activity.
 */
package unnamed;

import custom.AccountManagerUtil;

import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.geckomainbase.MainBaseActivity;

public final class ActivityContextProvider implements AccountManagerUtil.AccountEventListener {
    public final MainBaseActivity activity;

    public ActivityContextProvider(MainBaseActivity mainBaseActivity) {
        this.activity = mainBaseActivity;
    }

    @Override
    public final void onResult(String result) {
    }

    @Override
    public final void onError(String error) {
    }

    @Override
    public final AppCompatActivity getContext() {
        return this.activity.activity;
    }
}
