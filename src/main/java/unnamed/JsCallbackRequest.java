/*
 * OkHttp callback that calls a named JavaScript function in the current browser tab, with fail on
 * error or with the response body as a string on success. The name must match an identifier
 * pattern before anything is sent, and the script runs on the UI thread via the handler's context.
 */
package unnamed;

import android.app.Activity;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class JsCallbackRequest implements Callback {
    /**
     * Matches dotted identifiers such as app.cb_1 or $x; spaces, brackets, quotes and empty
     * strings fail.
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    public final XmlHttpHandler handler;
    public final String callback;

    /**
     * A null name is rejected rather than throwing.
     */
    private static boolean isCallbackName(String name) {
        return name != null && CALLBACK_NAME.matcher(name).matches();
    }

    private static String toJsStringContent(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    public JsCallbackRequest(XmlHttpHandler xmlHttpHandler, String str) {
        this.handler = xmlHttpHandler;
        this.callback = str;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        if (!isCallbackName(this.callback)) {
            return;
        }
        ((Activity) this.handler.context).runOnUiThread(new Runnable() {
            // The context must be an Activity that also implements BrowserBridge, or the casts
            // throw.
            @Override // java.lang.Runnable
            public void run() {
                ((BrowserBridge) JsCallbackRequest.this.handler.context).getCurrentTab().loadJs("javascript:" + JsCallbackRequest.this.callback + "(fail);");
            }
        });
    }

    /**
     * The body is read, stripped of tabs and line breaks, and escaped before the name check.
     */
    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        // escape so the body stays inside the single-quoted JS string literal
        final String replace = toJsStringContent(Pattern.compile("\t|\r|\n").matcher(response.body().string()).replaceAll(""));
        // With a bad name the response is still closed and the page receives nothing.
        if (!isCallbackName(this.callback)) {
            response.close();
            return;
        }
        ((Activity) this.handler.context).runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ((BrowserBridge) JsCallbackRequest.this.handler.context).getCurrentTab().loadJs("javascript:var string='" + replace + "';" + JsCallbackRequest.this.callback + "(string);");
            }
        });
        // The posted script uses only the already built string, so closing here does not affect
        // it.
        response.close();
    }
}
