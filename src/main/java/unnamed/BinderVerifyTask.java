/*
 * Checks a newly bound service binder for a GmsClient and forwards connection failures to the
 * client's failure listener. verifyBinder compares the binder's interface descriptor with the
 * client's expected service descriptor and wraps the binder through the client. It then tries to
 * move the client from state 2 to 4, or from 3 to 4. Only a successful move clears lastFailure and
 * calls onConnected. The base class receives the same client together with the int and the bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

/**
 * 用于 Binder 验证的分发 Task，服务描述符匹配且状态切换成功则通知连接成功。
 */
public final class BinderVerifyTask extends BaseConnectionTask {

  public final GmsClient client;
  public final IBinder binder;

  /**
   * The task keeps its own reference to the client alongside the one given to the base class, so
   * verifyBinder and onConnectionFailed can reach the client's listeners and state.
   */
  public BinderVerifyTask(GmsClient gmsClient, int i, IBinder iBinder, Bundle bundle) {
    super(gmsClient, i, bundle);
    this.client = gmsClient;
    this.binder = iBinder;
  }

  /**
   * Returns true only when the descriptor matches, the created interface is non-null and one state
   * move succeeds. A RemoteException from getInterfaceDescriptor gives false instead of
   * propagating.
   */
  @Override
  public final boolean verifyBinder() {
    IBinder iBinder = this.binder;
    try {
      Preconditions4.checkNotNull(iBinder);
      String interfaceDescriptor = iBinder.getInterfaceDescriptor();
      GmsClient gmsClient = this.client;
      if (!gmsClient.getServiceDescriptor().equals(interfaceDescriptor)) {
        String w = gmsClient.getServiceDescriptor();
        new StringBuilder(w.length() + 34 + String.valueOf(interfaceDescriptor).length());
        return false;
      }
      IInterface iInterfaceO = gmsClient.createServiceInterface(iBinder);
      // trySetState(3, 4, ...) is tried only when trySetState(2, 4, ...) returns false, and a null
      // interface skips both calls.
      if (iInterfaceO != null && (gmsClient.trySetState(2, 4, iInterfaceO) || gmsClient.trySetState(3, 4, iInterfaceO))) {
        gmsClient.lastFailure = null;
        // A missing connected listener still counts as success; only the onConnected callback is
        // skipped.
        GmsClient.ConnectedListener connectedListener = gmsClient.connectedListener;
        if (connectedListener != null) {
          ((ConnectedListenerAdapter) connectedListener).callbacks.onConnected();
          return true;
        }
        return true;
      }
      return false;
    } catch (RemoteException e) {
      return false;
    }
  }

  @Override
  public final void onConnectionFailed(ConnectionResult connectionResult) {
    GmsClient gmsClient = this.client;
    GmsClient.ConnectionFailedListener connectionFailedListener = gmsClient.connectionFailedListener;
    if (connectionFailedListener != null) {
      ((CallbackHolder) connectionFailedListener).target.onConnectionFailed(connectionResult);
    }
    System.currentTimeMillis();
  }
}
