/*
 * Carries a menu tap to the home screen by posting an EventBus event whose payload is the tapped
 * entry's id as text, read from menuItems at the moment the runnable runs.
 */
package browser.view;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

public final class MenuEventPoster
implements Runnable {
    public final MenuItemClickListener listener;

    public MenuEventPoster(final MenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The id is looked up by position when this runs, not at tap time, so it reflects the list
        // as it stands after the delay.
        HomeActivityEvent homeActivityEvent = new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "" +
                listener.adapter.loader.box.menuItems.get(listener.position).getId());
        EventBus.getDefault().post(homeActivityEvent);
    }
}
