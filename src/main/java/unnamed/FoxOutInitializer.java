/*
 * Runnable that installs the extension-ready callback only when the stored FOXOUT value holds
 * entries.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.geckomainbase.MainBaseActivity;

public final class FoxOutInitializer implements Runnable {
    public final MainBaseActivity activity;

    public FoxOutInitializer(MainBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String foxout = MmkvPrefs.getString("FOXOUT","");
        // Both an empty value and the literal [] skip the callback.
        if(!TextUtils.isEmpty(foxout) && !TextUtils.equals(foxout, "[]")){
            activity.plugMenuModel.secondaryCallback = new FoxOutCallback(this);
        }
    }
}
