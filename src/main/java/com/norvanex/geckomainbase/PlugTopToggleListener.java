/*
 * Pins or unpins a plug in the panel list and in the home top bar. The foxpx preference keeps a
 * JSON array of pinned plug ids in order, newest first. A tap updates that array, the item's pin
 * flag, the item's place in the adapter list and the plugTopView registered in the top bar's
 * plugViews map. position must still be the item's index in adapter.plugs at tap time, because the
 * item is removed by index before it is reinserted.
 */
package com.norvanex.geckomainbase;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulecolorful.MainCtrolView.TopView.plugTopView;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.GsonProvider;
import unnamed.HomeTopBarView;
import unnamed.HomeViewContract;
import unnamed.MmkvPrefs;
import unnamed.SignInStore;
import unnamed.ToastUtils;

public final class PlugTopToggleListener implements View.OnClickListener {
    public final PlugPanel.PlugAdapter listHolder;
    public final PlugStatusList status;
    public final int position;

    public PlugTopToggleListener(PlugPanel.PlugAdapter listHolder, PlugStatusList status, int position) {
        this.listHolder = listHolder;
        this.status = status;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PlugPanel.PlugAdapter adapter = this.listHolder;
        PlugPanel panel = adapter.panel;
        Context context = adapter.context;
        PlugStatusList status = this.status;
        String key;
        String tag;
        java.util.Collection data;
        Gson gson;
        java.util.Collection arrayList;
        int position;
        String jsonTxt;

        if (this.status.isDing()) {
            key = MmkvPrefs.getString("foxpx", "");
            tag = status.id;
            data = new java.util.ArrayList();
            gson = GsonProvider.getInstance().getGson();
            // With foxpx empty, "[]" is written. Otherwise only the first occurrence of the id is
            // removed, e.g. ["a","b","c"] minus "b" gives ["a","c"].
            if (!TextUtils.isEmpty(key)) {
                Type type = new TopListTypeToken().getType();
                arrayList = (java.util.ArrayList)gson.fromJson(key, type);
                data.addAll(arrayList);
                data.remove(tag);
            }

            jsonTxt = gson.toJson(data);
            MmkvPrefs.putString("foxpx", jsonTxt);
            status.setDing(false);
            position = this.position;
            // The unpinned item moves to the end: with five items and position 1, it ends at index
            // 4 and the list scrolls there.
            adapter.plugs.remove(position);
            adapter.plugs.add(status);
            adapter.notifyDataSetChanged();
            panel.listView.smoothScrollToPosition(adapter.plugs.size() - 1);
            ToastUtils.postToast(context.getString(com.norvanex.modulemain.R.string.cancle_top));
            // The adapter's context must be a MainBaseActivity; this cast sits outside the try and
            // throws otherwise.
            MainBaseActivity activity = (MainBaseActivity)context;

            try {
                HomeViewContract bottomView = activity.bottomView;
                HomeTopBarView topBar;
                boolean hasView;
                HashMap views;
                // Only a HomeTopBarView bottom bar holds plug views. The view is detached from its
                // parent, and its map entry is left in place.
                if (bottomView instanceof HomeTopBarView) {
                    topBar = (HomeTopBarView)activity.bottomView;
                    String plugId = status.id;
                    hasView = topBar.plugViews.containsKey(plugId);
                    if (hasView) {
                        views = topBar.plugViews;
                        plugId = status.id;
                        plugTopView view = (plugTopView)views.get(plugId);
                        if (view.getParent() instanceof ViewGroup) {
                            View parent = (View)view.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup)view.getParent()).removeView((View)view);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            key = MmkvPrefs.getString("foxpx", "");
            tag = status.id;
            data = new java.util.ArrayList();
            gson = GsonProvider.getInstance().getGson();
            if (!TextUtils.isEmpty(key)) {
                Type type = new OpenTopListTypeToken().getType();
                arrayList = (java.util.ArrayList)gson.fromJson(key, type);
                // The new id goes in front of the stored ids: ["b","c"] with id "a" becomes
                // ["a","b","c"]. An id that is already present is not filtered out.
                data.add(tag);
                data.addAll(arrayList);
            } else {
                data.add(tag);
            }

            jsonTxt = gson.toJson(data);
            MmkvPrefs.putString("foxpx", jsonTxt);
            status.setDing(true);
            position = this.position;
            adapter = this.listHolder;
            // Removing by index and then inserting at 0 mirrors the stored order, so the pinned
            // item shows first and the list scrolls to the top.
            adapter.plugs.remove(position);
            adapter.plugs.add(0, status);
            adapter.notifyDataSetChanged();
            adapter.panel.listView.smoothScrollToPosition(0);
            ToastUtils.postToast(context.getString(com.norvanex.modulemain.R.string.open_top));
            MainBaseActivity activity = (MainBaseActivity)context;

            HomeViewContract bottomView = activity.bottomView;
            HomeTopBarView topBar;
            if (bottomView instanceof HomeTopBarView) {
                topBar = (HomeTopBarView)activity.bottomView;
                SignInStore signInStore = new SignInStore(activity);
                String plugId = status.id;
                boolean hasView = topBar.plugViews.containsKey(plugId);
                // A top-bar view is created and bound only when none is registered for this id,
                // using a fresh SignInStore for the activity.
                if (!hasView) {
                    plugTopView view = new plugTopView(activity);
                    HashMap views = topBar.plugViews;
                    String newPlugId = status.id;
                    views.put(newPlugId, view);
                    topBar.bindPlug(status, view, signInStore);
                }
            }
        }

    }
}
