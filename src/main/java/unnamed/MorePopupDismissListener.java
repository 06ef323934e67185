package unnamed;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.Layer;

/** Unregisters the home "more" icon dialog from the event bus when it is dismissed. */
public final class MorePopupDismissListener implements Layer.OnDismissListener {
    public final HomeIconDialog popup;

    public MorePopupDismissListener(final HomeIconDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onPreDismiss(Layer layer) {
        if (EventBus.getDefault().isRegistered(popup)) {
            EventBus.getDefault().unregister(popup);
        }
    }

    @Override
    public void onPostDismiss(Layer layer) {
    }
}
