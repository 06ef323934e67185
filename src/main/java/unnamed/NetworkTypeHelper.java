/*
 * Reports connectivity as a code. It returns 2 when any connected network is Wi-Fi or Ethernet, 1
 * when only mobile, WiMAX or Bluetooth networks are connected, and -1 when no such network is
 * connected or the connectivity service is unavailable.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvanex.modulebase.globalvariable.BaseApplication;

public final class NetworkTypeHelper {
    public static int getNetworkType() {
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo[] tempNetworkInfo = connMgr.getAllNetworkInfo();
            if (tempNetworkInfo != null && tempNetworkInfo.length > 0) {
                // Scanning continues after a mobile match, so a later Wi-Fi or Ethernet network
                // can still return 2; for example, connected mobile followed by connected Wi-Fi
                // yields 2.
                for (int i = 0; i < tempNetworkInfo.length; i++) {
                    if (tempNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        // Connected networks of any other type leave the result unchanged.
                        switch (tempNetworkInfo[i].getType()) {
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
        }
        return netType;
    }
}
