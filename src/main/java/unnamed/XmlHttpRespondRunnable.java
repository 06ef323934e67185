/*
 * Delivers one request's result to the page on the UI thread by calling a GM response function on
 * every entry in window.tempApi. With a packed payload it calls xmlhttpRespondV4 with the Base64
 * string. When payload is null it calls xmlhttpRespondV2 with the body, number, status, headers
 * and URL as separate arguments.
 */
package unnamed;

import app.jsbridge.JsWebBridge;

import browser.ui.activities.HomeActivity;

import org.json.JSONObject;

public final class XmlHttpRespondRunnable implements Runnable {
    public final XmlHttpCallback owner;
    public final String payload;
    public final String responseBody;
    public final int code;
    public final String url;
    public final String encodedHeaders;

    public XmlHttpRespondRunnable(final XmlHttpCallback owner,
                                  final String payload,
                                  final String responseBody,
                                  final int code,
                                  final String encodedHeaders,
                                  final String url) {
        this.owner = owner;
        this.payload = payload;
        this.responseBody = responseBody;
        this.code = code;
        this.encodedHeaders = encodedHeaders;
        this.url = url;
    }

    @Override
    public final void run() {
        JsWebBridge handler = owner.handler;

        // JSONObject.quote turns the body into an escaped, double-quoted literal. headers and url
        // were ECMAScript-escaped in XmlHttpCallback, so they are placed inside double quotes as
        // they are.
        if (this.payload == null) {
            ((HomeActivity) handler.context).getCurrentTab()
                    .loadJs("javascript:for(var m =0;m<window.tempApi.length;m++){window.tempApi[m].GM.xmlhttpRespondV2("
                            + JSONObject.quote(this.responseBody) + ",\"" + owner.number + "\"," + this.code
                            + ",\"" + this.encodedHeaders + "\",\"" + this.url + "\")}");
        } else {
            ((HomeActivity) handler.context).getCurrentTab()
                    .loadJs("javascript:for(var m =0;m<window.tempApi.length;m++){window.tempApi["
                            + "m" + "].GM.xmlhttpRespondV4('" + this.payload + "')}");
        }
    }
}
