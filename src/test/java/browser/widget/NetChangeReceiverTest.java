package browser.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.norvanex.modulebase.events.SettleChangeEvent;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AppSettings;
import unnamed.KeyValueStore;

/** 111: with "images on Wi-Fi only" set, losing Wi-Fi (the system's connectivity broadcast) turns the main screen's no-image mode on. */
@RunWith(RobolectricTestRunner.class)
public class NetChangeReceiverTest {
    private cn.vellanex.MainActivity activity;

    @After
    public void reset() {
        cn.vellanex.MainScreen.close(activity);
        KeyValueStore.kv.encode("noimg", 0);
        AppSettings.getInstance().noImageMode = false;
        EventBus.getDefault().removeStickyEvent(SettleChangeEvent.class);
    }

    @Test
    public void offWifiTheNoImageSettingTurnsNoImageModeOn() {
        activity = cn.vellanex.MainScreen.open();
        Application app = RuntimeEnvironment.getApplication();
        KeyValueStore.kv.encode("noimg", 1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(AppSettings.getInstance().noImageMode);
        assertEquals(2, EventBus.getDefault().getStickyEvent(SettleChangeEvent.class).getTag());
    }
}
