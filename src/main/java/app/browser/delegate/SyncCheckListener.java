/*
 * Saves the cloud-sync checkbox to UPLOADPW on every change. When the user ticks it by hand
 * without being signed in, it posts a login event for the home screen.
 */
package app.browser.delegate;

import android.widget.CompoundButton;

import com.norvanex.modulebase.events.HomeActivityEvent;

import unnamed.UserSession;

import settings.SettingsStore;

import org.greenrobot.eventbus.EventBus;

class SyncCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ShowLoginDialogTask task;

    SyncCheckListener(final ShowLoginDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.putBoolean("UPLOADPW", isChecked);
        // isPressed tells a user's tap apart from a setChecked call made in code, so only a tap
        // can trigger the login event.
        if (buttonView.isPressed() && isChecked) {
            if (UserSession.getUser() == null) {
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.LOGIN));
            }
        }
    }
}
