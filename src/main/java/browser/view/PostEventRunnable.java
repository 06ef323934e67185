/*
 * Posts a HomeActivityEvent of type DIFINEDFUC, carrying the tapped entry's id as a string, to the
 * default EventBus.
 */
package browser.view;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

class PostEventRunnable implements Runnable {
    final DismissClickListener listener;

    PostEventRunnable(DismissClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The entry is looked up by position only when this runs, after the delay.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, listener.binder.loader.box.menuItems.get(listener.position).getId() + ""));
    }
}
