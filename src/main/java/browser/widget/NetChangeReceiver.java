/*
 * Listens for connectivity changes and recomputes no-image mode, which is on only when the "noimg"
 * setting is 1 and Wi-Fi is not connected. When the result differs from the current AppSettings
 * value, it stores the new value, posts a sticky settings-change event tagged 2, and posts a toast
 * event whose text depends on the direction of the switch.
 */
package browser.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvanex.modulebase.events.SettleChangeEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulemain.R;

import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.KeyValueStore;
import org.greenrobot.eventbus.EventBus;

/**
 * 监听网络状态变更
 */
public class NetChangeReceiver extends BroadcastReceiver {


    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (intent.getAction().equals(
                ConnectivityManager.CONNECTIVITY_ACTION)) {//网络发生变化
            AppPrefs.migrateLegacyPrefs(context);
            // A missing setting reads as 0, so no-image mode stays off unless the setting is
            // exactly 1.
            int temp = KeyValueStore.kv.decodeInt("noimg", 0);
            boolean boo = !wifiNetInfo.isConnected() && temp == 1;
            if (AppSettings.getInstance().noImageMode != boo) {
                AppSettings.getInstance().noImageMode = boo;

                SettleChangeEvent settleChangeEvent = new SettleChangeEvent();
                settleChangeEvent.setTag(2);
                // Posted sticky so subscribers that register later still receive the latest
                // change.
                EventBus.getDefault().postSticky(settleChangeEvent);

                if (boo)
                    EventBus.getDefault().post(new ShowToastMessageEvent(context.getString(R.string.foryou_wifiimg)));
                else
                    EventBus.getDefault().post(new ShowToastMessageEvent(context.getString(R.string.foryou_wifiimg2)));

            }


        }
    }


}
