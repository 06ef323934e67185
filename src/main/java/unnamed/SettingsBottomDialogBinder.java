/*
 * Fills the voice-assistant setup bottom dialog in SettingsActivity and wires its two buttons.
 * onBind first adds one text chip per voice command string to the flow layout. ml_b1 stores 1
 * under YUYINZHUSHOUv3. ml_b3 stores 0 only when flagV passes its check, and otherwise sends the
 * user to log in or to the VIP screen. Both buttons then dismiss the dialog and call
 * onSetupComplete.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import browser.ui.activities.SettingsActivity;

import com.kongzue.dialog.v3.BottomDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulefunc.views.FlowLayout;
import com.norvanex.moduleuser.R;

public final class SettingsBottomDialogBinder implements BottomDialog.OnBindView {
    public final SettingsActivity activity;

    public SettingsBottomDialogBinder(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBind(BottomDialog dialog, View v) {
        FlowLayout fl_yuyin = (FlowLayout) v.findViewById(R.id.fl_yuyin);

        String[] languages = SettingsActivity.languageNames;
        LayoutInflater inflater = LayoutInflater.from(activity.swipeActivity);

        // The count is fixed at 13, so voiceCommandStrings needs at least 13 entries or this
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 13; i++) {
            TextView textView = (TextView) inflater.inflate(R.layout.item_text, fl_yuyin, false);
            textView.setText(SettingsActivity.voiceCommandStrings[i]);
            fl_yuyin.addView(textView);
        }

        ((MimicryLayout) v.findViewById(R.id.ml_b1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                KeyValueStore.putInt(1, "YUYINZHUSHOUv3");
                dialog.doDismiss();
                activity.onSetupComplete();
            }
        });

        ((MimicryLayout) v.findViewById(R.id.ml_b3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity activity = SettingsBottomDialogBinder.this.activity;
                // flagV passes when it is at or after the current time in seconds, or equals 8023.
                // E.g. with now at 1,000,000, a flagV of 1,000,500 passes and 999,999 does not.
                if (AppSettings.getInstance().flagV >= System.currentTimeMillis() / 1000L || AppSettings.getInstance().flagV == 8023) {
                    KeyValueStore.putInt(0, "YUYINZHUSHOUv3");
                } else {
                    // With no current user, a LOGIN event is posted and this activity finishes;
                    // otherwise the VIP page opens. Neither path writes YUYINZHUSHOUv3.
                    if (UserSession.getCurrentUser() == null) {
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.LOGIN));
                        activity.finish();
                    } else {
                        String[] languages = SettingsActivity.languageNames;
                        ActivityLauncher2.launchVip(activity.swipeActivity);
                    }
                }
                // Runs on every branch, including right after finish().
                dialog.doDismiss();
                activity.onSetupComplete();
            }
        });
    }
}
