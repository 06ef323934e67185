/*
 * Shows a bottom dialog that lists DLNA devices found on the network and casts the given URL to
 * the one the user picks. When the dialog opens, showDlnaDialog binds CastManager, and it unbinds
 * it on dismiss. Devices reported by the device listener go into a local list that backs the
 * adapter. A search starts one second after opening, and the refresh icon runs it again. The
 * chosen device is held in the static selectedDevice, which is reset to null each time the dialog
 * opens. The cast button requires a chosen device before it calls cast and then play, and
 * connection and playback results are shown as toasts.
 */
package com.vellanex.hapdlna;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import anim.AnimUtil;

import app.web.ToastUtil;

import cast.CastManager;
import cast.DeviceListener;

import unnamed.StringValueSource;
import unnamed.VoidCallback2;

import java.util.ArrayList;

import media.CastItem;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

import per.goweii.anylayer.AnyLayer;

import org.fourthline.cling.model.meta.Device;

public class DlnaCastHelper {
    /**
     * The static field is shared by every dialog this class opens, and null means no row has been
     * tapped yet. It is written by the list's item click and read by the cast button.
     */
    static Device<?, ?, ?> selectedDevice;

    public static void showDlnaDialog(Context context, String url) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_dlna, null);
        DialogLayer tipsDialog = AnyLayer.dialog(context)
                .setContentView(view)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(Color.parseColor("#370C0C0C"))
                .setGravity(Gravity.BOTTOM)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setContentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.enterAnimator(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.exitAnimator(target);
                    }
                });

        tipsDialog.addOnDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(Layer dialog) {

                // This pairs with the bind call made after show(). It runs however the dialog
                // closes: back key, touch outside, or the close button.
                CastManager.getInstance().unbind(context);
            }

            @Override
            public void onPostDismiss(Layer dialog) {

            }
        });
        tipsDialog.show();

        CastManager.getInstance().bind(context);
        // This list belongs to this dialog alone. The adapter and the item click both index it by
        // the same position, so a tapped row always maps to the device shown in it.
        ArrayList<Device<?, ?, ?>> devices = new ArrayList<>();
        BaseAdapter deviceAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return devices.size();
            }

            @Override
            public Object getItem(int position) {
                return devices.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Device<?, ?, ?> d = devices.get(position);
                // A recycled row is reused as it is, and only a fresh row is inflated. The title
                // is set every time so a reused row never shows the previous device's name.
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.device_item_view, null);
                }
                TextView v = convertView.findViewById(R.id.devices_title);
                v.setText(d.getDetails().getFriendlyName());
                return convertView;
            }
        };
        // Each reported device is appended and the list is redrawn. Removal and update events
        // leave the list unchanged, so an entry stays until the dialog is closed.
        CastManager.getInstance().registerDeviceListener(new DeviceListener() {

            @Override
            public void onDeviceAdded(final Device<?, ?, ?> d) {
                devices.add(d);
                // Without this call the ListView keeps its old count and never shows the new row.
                deviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDeviceRemoved(Device<?, ?, ?> d2) {
            }

            @Override
            public void onDeviceUpdated(Device<?, ?, ?> d2) {

            }

        });
        //Toast the result of connecting to a device
        CastManager.getInstance().addConnectionCallback(new StringValueSource() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(R.string.toast_connection_successful);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(R.string.toast_auth_failed);
            }
        });
        //Toast when playback has started
        CastManager.getInstance().addPlayCallback(new VoidCallback2() {

            @Override
            public void onSuccess(Void msg) {
                ToastUtil.show(R.string.toast_start_playing);
            }

            @Override
            public void onError(String msg) {

            }
        });
        //Start searching for devices after a second
        new Handler().postDelayed(() -> {
            // This runs one second after the dialog is shown and after CastManager was bound. The
            // Handler was built without a Looper, so it uses the calling thread's, and
            // showDlnaDialog must therefore run on a thread that has one.
            CastManager.getInstance().search(null, 60);
        }, 1000);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        ImageView refreshDevices = view.findViewById(R.id.refresh_devices);
        refreshDevices.setOnClickListener(v -> {
            CastManager.getInstance().search(null, 60);
        });

        //Button that casts the video to the selected device
        TextView castButton = view.findViewById(R.id.btn_cast);

        //Button that closes the dialog
        TextView disconnectButton = view.findViewById(R.id.btn_disconnect);
        disconnectButton.setOnClickListener(v1 -> {
            tipsDialog.dismiss();
        });
        // The reset stops a device chosen in an earlier dialog from being cast before the user
        // picks one here.
        selectedDevice = null;
        castButton.setOnClickListener(v -> {
            if (selectedDevice == null) {
                Toast.makeText(context, R.string.toast_pls_select_devices, Toast.LENGTH_LONG).show();
                return;
            }
            // The cast item reports the URL as both its id and its URI, gives the fixed name
            // "video", and returns zero for duration, bitrate and size. Play is called straight
            // after cast.
            CastManager.getInstance().cast(selectedDevice, new CastItem.Video() {
                @Override
                public long getDuration() {
                    return 0;
                }

                @Override
                public long getBitrate() {
                    return 0;
                }

                @Override
                public String getId() {
                    return url;
                }

                @Override
                public String getName() {
                    return "video";
                }

                @Override
                public long getSize() {
                    return 0;
                }

                @Override
                public String getUri() {
                    return url;
                }
            });

            //Here we call the play method to cast video
            CastManager.getInstance().play();
        });
        ListView deviceListView = view.findViewById(R.id.list_of_cast_devices);
        deviceListView.setAdapter(deviceAdapter);
        // Tapping a row only records the choice. Nothing is sent until the cast button is pressed,
        // and a later tap replaces the earlier choice.
        deviceListView.setOnItemClickListener((parent, view1, position, id) -> {
            Device<?, ?, ?> d = devices.get(position);
            //Select the device you want to cast the video to
            selectedDevice = d;
        });

    }
}
