/*
 * HTTP callback that ignores failures and closes each response without reading it.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class NoOpCallback2 implements Callback {
   @Override
   public final void onFailure(Call call, IOException e) {
   }

   @Override
   public final void onResponse(Call call, Response response) throws IOException {
      // Closing releases the response body and its connection.
      response.close();
   }
}
