package unnamed;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.Layer;

/** When the add-icon dialog closes: stop its event subscription and tell its owner. */
public final class KeyReceiver implements Layer.OnVisibleChangedListener {
    public final AddIconDialog dialog;

    public KeyReceiver(AddIconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(Layer layer) {
    }

    @Override
    public void onDismiss(Layer layer) {
        if (EventBus.getDefault().isRegistered(dialog)) {
            EventBus.getDefault().unregister(dialog);
        }
        if (dialog.listener != null) {
            dialog.listener.dismiss();
        }
    }
}
