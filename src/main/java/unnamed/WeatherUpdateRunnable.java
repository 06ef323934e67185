/*
 * Fills the weather dialog's views from one forecast response on the UI thread: the place label, a
 * today card, up to seven forecast rows and the temperature chart. It reads the dialog and context
 * through the WeatherCallback that created it and expects the dialog's rootView to be inflated
 * already. The high, low and date lists are built in step with the rows and handed to the chart at
 * the end.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.widget.WeatherChartView;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeatherUpdateRunnable implements Runnable {

    public final WeatherCallback callback;

    public final String place;

    public final JSONArray data;

    public WeatherUpdateRunnable(WeatherCallback weatherCallback, String str, JSONArray jSONArray) {
        this.callback = weatherCallback;
        this.place = str;
        this.data = jSONArray;
    }

    @Override
    public final void run() {
        WeatherCallback weatherCallback = this.callback;
        WeatherDialog weatherDialog = weatherCallback.dialog;
        Context context = weatherCallback.context;
        OkHttpClient okHttpClient = WeatherDialog.httpClient;
        JSONArray jsonArray = this.data;
        // A null or empty array leaves every view, including the place label, as it was.
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        TextView locationView = (TextView) weatherDialog.rootView.findViewById(R.id.tv_location);
        if (locationView != null) {
            locationView.setText(this.place);
        }
        // Entry 1 is used as today whenever there are two or more entries, else entry 0, so with
        // seven entries the card shows the second one.
        JSONObject today = jsonArray.length() > 1 ? jsonArray.optJSONObject(1) : jsonArray.optJSONObject(0);
        if (today != null) {
            TextView tempView = (TextView) weatherDialog.rootView.findViewById(R.id.tv_today_temp);
            TextView descView = (TextView) weatherDialog.rootView.findViewById(R.id.tv_today_desc);
            TextView rangeView = (TextView) weatherDialog.rootView.findViewById(R.id.tv_today_range);
            ImageView iconView = (ImageView) weatherDialog.rootView.findViewById(R.id.iv_today_icon);
            if (tempView != null) {
                tempView.setText(today.optString("wendu1"));
            }
            if (descView != null) {
                descView.setText(today.optString("wea1"));
            }
            if (rangeView != null) {
                // The range shows wendu2, also used as the low below, followed by wendu1.
                rangeView.setText(today.optString("wendu2") + " ~ " + today.optString("wendu1"));
            }
            if (iconView != null) {
                com.bumptech.glide.Glide.with(context).load(today.optString("img1")).into(iconView);
            }
        }
        ArrayList<Integer> highs = new ArrayList<>();
        ArrayList<Integer> lows = new ArrayList<>();
        ArrayList<String> dates = new ArrayList<>();
        LinearLayout linearLayout = (LinearLayout) weatherDialog.rootView.findViewById(R.id.ll_forecast_list);
        if (linearLayout != null) {
            // Old rows are removed first so a repeated update does not append a second forecast.
            linearLayout.removeAllViews();
            LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
            // At most seven rows are shown; null entries are skipped, so the lists and rows may be
            // shorter but always stay the same length as one another.
            int count = Math.min(jsonArray.length(), 7);
            for (int i = 0; i < count; i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String high = item.optString("wendu1");
                String low = item.optString("wendu2");
                String week = item.optString("week1");
                String date = item.optString("week2");
                // week2 is preferred as the date label, with date as the fallback when it is
                // empty.
                if (date.isEmpty()) {
                    date = item.optString("date");
                }
                // Temperatures that cannot be parsed count as 0
                int highValue = 0;
                try {
                    // Every character except digits and minus is stripped first, so "25C" parses
                    // as 25 and "-3C" as -3.
                    highValue = Integer.parseInt(high.replaceAll("[^\\d-]", ""));
                } catch (Exception e) {
                }
                highs.add(Integer.valueOf(highValue));
                int lowValue = 0;
                try {
                    lowValue = Integer.parseInt(low.replaceAll("[^\\d-]", ""));
                } catch (Exception e) {
                }
                lows.add(Integer.valueOf(lowValue));
                dates.add(date);
                View viewInflate = layoutInflaterFrom.inflate(R.layout.item_weather_forecast, linearLayout, false);
                TextView weekView = (TextView) viewInflate.findViewById(R.id.tv_week);
                TextView dateView = (TextView) viewInflate.findViewById(R.id.tv_date);
                ImageView icon1View = (ImageView) viewInflate.findViewById(R.id.iv_icon1);
                ImageView icon2View = (ImageView) viewInflate.findViewById(R.id.iv_icon2);
                TextView desc1View = (TextView) viewInflate.findViewById(R.id.tv_desc1);
                TextView desc2View = (TextView) viewInflate.findViewById(R.id.tv_desc2);
                TextView highView = (TextView) viewInflate.findViewById(R.id.tv_high);
                TextView lowView = (TextView) viewInflate.findViewById(R.id.tv_low);
                weekView.setText(week);
                dateView.setText(date);
                desc1View.setText(item.optString("wea1"));
                desc2View.setText(item.optString("wea2"));
                highView.setText(high);
                lowView.setText(low);
                com.bumptech.glide.Glide.with(context).load(item.optString("img1")).into(icon1View);
                com.bumptech.glide.Glide.with(context).load(item.optString("img2")).into(icon2View);
                // Row 1 gets a fixed highlight background, matching the entry the today card uses
                // when there are two or more entries.
                if (i == 1) {
                    viewInflate.setBackgroundColor(-984833);
                }
                linearLayout.addView(viewInflate);
            }
        }
        // The chart is updated even when the row container is missing, but then receives empty
        // lists because they are filled only inside the row loop.
        WeatherChartView weatherChartView = (WeatherChartView) weatherDialog.rootView.findViewById(R.id.weather_chart);
        if (weatherChartView != null) {
            weatherChartView.setData(highs, lows, dates);
        }
    }
}
