package unnamed;

import android.text.TextUtils;

import browser.VipPlace.TvPlayActivity;

import com.norvanex.modulemain.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * A failed request produces no message.
 */
public final class VipCheckCallback implements Callback {
   private final TvPlayActivity activity;

   public VipCheckCallback(TvPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailure(Call call, IOException e) {
   }

   /**
    * OkHttp calls this off the main thread. The body is read fully, and it can be read only once.
    */
   @Override
   public final void onResponse(Call call, Response response) throws IOException {
      String body = response.body().string();
      // Any body containing "path" counts as a success. Other bodies show the not-VIP message.
      if (!TextUtils.isEmpty(body) && body.contains("path")) {
         // Invalid JSON or a missing "path" key is logged only, with no message shown.
         try {
            String path = (new JSONObject(body)).getString("path");
            this.activity.defaultPlaylistUrl = path;
            this.activity.loadPlaylist(path);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         ToastUtils.showLongToastRes(this.activity.activityInstance, R.string.you_are_not_vip);
      }

   }
}
