/*
 * Handles a user flipping an extension's switch in the list, and only presses count. Switching off
 * first posts a REMOVEPLUG event with the extension id. The dark-reader extension goes through a
 * confirmation dialog, while others are applied at once. Applying looks the extension up through
 * ExtensionAdapter.listExtensions, then updates the bean's enabled flag, the row's alpha and
 * status text, and hands the change to the activity's onEnabledChanged.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class ExtensionToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The row's adapter, bean and view holder, read when the change is applied after the lookup.
     */
    public final ExtensionAdapter adapter;
    public final LikeWebExtension extension;
    public final ExtensionAdapter.ViewHolder holder;

    public ExtensionToggleListener(final ExtensionAdapter adapter, final LikeWebExtension extension, final ExtensionAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.extension = extension;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isOn) {
        final ExtensionAdapter adapter = this.adapter;
        // adapter.activity is later cast to both AppCompatActivity and
        // ExtensionDetailDialog.ExtensionDetailCallback, so it must be both.
        final Context activity = adapter.activity;
        // Changes made while the button isn't pressed, such as setChecked calls from code, do
        // nothing here.
        if (buttonView.isPressed()) {
            if (!isOn) {
                // Sent on every user switch-off, before the dark-reader dialog is shown or
                // answered.
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.REMOVEPLUG, extension.id));
            }
            // The dark-reader extension is not applied here; the dialog's buttons decide.
            if (TextUtils.equals(extension.id, "addon@darkreader.org")) {
                MessageDialog.show((AppCompatActivity) activity, activity.getResources().getString(R.string.tip), activity.getString(R.string.night_close_tip)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public final boolean onClick(final BaseDialog baseDialog, final View view) {
                        // OK stores KEEPNIGHT false and puts the switch back to its old state
                        // without applying the change.
                        MmkvPrefs.putBoolean("KEEPNIGHT", false);
                        final CompoundButton button = buttonView;
                        final boolean checked = !isOn;
                        button.setChecked(checked);
                        return false;
                    }
                }).setCancelButton(activity.getString(R.string.keep_don)).setOkButton(R.string.sure).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public final boolean onClick(final BaseDialog baseDialog, final View view) {
                        // The cancel button, labelled keep_don, stores KEEPNIGHT true and applies
                        // the requested state.
                        MmkvPrefs.putBoolean("KEEPNIGHT", true);
                        ExtensionAdapter.listExtensions(extension, new ExtensionAdapter.ExtensionCallback() {
                            @Override
                            public final void onExtension(final WebExtension webExtension) {
                                final ExtensionToggleListener listener = ExtensionToggleListener.this;
                                final boolean enabled = isOn;
                                extension.enabled = isOn;
                                // Enabled rows are fully opaque, and disabled ones are drawn at
                                // 0.7 alpha.
                                listener.holder.rootView.setAlpha(enabled ? 1.0f : 0.7f);
                                // The holder's status view may be absent, so text and color are
                                // only set when it exists.
                                if (listener.holder.statusView != null) {
                                    listener.holder.statusView.setText(listener.adapter.getStatusText(enabled));
                                    listener.holder.statusView.setTextColor(listener.adapter.getStatusTextColor(enabled));
                                }
                                // The activity performs the actual enable or disable, and a null
                                // result is skipped.
                                final GeckoResult result = ((ExtensionDetailDialog.ExtensionDetailCallback) listener.adapter.activity).onEnabledChanged(webExtension, enabled);
                                if (result != null) {
                                    result.accept(new GeckoResult.Consumer() {
                                        @Override
                                        public final void accept(final Object o) {
                                            final WebExtension webExtension = (WebExtension) o;
                                        }
                                    });
                                }
                            }
                        });
                        return false;
                    }
                }).setCancelable(false);
                // Returns so that the dark-reader case applies nothing until the dialog is
                // answered.
                return;
            }
            // Same apply steps as the dialog's cancel path, run straight away for all other
            // extensions.
            ExtensionAdapter.listExtensions(extension, new ExtensionAdapter.ExtensionCallback() {
                @Override
                public final void onExtension(final WebExtension extension) {
                    final ExtensionAdapter owner = ExtensionToggleListener.this.adapter;
                    final boolean enabled = isOn;
                    ExtensionToggleListener.this.extension.enabled = isOn;
                    ExtensionToggleListener.this.holder.rootView.setAlpha(enabled ? 1.0f : 0.7f);
                    if (ExtensionToggleListener.this.holder.statusView != null) {
                        ExtensionToggleListener.this.holder.statusView.setText(owner.getStatusText(enabled));
                        ExtensionToggleListener.this.holder.statusView.setTextColor(owner.getStatusTextColor(enabled));
                    }
                    final GeckoResult result = ((ExtensionDetailDialog.ExtensionDetailCallback) owner.activity).onEnabledChanged(extension, enabled);
                    if (result != null) {
                        result.accept(new GeckoResult.Consumer() {
                            @Override
                            public final void accept(final Object o) {
                                final WebExtension webExtension = (WebExtension) o;
                            }
                        });
                    }
                }
            });
        }
    }
}
