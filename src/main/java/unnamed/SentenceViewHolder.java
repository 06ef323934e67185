/*
 * A RecyclerView holder that fetches a short quote over HTTP with OkHttp and shows it in a
 * TextView. loadQuote sets a loading text and enqueues an asynchronous GET. Because OkHttp
 * callbacks run off the UI thread, each outcome is posted back to the view through View.post. A
 * successful parse also keeps the text in quote.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class SentenceViewHolder extends RecyclerView.ViewHolder {
   public static final int COLOR_TEXT_PRIMARY = Color.parseColor("#1F2937");
   public static final int COLOR_TEXT_SECONDARY = Color.parseColor("#555555");
   public static final int COLOR_TEXT_TERTIARY = Color.parseColor("#333333");
   public static final int COLOR_BG_LIGHT = Color.parseColor("#F3F4F6");
   public static final int COLOR_BG_SOFT = Color.parseColor("#F8F9FA");
   public static final int COLOR_BG_LIGHT_GRAY = Color.parseColor("#F3F4F6");
   public static final int COLOR_DIVIDER = Color.parseColor("#EEEEEE");
   public TextView quoteView;
   public boolean loaded;
   /**
    * Must be set before loadQuote runs, because that method calls it without a null check.
    */
   public OkHttpClient client;
   public String quote;
   public OnUpdateListener listener;
   public int index;

   // Requests a quote and shows it in the given view once it arrives.
   public final void loadQuote(TextView target) {
      // A null target makes the call do nothing, and no request is sent.
      if (target != null) {
         target.setText((CharSequence)"Loading...");
         Request request = (new Request.Builder()).url("https://admin.quotes.example/api/hulianapi/yiyan").build();
         // enqueue returns at once. One of the two callbacks below runs later on an OkHttp worker
         // thread.
         this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
               TextView view = target;
               if (view != null) {
                  view.post(new Runnable() {
                     @Override
                     public final void run() {
                        TextView label = target;
                        if (label != null) {
                           // The failure text replaces the loading text only when the request
                           // itself fails, for example with no connection.
                           label.setText((CharSequence)"获取失败");
                        }

                     }
                  });
               }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
               // An HTTP error status, a missing body, a code other than 1 or a missing data
               // object leaves the loading text showing.
               if (response.isSuccessful() && response.body() != null) {
                  // This read sits outside the try, so an IOException from it is thrown out of
                  // onResponse.
                  String json = response.body().string();
                  try {
                     JSONObject result = new JSONObject(json);
                     if (result.optInt("code") == 1) {
                        JSONObject data = result.optJSONObject("data");
                        if (data != null) {
                           // optString returns an empty string when msg is absent, so an empty
                           // quote can be stored and shown.
                           String msg = data.optString("msg");
                           // quote is written here on the worker thread, before the view update is
                           // posted.
                           SentenceViewHolder.this.quote = msg;
                           TextView view = target;
                           if (view != null) {
                              view.post(new TextSetter(view, msg));
                           }
                        }
                     }
                  } catch (Exception e) {
                     // Malformed JSON is only printed, and the view keeps its loading text.
                     e.printStackTrace();
                  }
               }

            }
         });
      }
   }

   public void setOnUpdateListener(OnUpdateListener listener) {
      this.listener = listener;
   }

   public SentenceViewHolder(View itemView) {
      super(itemView);
   }

   public interface OnUpdateListener {
   }
}
