package com.norvanex.geckomainbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvanex.modulebase.events.HomeActivityEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    public static class Frozen {
        final List<HomeActivityEvent.Type> types = new ArrayList<>();

        @Subscribe
        public void onEvent(HomeActivityEvent event) {
            types.add(event.getType());
        }
    }

    @Test
    public void keepAliveServicePostsOneFrozenEventAfterAMinute() {
        Frozen frozen = new Frozen();
        EventBus.getDefault().register(frozen);
        try {
            ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
            assertEquals(0, frozen.types.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(List.of(HomeActivityEvent.Type.FROZZEN), frozen.types);
            service.destroy();
        } finally {
            EventBus.getDefault().unregister(frozen);
        }
    }
}
