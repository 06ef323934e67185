/*
 * Implements ServiceConnection and ServiceApi.Client with empty callbacks, so service connect and
 * disconnect events do nothing here.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class PlayServicesConnection implements ServiceApi.Client, ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
