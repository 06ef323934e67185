/*
 * Builds the API client by passing every argument to ClientImpl and casting the untyped options
 * object to Options; any other type throws ClassCastException.
 */
package unnamed;


import app.imageload.Options;
import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientConfig config, Object argsObj, ClientCallback onConnect, ClientCallback onFailed) {
    return new ClientImpl(context, looper, config, (Options) argsObj, onConnect, onFailed);
  }
}
