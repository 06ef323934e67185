package app.fido;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.fido.zzab;

import com.google.android.gms.fido.u2f.U2fApiClient;

public class FidoClientFactory {
  /**
   * Key shared with the Api built in the static block below.
   */
  public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey<>();

  static {
    new Api<>(
        "Fido.U2F_ZERO_PARTY_API", new zzab(), CLIENT_KEY);
  }

  /**
   * Creates a new U2F client with the given context.
   *
   * @param context the context of the app that uses this API.
   * @return a new U2F client instance
   */
  public static U2fApiClient createClient(Context context) {
    // Each call returns a new client; none is cached.
    return new U2fApiClient(context);
  }
}
