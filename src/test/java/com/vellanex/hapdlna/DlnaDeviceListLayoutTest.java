package com.vellanex.hapdlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.ListView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import com.android.cast.dlna.dmc.DLNACastService;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulecomom.ShareActionHandler;

import fi.iki.elonen.NanoHTTPD;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.FileServer;

/** 95: the cast entry (share action 3, the player's TV button) shows the device list; a found renderer is one row with its name; a closed list hears no later renderer; a local file's server stops with a list closed uncast. */
@RunWith(RobolectricTestRunner.class)
public class DlnaDeviceListLayoutTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        MainScreen.close(activity);
    }

    @Test
    public void foundRendererIsARowWithItsName() throws Exception {
        activity = MainScreen.openPage("https://video.example/watch/1");
        DLNACastService service = Robolectric.buildService(DLNACastService.class).create().get();
        IBinder binder = service.onBind(new Intent(activity, DLNACastService.class));
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, DLNACastService.class), binder);

        ShareActionHandler.dispatchShareAction(new ShareActionHandler(), 3, "https://video.example/1.mp4", activity);
        MainScreen.idle();
        ListView list = activity.getWindow().getDecorView().findViewById(R.id.list_of_cast_devices);
        assertTrue(list.isShown() && list.getHeight() > 0);

        LocalService avTransport = new LocalService(new UDAServiceType("AVTransport"), null,
                new Action[]{new Action("SetAVTransportURI"), new Action("Play")});
        ((AndroidUpnpService) binder).getRegistry().addDevice(new LocalDevice(new DeviceIdentity(new UDN("uuid:tv-2")),
                new UDADeviceType("MediaRenderer", 1), new DeviceDetails("Bedroom TV"), null, new LocalService[]{avTransport}));
        MainScreen.idle();

        View row = ViewFinder.withText(list, "Bedroom TV");
        assertTrue(row != null && row.getParent() == list && row.getHeight() > 0);
    }

    @Test
    public void aClosedDeviceListHearsNoLaterRenderer() throws Exception {
        activity = MainScreen.openPage("https://video.example/watch/1");
        DLNACastService service = Robolectric.buildService(DLNACastService.class).create().get();
        IBinder binder = service.onBind(new Intent(activity, DLNACastService.class));
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, DLNACastService.class), binder);

        ShareActionHandler.dispatchShareAction(new ShareActionHandler(), 3, "https://video.example/1.mp4", activity);
        MainScreen.idle();
        ListView closed = activity.getWindow().getDecorView().findViewById(R.id.list_of_cast_devices);
        activity.getWindow().getDecorView().findViewById(R.id.btn_disconnect).performClick();
        MainScreen.idle();
        int closedCount = closed.getAdapter().getCount();
        ShareActionHandler.dispatchShareAction(new ShareActionHandler(), 3, "https://video.example/1.mp4", activity);
        MainScreen.idle();
        ListView list = activity.getWindow().getDecorView().findViewById(R.id.list_of_cast_devices);
        assertTrue(list != closed && list.isShown());

        LocalService avTransport = new LocalService(new UDAServiceType("AVTransport"), null,
                new Action[]{new Action("SetAVTransportURI"), new Action("Play")});
        ((AndroidUpnpService) binder).getRegistry().addDevice(new LocalDevice(new DeviceIdentity(new UDN("uuid:tv-3")),
                new UDADeviceType("MediaRenderer", 1), new DeviceDetails("Kitchen TV"), null, new LocalService[]{avTransport}));
        MainScreen.idle();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(closedCount, closed.getAdapter().getCount());
    }

    @Test
    public void aLocalFileServedForAListClosedUncastStops() throws Exception {
        activity = MainScreen.openPage("https://video.example/watch/1");
        DLNACastService service = Robolectric.buildService(DLNACastService.class).create().get();
        IBinder binder = service.onBind(new Intent(activity, DLNACastService.class));
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, DLNACastService.class), binder);
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
        }
        View decor = activity.getWindow().getDecorView();

        ShareActionHandler.dispatchShareAction(new ShareActionHandler(), 3, clip.getPath(), activity);
        MainScreen.idle();
        ArrayList<FileServer> servers = BaseApplication.getAppContext().getFileServers();
        NanoHTTPD cast = (NanoHTTPD) servers.get(servers.size() - 1);
        LocalService avTransport = new LocalService(new UDAServiceType("AVTransport"), null,
                new Action[]{new Action("SetAVTransportURI"), new Action("Play")});
        ((AndroidUpnpService) binder).getRegistry().addDevice(new LocalDevice(new DeviceIdentity(new UDN("uuid:tv-4")),
                new UDADeviceType("MediaRenderer", 1), new DeviceDetails("Hall TV"), null, new LocalService[]{avTransport}));
        MainScreen.idle();
        ((ListView) decor.findViewById(R.id.list_of_cast_devices)).performItemClick(null, 0, 0);
        decor.findViewById(R.id.btn_cast).performClick();
        decor.findViewById(R.id.btn_disconnect).performClick();
        MainScreen.idle();

        ShareActionHandler.dispatchShareAction(new ShareActionHandler(), 3, clip.getPath(), activity);
        MainScreen.idle();
        NanoHTTPD uncast = (NanoHTTPD) servers.get(servers.size() - 1);
        decor.findViewById(R.id.btn_disconnect).performClick();
        MainScreen.idle();

        // The renderer cast to keeps reading the file; the list closed without a cast leaves no server.
        assertTrue(cast.isAlive());
        assertTrue(uncast != cast && !uncast.isAlive());
        cast.stop();
    }
}
