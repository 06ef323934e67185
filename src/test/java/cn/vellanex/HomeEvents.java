package cn.vellanex;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Test helper: keeps the main-screen events (HomeActivityEvent) posted while it is registered on the event bus. */
public class HomeEvents {
    public final List<HomeActivityEvent> got = new ArrayList<>();

    @Subscribe
    public void on(HomeActivityEvent e) {
        got.add(e);
    }
}
