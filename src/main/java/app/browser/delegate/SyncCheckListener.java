package app.browser.delegate;

import android.widget.CompoundButton;

import com.norvanex.modulebase.events.HomeActivityEvent;

import account.UserSession;

import settings.SettingsStore;

import events.EventDispatcher;

class SyncCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ShowLoginDialogTask task;

    SyncCheckListener(final ShowLoginDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.putBoolean("UPLOADPW", isChecked);
        if (buttonView.isPressed() && isChecked) {
            if (UserSession.getUser() == null) {
                EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.LOGIN));
            }
        }
    }
}
