/*
 * Classifies the current connection: 2 when any connected network is Wi-Fi or Ethernet, 1 when
 * only mobile, WiMAX or Bluetooth networks are connected, and -1 when none of these is connected
 * or the connectivity service is missing.
 */
package app.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvanex.modulebase.globalvariable.BaseApplication;

public class NetworkTypeUtil {
    public static int getNetworkType(Context context) {
        int  netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return netType;
        }

        NetworkInfo[] nets = connMgr.getAllNetworkInfo();
        if (nets != null && nets.length > 0) {
            // The loop returns at the first connected Wi-Fi or Ethernet entry but carries on after
            // a mobile one, so a Wi-Fi entry later in the array still yields 2.
            for (int i = 0; i < nets.length; i++) {
                if (nets[i].getState() == NetworkInfo.State.CONNECTED) {
                    switch (nets[i].getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                        case ConnectivityManager.TYPE_WIMAX:
                        case ConnectivityManager.TYPE_BLUETOOTH:
                            netType = 1;
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                        case ConnectivityManager.TYPE_ETHERNET:
                            return 2;
                    }
                }
            }
        }
        return netType;
    }
}
