/*
 * Runs one of three deferred callbacks chosen by type, casting the two untyped fields per branch.
 * Type 0 delivers a credential-creation response to the callback held in the controller's f field.
 * Type 1 copies a bind code to the clipboard and opens a URL with an intent, toasting on failure.
 * Any other type reads the active network from ConnectivityManager, reduces it to a small integer
 * state and passes it to the receiver's registry. The exception is state 5 on API level S or
 * later, which goes through a briefly registered TelephonyCallback instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;
import androidx.credentials.CreateCredentialResponse;

public final class CallbackRunnable implements Runnable {
    public final int type;

    public final Object first;

    public final Object second;

    /**
     * Argument order is first, second, then type.
     */
    public CallbackRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {

            case 0: {
                CreateCredentialResponse result =
                        (CreateCredentialResponse) this.second;
                CreatePasswordCredentialController controller =
                        (CreatePasswordCredentialController) this.first;

                // An unset callback fails through NullChecks.throwUninitialized; the throw null
                // still ends the branch with an exception if that helper returns.
                ResultCallback6 callback = controller.f;
                if (callback == null) {
                    String name = "callback";
                    NullChecks.throwUninitialized(name);
                    throw null;
                }

                callback.onResult(result);
            }
            break;

            case 1: {
                String url = (String) this.second;
                LoginCallback2 holder = (LoginCallback2) this.first;
                LoginActivity activity = holder.activity;

                try {
                    // The clipboard copy of "bind:" plus the bind key happens before the intent is
                    // built, so it has already taken place if starting the activity fails; an
                    // exception from either step shows the wechat_open_failed toast instead.
                    ClipboardUtils.copyWithHint(
                            activity.hostActivity5,
                            "bind:" + activity.wxBindKey,
                            activity.getString(R.string.bind_code_copied_send_to_official)
                    );

                    // The intent carries only the parsed URL as data, with no action set.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    activity.hostActivity5.startActivity(intent);
                } catch (Exception error) {
                    ToastUtils.show(
                            activity.hostActivity5,
                            activity.getString(R.string.wechat_open_failed)
                    );
                }
            }
            break;

            default: {
                Context context = (Context) this.second;
                ReceiverRegistry.NetworkReceiver receiver = (ReceiverRegistry.NetworkReceiver) this.first;
                ReceiverRegistry registry = receiver.this$0;

                // "connectivity" is the Context.CONNECTIVITY_SERVICE name. State stays 0 when that
                // service is missing or getActiveNetworkInfo throws SecurityException.
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService("connectivity");

                int state = 0;
                if (connectivityManager != null) {
                    try {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // No active network, or one that is not connected, gives state 1.
                        if (networkInfo != null && networkInfo.isConnected()) {
                            // getType() yields ConnectivityManager network type constants and
                            // getSubtype() TelephonyManager network type constants; types 0, 4 and
                            // 5 are resolved further by subtype. Example: type 0 with subtype 13
                            // gives 5, type 0 with subtype 2 gives 3, and type 1 gives 2.
                            switch (networkInfo.getType()) {
                                case 1:
                                    state = 2;
                                    break;
                                case 0:
                                case 4:
                                case 5:
                                    switch (networkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            state = 3;
                                            break;
                                        case 3:
                                        case 10:
                                        case 17:
                                        case 8:
                                        case 7:
                                        case 6:
                                        case 5:
                                        case 11:
                                        case 12:
                                        case 15:
                                        case 14:
                                        case 9:
                                        case 4:
                                            state = 4;
                                            break;
                                        case 13:
                                            state = 5;
                                            break;
                                        case 18:
                                            state = 2;
                                            break;
                                        // Unlisted subtypes give 6; default sitting before case 20
                                        // does not change matching. Subtype 20 below API level Q
                                        // leaves state at 0.
                                        default:
                                            state = 6;
                                            break;
                                        case 20:
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                state = 9;
                                            }
                                            break;
                                    }
                                    break;
                                case 6:
                                    state = 5;
                                    break;
                                case 9:
                                    state = 7;
                                    break;
                                // Types 2 and 3 share the default and give 8, as does any unlisted
                                // type.
                                case 3:
                                case 2:
                                default:
                                    state = 8;
                                    break;
                            }
                        } else {
                            state = 1;
                        }
                    } catch (SecurityException error) {
                        state = 0;
                    }
                }

                // Only state 5 on API level S or later avoids the direct setState call: a
                // DisplayInfoCallback bound to the registry is registered on registry.executor and
                // unregistered right after, and this path calls setState only when that fails.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && state == 5) {
                    try {
                        TelephonyManager telephonyManager =
                                (TelephonyManager) context.getSystemService("phone");
                        // getClass() throws NullPointerException when the phone service is absent;
                        // as a RuntimeException it reaches the catch, which falls back to
                        // setState(5).
                        telephonyManager.getClass();

                        DisplayInfoCallback callback =
                                new DisplayInfoCallback(registry);
                        telephonyManager.registerTelephonyCallback(
                                registry.executor,
                                callback
                        );
                        telephonyManager.unregisterTelephonyCallback(callback);
                    } catch (RuntimeException error) {
                        registry.setState(5);
                    }
                } else {
                    registry.setState(state);
                }
            }
            break;
        }
    }
}
