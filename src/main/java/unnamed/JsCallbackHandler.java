/*
 * Relays an OkHttp result to page JavaScript by calling the named callback in the current tab.
 * Both paths switch to the UI thread of host.context, which must be an Activity and a
 * BrowserBridge, dismiss the tip dialog and load a javascript: URL, passing fail on error or the
 * response body on success.
 */
package unnamed;

import android.app.Activity;

import com.kongzue.dialog.v3.TipDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class JsCallbackHandler implements Callback {
   public final XmlHttpHandler host;
   public final String callbackName;

   public JsCallbackHandler(XmlHttpHandler host, String callbackName) {
      this.host = host;
      this.callbackName = callbackName;
   }

   @Override
   public final void onFailure(Call call, IOException e) {
      ((Activity) this.host.context).runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            TipDialog.dismiss();
            ((BrowserBridge) JsCallbackHandler.this.host.context).getCurrentTab().loadJs("javascript:" + JsCallbackHandler.this.callbackName + "(fail);");
         }
      });
   }

   @Override
   public final void onResponse(Call call, Response response) throws IOException {
      // The body is read here, before close() below and off the UI thread; it is escaped for a
      // single-quoted JS string and passed through JSON.parse and JSON.stringify, so the callback
      // receives a JSON string.
      final String resBody = response.body().string();
      ((Activity) this.host.context).runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            TipDialog.dismiss();
            ((BrowserBridge) JsCallbackHandler.this.host.context).getCurrentTab().loadJs("javascript:" + JsCallbackHandler.this.callbackName + "(JSON.stringify(JSON.parse('" + org.apache.commons.lang3.StringEscapeUtils.escapeEcmaScript(resBody) + "')));");
         }
      });
      response.close();
   }
}
