package browser.ui.activities;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/** Test helper: runs a menu function on the main screen the way menu entries do (a DIFINEDFUC event). */
public final class MenuFunctions {
    private MenuFunctions() {
    }

    /**
     * Earlier tests' main screens stay registered on the event bus (nothing destroys them) and would
     * answer too, so only {@code screen} is left listening; the side menu is dropped as a new process has it.
     */
    public static void post(HomeActivity screen, int function) {
        onlyListening(screen);
        browser.utils.ResideUtil.reset();
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, String.valueOf(function)));
    }

    /** Leaves only {@code screen} of the main screens listening on the event bus. */
    @SuppressWarnings("unchecked")
    public static void onlyListening(HomeActivity screen) {
        EventBus bus = EventBus.getDefault();
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object s : new ArrayList<>(((Map<Object, ?>) subscribers.get(bus)).keySet())) {
                if (s instanceof HomeActivity && s != screen) {
                    bus.unregister(s);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
