/*
 * Adapts a list of cling Device objects for an Android list view, showing each device's friendly
 * name in a row built from device_item_view. The adapter keeps the list reference it was given,
 * not a copy, so whoever changes that list must call notifyDataSetChanged for the rows to follow.
 */
package com.vellanex.hapdlna;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.fourthline.cling.model.meta.Device;

public final class DeviceAdapter extends BaseAdapter {
    /**
     * Raw list: every element must be a Device, or getView fails on the cast.
     */
    public final ArrayList devices;

    public final Context context;


    public DeviceAdapter(Context context, ArrayList arrayList) {
        this.devices = arrayList;
        this.context = context;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.devices.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.devices.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift when earlier items are inserted or removed.
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        Device device = (Device) this.devices.get(position);
        if (view == null) {
            view = View.inflate(this.context, R.layout.device_item_view, null);
        }
        ((TextView) view.findViewById(R.id.devices_title)).setText(device.getDetails().getFriendlyName());
        return view;
    }
}
