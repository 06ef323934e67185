/*
 * OkHttp callback for one script request, identified by number. On a response it gathers the body,
 * status, ECMAScript-escaped headers and final URL, packs them as URL-encoded, Base64 JSON and
 * hands everything to XmlHttpRespondRunnable on the UI thread. On failure it posts
 * DismissTipRunnable instead.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import app.jsbridge.JsWebBridge;
import app.jsbridge.UrlEncoder;

import com.example.modulewebExposed.beans.XmlHttpBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.translate.CharSequenceTranslator;
import org.json.JSONObject;

public final class XmlHttpCallback implements Callback {
    public final JsWebBridge handler;
    public final XmlHttpBean xmlHttpBean;
    public final String number;

    public XmlHttpCallback(JsWebBridge handler, XmlHttpBean xmlHttpBean, String number) {
        this.handler = handler;
        this.xmlHttpBean = xmlHttpBean;
        this.number = number;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        ((Activity) handler.context).runOnUiThread(new DismissTipRunnable());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Callbacks run on an OkHttp worker thread, so the body is read here and only the page
        // call moves to the UI thread. string() consumes the body, so it is read once.
        String responseBody = response.body().string();
        Headers headers = response.headers();
        String headerString = headers.toString();
        CharSequenceTranslator translator = StringEscapeUtils.ESCAPE_ECMASCRIPT;
        String encodedHeaders = translator.translate(headerString);
        int code = response.code();
        String locationHeader = headers.get("Location");
        String finalUrl = xmlHttpBean.getUrl();
        // A Location header, as sent with a 3xx reply, replaces the request URL as the reported
        // url.
        if (!TextUtils.isEmpty(locationHeader)) {
            finalUrl = locationHeader;
        }
        finalUrl = translator.translate(finalUrl);
        String payload = null;
        // If building the JSON throws, payload stays null and XmlHttpRespondRunnable uses the
        // unpacked V2 call.
        try {
            JSONObject json = new JSONObject();
            json.put("responseText", responseBody);
            json.put("number", this.number);
            json.put("code", code);
            json.put("header", encodedHeaders);
            json.put("url", finalUrl);
            payload = json.toString();
            payload = UrlEncoder.encode(payload);
            // Flag 2 is Base64.NO_WRAP, so the result has no line breaks and fits in one
            // single-quoted JavaScript literal.
            payload = Base64.encodeToString(payload.getBytes(), 2);
        } catch (Exception ignored) {
        }
        ((Activity) handler.context).runOnUiThread(new XmlHttpRespondRunnable(this, payload
                , responseBody, code, encodedHeaders, finalUrl));
        response.close();
    }

}
