/*
 * Posts a HomeActivityEvent of type DIFINEDFUC on the default EventBus. The event carries, as
 * text, the id of the grid item at the listener's position in the reside's dataSourceList_sc.
 */
package browser.view;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

class DefinedFuncEventTask implements Runnable {
    final ItemClickListener listener;

    DefinedFuncEventTask(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC,
                "" + listener.viewHolder.factory.initTask.setupTask.reside.dataSourceList_sc.get(listener.position).getId()));
    }
}
