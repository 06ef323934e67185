/*
 * Screen for picking a DLNA renderer and casting one video to it. onCreate takes the media address
 * from the media_url extra and registers a listener that appends each discovered device to devices
 * and refreshes the list. It also schedules a first search one second later. Tapping a row stores
 * that device in selectedDevice; the cast button sends the address to it and starts playback, and
 * the disconnect button closes the screen. The cast service is bound in onStart and unbound in
 * onStop, tying the binding to the visible lifetime.
 */
package com.vellanex.hapdlna;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.fourthline.cling.model.meta.Device;

import unnamed.CastMedia;
import unnamed.DeviceListener3;
import unnamed.DlnaCastManager;

public class MainActivity extends AppCompatActivity {
    /**
     * Default media address, replaced in onCreate when the launching intent carries a non-empty
     * media_url.
     */
    public String mediaUrl = "http://v.mifile.cn/b2c-mimall-media/ed921294fb62caf889d40502f5b38147.mp4";
    /**
     * Shared by the device listener, the list adapter and the row click handler; row positions
     * index straight into it.
     */
    public final ArrayList<Device<?, ?, ?>> devices = new ArrayList<>();
    public final DeviceListAdapter deviceAdapter = new DeviceListAdapter();
    /**
     * Set only by tapping a row and null until then, which makes the cast button show a toast
     * instead of casting.
     */
    public Device<?, ?, ?> selectedDevice;
    public ListView deviceList = null;

    /**
     * Handles no messages; it only lets the delayed search be posted to the thread that creates
     * it, here the main thread that runs onCreate.
     */
    public static final class EmptyHandler extends Handler {
        @Override // android.os.Handler
        public final void handleMessage(Message message) {
        }
    }


    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        String stringExtra = getIntent().getStringExtra("media_url");
        // TextUtils.isEmpty is true for both null and an empty string, so a missing or blank extra
        // keeps the default.
        if (!TextUtils.isEmpty(stringExtra)) {
            this.mediaUrl = stringExtra;
        }
        setFinishOnTouchOutside(false);
        DlnaCastManager dlnaCastManager = DlnaCastManager.Holder.INSTANCE;
        // Only additions change the list. The update and removal callbacks do nothing, so a device
        // stays listed here after it is removed.
        dlnaCastManager.registerDeviceListener(new DeviceListener3() {
            @Override // unnamed.DeviceListener3
            public final void onDeviceUpdated(Device<?, ?, ?> device) {
            }

            @Override // unnamed.DeviceListener3
            public final void onDeviceRemoved(Device<?, ?, ?> device) {
            }

            @Override // unnamed.DeviceListener3
            public final void onDeviceAdded(Device<?, ?, ?> device) {
                MainActivity.this.devices.add(device);
                MainActivity.this.deviceAdapter.notifyDataSetChanged();
            }
        });
        // Connection and playback result callbacks are both registered through setCastActions,
        // connection first.
        dlnaCastManager.setCastActions(new MainConnectCallback());
        dlnaCastManager.setCastActions(new MainPlayCallback());
        EmptyHandler emptyHandler = new EmptyHandler();
        WeakReference weakReference = new WeakReference(this);
        // The first discovery runs 1000 ms after creation; the refresh icon triggers the same
        // search on demand.
        emptyHandler.postDelayed(new SearchDevicesTask(), 1000L);
        TextView titleView = (TextView) findViewById(R.id.title);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ((ImageView) findViewById(R.id.refresh_devices)).setOnClickListener(new RefreshClickListener());
        TextView textView = (TextView) findViewById(R.id.btn_cast);
        ((TextView) findViewById(R.id.btn_disconnect)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                MainActivity.this.finish();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                // Uses this activity's own selection, not SelectedDeviceHolder, so the two
                // selections are independent.
                Device<?, ?, ?> device = MainActivity.this.selectedDevice;
                if (device == null) {
                    Toast.makeText(MainActivity.this.getApplicationContext(), R.string.toast_pls_select_devices, Toast.LENGTH_LONG).show();
                    return;
                }
                DlnaCastManager castManager = DlnaCastManager.Holder.INSTANCE;
                // The same address serves as both the id and the URI of the cast video.
                castManager.castVideo(device, new CastMedia.Video() {
                    @Override // unnamed.CastMedia.Video
                    public final String getId() {
                        return MainActivity.this.mediaUrl;
                    }

                    @Override // unnamed.CastMedia.Video
                    public final String getUri() {
                        return MainActivity.this.mediaUrl;
                    }
                });
                castManager.play();
            }
        });
        ListView listView = (ListView) findViewById(R.id.list_of_cast_devices);
        this.deviceList = listView;
        listView.setAdapter(this.deviceAdapter);
        this.deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MainActivity mainActivity = MainActivity.this;
                // The position maps directly into devices because the adapter reads that same list
                // in the same order.
                Device<?, ?, ?> device = mainActivity.devices.get(position);
                mainActivity.selectedDevice = device;
            }
        });
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onStart() {
        super.onStart();
        // Binding here pairs with the unbind in onStop.
        DlnaCastManager.Holder.INSTANCE.bindCastService(this);
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onStop() {
        super.onStop();
        DlnaCastManager dlnaCastManager = DlnaCastManager.Holder.INSTANCE;
        unbindService(dlnaCastManager.serviceConnection);
    }

    /**
     * Reads the outer devices list live instead of keeping its own copy. The count changes as soon
     * as a device is added, and the rows redraw after notifyDataSetChanged.
     */
    public final class DeviceListAdapter extends BaseAdapter {
        private DeviceListAdapter() {
        }

        @Override // android.widget.Adapter
        public final int getCount() {
            return MainActivity.this.devices.size();
        }

        @Override // android.widget.Adapter
        public final Object getItem(int position) {
            Device<?, ?, ?> device = MainActivity.this.devices.get(position);
            return device;
        }

        @Override // android.widget.Adapter
        public final long getItemId(int position) {
            return position;
        }

        @Override // android.widget.Adapter
        public final View getView(int position, View view, ViewGroup viewGroup) {
            Device<?, ?, ?> device = MainActivity.this.devices.get(position);
            // A recycled row is reused and only its title text is replaced; without one, a new row
            // is inflated from device_item_view.
            if (view == null) {
                View inflate = View.inflate(MainActivity.this, R.layout.device_item_view, null);
                ((TextView) inflate.findViewById(R.id.devices_title)).setText(device.getDetails().getFriendlyName());
                return inflate;
            }
            ((TextView) view.findViewById(R.id.devices_title)).setText(device.getDetails().getFriendlyName());
            return view;
        }
    }
}
