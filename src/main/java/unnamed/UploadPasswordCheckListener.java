/*
 * Stores the cloud-upload check box state as UPLOADPW. When the user ticks the box by hand while
 * signed out, it also posts a login event to the home activity.
 */
package unnamed;

import android.widget.CompoundButton;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class UploadPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    public UploadPasswordCheckListener() {
        super();
    }
    @Override public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
        MmkvPrefs.putBoolean("UPLOADPW", isChecked);
        // isPressed separates a user tap from a change made in code, so setting the box from code
        // never starts sign-in.
        if (v.isPressed() && isChecked && UserSession.getCurrentUser() == null) {
            EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.LOGIN));
        }
    }
}
