package unnamed;

import android.text.TextUtils;

import browser.ui.activities.CompatStatusBarActivity;
import browser.ui.activities.HomeActivity;

import com.baoyz.bigbang.segment.NetworkParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvanex.modulebase.beans.SettleBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SettleFetchCallback implements Callback {
   public final String fallbackJson;

   public SettleFetchCallback(String fallbackJson, CompatStatusBarActivity activity, HomeActivity.SettleLoader loader) {
      this.fallbackJson = fallbackJson;
   }

   @Override
   public final void onFailure(Call call, IOException e) {

		try {
			// Any parse or field error here is swallowed, so shared state is updated only up to
			// the step that failed.
			String json = fallbackJson;
			JsonObject o = new JsonParser().parse(json).getAsJsonObject();
			SettleBean bean = new Gson().fromJson(o, SettleBean.class);

			for (String host : HostCache.getHosts()) {
				if (!TextUtils.equals(host, "www.google.com")) {
					bean.getOriginuaSets().add(host);
				}
			}
			GsonProvider.getInstance().settleBean = bean;
			String fc = bean.getFc();
			SettingsState.fc = fc;
			// The parser is built once from the first fc value seen; later fc values do not
			// replace it.
			if (BinarySearch.networkParser == null) {
				BinarySearch.networkParser = new NetworkParser(fc);
			}
			SettingsState.parser = BinarySearch.networkParser;
		} catch (Exception ignored) {

		}
   }

   @Override
   public final void onResponse(Call call, Response response) throws IOException {
      // An OkHttp body can be read only once, so it is kept in a local before the checks.
      String body = response.body().string();
      // unusable response: use the settings passed in instead
      if (TextUtils.isEmpty(body) || !body.contains("ok") || response.code() == 404) {
         body = this.fallbackJson;
      }

      try {
         JsonObject o = new JsonParser().parse(body).getAsJsonObject();
         SettleBean bean = new Gson().fromJson(o, SettleBean.class);

         for (String host : HostCache.getHosts()) {
            if (!TextUtils.equals(host, "www.google.com")) {
               bean.getOriginuaSets().add(host);
            }
         }
         GsonProvider.getInstance().settleBean = bean;
         String fc = bean.getFc();
         SettingsState.fc = fc;
         if (BinarySearch.networkParser == null) {
            BinarySearch.networkParser = new NetworkParser(fc);
         }
         SettingsState.parser = BinarySearch.networkParser;
         MmkvPrefs.putString("cache_settle", body);
      } catch (Exception e) {
         // A parse failure falls back to the constructor JSON through onFailure, and the response
         // is still closed afterwards.
         onFailure(call, new IOException(e));
      }
      response.close();
   }
}
