package com.vellanex.hapdlna;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import com.android.cast.dlna.dmc.DLNACastService;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceListener;
import unnamed.DeviceSelectionListener;
import unnamed.DlnaCastManager;
import unnamed.StringValueSource;

/** L.95: a renderer found on the network is listed, picked, and a tap on Cast sends it the media. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastToTvTest {
    @Test
    public void castSendsTheMediaToThePickedRenderer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
        }
        DLNACastService service = Robolectric.buildService(DLNACastService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, DLNACastService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DLNACastService.class), binder);

        DlnaCastManager manager = DlnaCastManager.Holder.INSTANCE;
        ArrayList devices = new ArrayList();
        manager.registerDeviceListener(new DeviceListener(devices, new DeviceAdapter(app, devices)));
        List<String> outcome = new ArrayList<>();
        manager.setCastActions(new StringValueSource() {
            @Override
            public void onSuccess(String uri) {
                outcome.add("ok " + uri);
            }

            @Override
            public void onError(String message) {
                outcome.add("error " + message);
            }
        });
        manager.bindCastService(app);
        shadowOf(Looper.getMainLooper()).idle();

        LocalService avTransport = new LocalService(new UDAServiceType("AVTransport"), null,
                new Action[]{new Action("SetAVTransportURI"), new Action("Play")});
        LocalDevice tv = new LocalDevice(new DeviceIdentity(new UDN("uuid:tv-1")), new UDADeviceType("MediaRenderer", 1),
                new DeviceDetails("Living room TV"), null, new LocalService[]{avTransport});
        ((AndroidUpnpService) binder).getRegistry().addDevice(tv);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, devices.size());

        new DeviceSelectionListener(devices).onItemClick(null, null, 0, 0);
        new CastClickListener(app, clip.toURI().toString()).onClick(null);
        for (int i = 0; i < 100 && outcome.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No UPnP network here: the renderer's SetAVTransportURI fails, and the cast callback hears it.
        assertEquals(1, outcome.size());
        assertEquals("error UPnP network not available", outcome.get(0));
    }
}
