/*
 * Adapts an OkHttp callback to YjSearchView.ResponseListener. A failed call reports null. A
 * completed call reports the whole response body as a string, whatever its HTTP status, and then
 * closes the response.
 */
package unnamed;

import com.example.modulewebExposed.views.YjSearchView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SearchResponseCallback implements Callback {
   public final YjSearchView.ResponseListener callback;

   public SearchResponseCallback(YjSearchView.ResponseListener callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailure(Call call, IOException e) {
      this.callback.onResult(null);
   }

   @Override
   public final void onResponse(Call call, Response response) throws IOException {
      String body = response.body().string();
      this.callback.onResult(body);
      response.close();
   }
}
