/*
 * Builds a "province, city, district" label from the weather dialog's picker. It saves the label,
 * fetches weather for it, notifies the listener and hides the picker; with nothing selected it
 * shows a toast instead.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.norvanex.rainhome.beans.CityNode;

public final class WeatherLocationClickListener implements View.OnClickListener {

    public final WeatherDialog wv;
    public final Context context;

    public WeatherLocationClickListener(WeatherDialog wv, Context context) {
        this.wv = wv;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        StringBuilder sb = new StringBuilder();
        if (wv.selectedProvince != null) sb.append(wv.selectedProvince.getLabel());
        // skip the city when it repeats the province name
        if (wv.selectedCity != null && (wv.selectedProvince == null || !wv.selectedCity.getLabel().equals(wv.selectedProvince.getLabel()))) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(wv.selectedCity.getLabel());
        }
        if (wv.selectedDistrict != null) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(wv.selectedDistrict.getLabel());
        }
        String full = sb.toString();
        if (!full.isEmpty()) {
            // Stored under a fixed key before fetching, so the chosen place is kept.
            KeyValueStore2.putString("weather-custom-location", full);
            wv.fetchWeather(context, full);
            // Both the listener and the picker are optional, hence the null checks.
            if (wv.listener != null) wv.listener.onLocationUpdated();
            if (wv.pickerContainer != null) wv.pickerContainer.setVisibility(View.GONE);
        } else {
            Toast.makeText(context, "请选择完整地址", Toast.LENGTH_SHORT).show();
        }
    }
}
