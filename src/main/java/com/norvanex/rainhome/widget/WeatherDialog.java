/*
 * Builds and shows a centered weather dialog with a three-level province, city and district
 * picker, and fetches forecasts over HTTP for a saved or picked place. show4 must run first,
 * because it sets dialogView, which initViews and renderWeather both read. Picking a province
 * refills the city spinner and selects its first city, which in turn refills the districts.
 * Confirming joins the labels, stores them in AppSettings, requests weather and notifies the
 * listener. City data and weather replies go to CityDataCallback and WeatherCallback, and the
 * package-level static helpers expose this dialog's private fields and methods by instance.
 */
package com.norvanex.rainhome.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.CityNode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;
import per.goweii.anylayer.AnyLayer;

public class WeatherDialog {

    /**
     * Receives the joined location text, only after the confirm button produced a non-empty
     * string.
     */
    public interface LocationListener {
        void onLocationSelected(String str);
    }

    /**
     * One client shared by every instance; both the city data request and each weather request go
     * through it.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final String WEATHER_API_URL = "https://api.service.example/api/hulian/getWeather";
    private static final String CITY_DATA_URL = "https://static.citydata.example/cityData.json";
    /**
     * AppSettings key written on confirm and read each time the dialog layer binds, so a confirmed
     * place survives into the next show4.
     */
    private static final String PREF_WEATHER_LOCATION = "weather-custom-location";

    /**
     * Null until show4 inflates the layout; initViews and renderWeather dereference it without a
     * check.
     */
    View dialogView;

    private LinearLayout pickerContainer;
    private Spinner provinceSpinner;
    private Spinner citySpinner;
    private Spinner districtSpinner;
    private Button btnPickerConfirm;
    private Button btnPickerCancel;

    private LocationListener locationListener;

    /**
     * After onProvinceSelected or onCitySelected runs, cityList and districtList are replaced by
     * the chosen node's children, or by an empty list, so fillSpinner never receives null from
     * them.
     */
    private List<CityNode> rootNodes = new ArrayList();
    private List<CityNode> provinceList = new ArrayList();
    private List<CityNode> cityList = new ArrayList();
    private List<CityNode> districtList = new ArrayList();

    /**
     * Current picks read by the confirm button; each is null when its level has nothing to choose.
     */
    private CityNode selectedProvince;
    private CityNode selectedCity;
    private CityNode selectedDistrict;

    /**
     * Read once by applyNightMode when show4 runs and again by renderWeather for each forecast
     * row, so call setNightMode before show4.
     */
    private boolean nightMode = false;

    /**
     * Keeps only digits and minus signs, then parses: "-3℃" gives -3 and "25°" gives 25. "--",
     * "3-5", an empty result or a null input throw inside the try and give 0.
     */
    private static int parseTemperature(String str) {
        try {
            return Integer.parseInt(str.replaceAll("[^\\d-]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public void setNightMode(boolean isNight) {
        this.nightMode = isNight;
    }

    /**
     * Recolors only CardViews that are direct children of the root, and ScrollViews directly
     * inside those cards. Then it themes text through the whole tree and passes the mode to the
     * chart.
     */
    private void applyNightMode(View view) {
        if (view == null) return;
        CardView cv = view.findViewById(R.id.card_view_container);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (child instanceof CardView) {
                    ((CardView) child).setCardBackgroundColor(nightMode ? Color.parseColor("#1E1E1E") : Color.WHITE);
                    // CardView extends FrameLayout, so the cast to ViewGroup always holds here.
                    ViewGroup inner = (ViewGroup) child;
                    for (int j = 0; j < inner.getChildCount(); j++) {
                        View innerChild = inner.getChildAt(j);
                        if (innerChild instanceof ScrollView) {
                            innerChild.setBackgroundColor(nightMode ? Color.parseColor("#1E1E1E") : Color.WHITE);
                        }
                    }
                }
            }
        }
        applyTextNightTheme(view);
        WeatherChartView chartView = view.findViewById(R.id.weather_chart);
        if (chartView != null) {
            chartView.setNightMode(nightMode);
        }
    }

    /**
     * Walks the view tree recursively. TextViews, including Buttons, are tested before ViewGroups.
     * In day mode text colors are left as they are, while the close icon is tinted in both modes.
     */
    private void applyTextNightTheme(View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            int color = tv.getCurrentTextColor();
            // The match is on exact color values. A gray with a different shade or alpha keeps its
            // color even in night mode.
            if (nightMode && (color == Color.parseColor("#333333") || color == Color.parseColor("#666666") || color == Color.BLACK)) {
                tv.setTextColor(Color.WHITE);
            }
        } else if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;

            if (iv.getId() == R.id.btn_close) {

                if (!nightMode) {
                    iv.setColorFilter(Color.parseColor("#666666"));
                } else {
                    iv.setColorFilter(Color.WHITE);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;

            for (int i = 0; i < vg.getChildCount(); i++) {
                applyTextNightTheme(vg.getChildAt(i));
            }
        }
    }

    /**
     * Looks up the picker views, wires cancel and confirm, binds the cascading spinners and starts
     * the city data download. Each view is null-checked, so a layout without the picker still
     * works.
     */
    private void initViews(final Context context) {
        pickerContainer = dialogView.findViewById(R.id.ll_picker_container);
        provinceSpinner = dialogView.findViewById(R.id.spinner_province);
        citySpinner = dialogView.findViewById(R.id.spinner_city);
        districtSpinner = dialogView.findViewById(R.id.spinner_district);
        btnPickerConfirm = dialogView.findViewById(R.id.btn_picker_confirm);
        btnPickerCancel = dialogView.findViewById(R.id.btn_picker_cancel);

        if (btnPickerCancel != null) {
            btnPickerCancel.setOnClickListener(v -> {
                if (pickerContainer != null) pickerContainer.setVisibility(View.GONE);
            });
        }
        if (btnPickerConfirm != null) {
            btnPickerConfirm.setOnClickListener(v -> {
                // A city whose label equals the province label is skipped. Province "A", city "A",
                // district "B" gives "A, B", while "A", "C", "D" gives "A, C, D".
                StringBuilder sb = new StringBuilder();
                if (selectedProvince != null) {
                    sb.append(selectedProvince.getLabel());
                }
                if (selectedCity != null && (selectedProvince == null || !selectedCity.getLabel().equals(selectedProvince.getLabel()))) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(selectedCity.getLabel());
                }
                if (selectedDistrict != null) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(selectedDistrict.getLabel());
                }
                String locationText = sb.toString();
                // The text is empty only when no level has a selection; then the user gets a toast
                // and the picker stays open.
                if (!locationText.isEmpty()) {
                    // Saving comes first so the next bind reads the new place. The weather request
                    // is asynchronous, so the listener is notified before any reply arrives.
                    saveCustomLocation(context, locationText);
                    requestWeather(context, locationText);
                    if (locationListener != null) {
                        locationListener.onLocationSelected(locationText);
                    }
                    if (pickerContainer != null) pickerContainer.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, "请选择完整地址", Toast.LENGTH_SHORT).show();
                }
            });
        }
        bindSpinnerListeners(context);
        fetchCityData(context);
    }

    /**
     * Province and city selections cascade into the lower spinners. A district selection only
     * records the pick and clears it when the position falls outside districtList.
     */
    private void bindSpinnerListeners(final Context context) {
        if (provinceSpinner != null) {
            provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The bounds check keeps a position from an adapter that no longer matches
                    // provinceList from throwing.
                    if (position >= 0 && position < provinceList.size()) {
                        selectedProvince = provinceList.get(position);
                        onProvinceSelected(context, selectedProvince);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        if (citySpinner != null) {
            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= 0 && position < cityList.size()) {
                        selectedCity = cityList.get(position);
                        onCitySelected(context, selectedCity);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        if (districtSpinner != null) {
            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= 0 && position < districtList.size()) {
                        selectedDistrict = districtList.get(position);
                    } else {
                        selectedDistrict = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
     */
    private void togglePicker() {
        if (pickerContainer != null) {
            pickerContainer.setVisibility(
                    pickerContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * enqueue returns at once. OkHttp delivers the result to the callback on a background thread,
     * together with this dialog and the context.
     */
    private void fetchCityData(final Context context) {
        Request request = new Request.Builder().url(CITY_DATA_URL).build();
        httpClient.newCall(request).enqueue(new CityDataCallback(this, context));
    }

    /**
     * A province with null children is treated as empty. The first city is then selected and
     * cascaded. With no cities, null is passed on so the district spinner and selectedDistrict are
     * cleared too.
     */
    private void onProvinceSelected(Context context, CityNode province) {
        cityList = province.getChildren();
        if (cityList == null) {
            cityList = new ArrayList();
        }
        fillSpinner(context, citySpinner, cityList);
        if (!cityList.isEmpty()) {
            selectedCity = cityList.get(0);
            onCitySelected(context, selectedCity);
        } else {
            selectedCity = null;
            onCitySelected(context, null);
        }
    }

    /**
     * Same pattern one level down: null city or null children becomes an empty district list and a
     * null selectedDistrict, otherwise the first district is preselected.
     */
    private void onCitySelected(Context context, CityNode city) {
        if (city != null) {
            districtList = city.getChildren();
        } else {
            districtList = null;
        }
        if (districtList == null) {
            districtList = new ArrayList();
        }
        fillSpinner(context, districtSpinner, districtList);
        if (!districtList.isEmpty()) {
            selectedDistrict = districtList.get(0);
        } else {
            selectedDistrict = null;
        }
    }

    /**
     * ArrayAdapter shows each CityNode through its toString, not getLabel. A null spinner is
     * skipped, but items must be non-null.
     */
    private void fillSpinner(Context context, Spinner spinner, List<CityNode> items) {
        if (spinner == null) {
            return;
        }
        ArrayAdapter<CityNode> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * An empty query drops the place parameter entirely. Otherwise it is percent-encoded, so "A,
     * B" becomes "place=A%2C%20B".
     */
    private void requestWeather(Context context, String query) {
        String url;
        if (!query.isEmpty()) {
            url = WEATHER_API_URL + "?place=" + Uri.encode(query);
        } else {
            url = WEATHER_API_URL;
        }
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new WeatherCallback(this, context));
    }

    /**
     * Returns without touching any view when forecast is null or empty. It changes views, so it
     * has to run on the UI thread.
     */
    private void renderWeather(Context context, String location, JSONArray forecast) {
        if (forecast == null || forecast.length() == 0) {
            return;
        }
        TextView tvLocation = this.dialogView.findViewById(R.id.tv_location);
        if (tvLocation != null) {
            tvLocation.setText(location);
        }
        // The second entry is shown as today when there is more than one
        JSONObject today = forecast.length() > 1 ? forecast.optJSONObject(1) : forecast.optJSONObject(0);
        // The range text puts wendu2 before wendu1, and the large temperature shows wendu1 alone.
        if (today != null) {
            TextView tvTodayTemp = this.dialogView.findViewById(R.id.tv_today_temp);
            TextView tvTodayDesc = this.dialogView.findViewById(R.id.tv_today_desc);
            TextView tvTodayRange = this.dialogView.findViewById(R.id.tv_today_range);
            ImageView ivTodayIcon = this.dialogView.findViewById(R.id.iv_today_icon);
            if (tvTodayTemp != null) {
                tvTodayTemp.setText(today.optString("wendu1"));
            }
            if (tvTodayDesc != null) {
                tvTodayDesc.setText(today.optString("wea1"));
            }
            if (tvTodayRange != null) {
                tvTodayRange.setText(today.optString("wendu2") + " ~ " + today.optString("wendu1"));
            }
            if (ivTodayIcon != null) {
                Glide.with(context).load(today.optString("img1")).into(ivTodayIcon);
            }
        }
        // The three lists grow together, one entry per non-null day, so the chart always gets
        // lists of equal length. If ll_forecast_list is missing, the chart gets empty lists.
        List<Integer> highTemps = new ArrayList<>();
        List<Integer> lowTemps = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        LinearLayout llForecastList = this.dialogView.findViewById(R.id.ll_forecast_list);
        if (llForecastList != null) {
            llForecastList.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Caps the rows at seven: ten entries give seven rows and three entries give three.
            int maxCount = Math.min(forecast.length(), 7);
            for (int i = 0; i < maxCount; i++) {
                JSONObject day = forecast.optJSONObject(i);
                if (day != null) {
                    String temp1 = day.optString("wendu1");
                    String temp2 = day.optString("wendu2");
                    String week1 = day.optString("week1");
                    String date = day.optString("week2");
                    // week2 is preferred and the date field is only a fallback, used when week2 is
                    // empty or absent.
                    if (date.isEmpty()) {
                        date = day.optString("date");
                    }
                    // A temperature that fails to parse is plotted as 0, while the row still shows
                    // the raw text.
                    highTemps.add(parseTemperature(temp1));
                    lowTemps.add(parseTemperature(temp2));
                    dates.add(date);
                    View item = inflater.inflate(R.layout.item_weather_forecast, llForecastList, false);
                    TextView tvWeek = item.findViewById(R.id.tv_week);
                    TextView tvDate = item.findViewById(R.id.tv_date);
                    ImageView ivIcon1 = item.findViewById(R.id.iv_icon1);
                    ImageView ivIcon2 = item.findViewById(R.id.iv_icon2);
                    TextView tvDesc1 = item.findViewById(R.id.tv_desc1);
                    TextView tvDesc2 = item.findViewById(R.id.tv_desc2);
                    TextView tvHigh = item.findViewById(R.id.tv_high);
                    TextView tvLow = item.findViewById(R.id.tv_low);
                    tvWeek.setText(week1);
                    tvDate.setText(date);
                    tvDesc1.setText(day.optString("wea1"));
                    tvDesc2.setText(day.optString("wea2"));
                    tvHigh.setText(temp1);
                    tvLow.setText(temp2);
                    Glide.with(context).load(day.optString("img1")).into(ivIcon1);
                    Glide.with(context).load(day.optString("img2")).into(ivIcon2);
                    // Row index 1, the same day as the header when there are two or more entries,
                    // gets a fixed opaque background and skips text theming. Every other row is
                    // themed for night mode.
                    if (i == 1) {
                        item.setBackgroundColor(0xfff0f8ff);
                    } else {
                        applyTextNightTheme(item);
                    }
                    llForecastList.addView(item);
                }
            }
        }
        WeatherChartView weatherChart = this.dialogView.findViewById(R.id.weather_chart);
        if (weatherChart != null) {
            weatherChart.setData(highTemps, lowTemps, dates);
        }
    }

    /**
     * Static helpers take the dialog explicitly and expose its private methods and fields to
     * package-level code. Note that setCities writes provinceList, while getCities reads cityList.
     */
    static void callFillSpinner(WeatherDialog dialog, Context context, Spinner spinner, List list) {
        dialog.fillSpinner(context, spinner, list);
    }

    static void callOnCitySelected(WeatherDialog dialog, Context context, CityNode cityNode) {
        dialog.onCitySelected(context, cityNode);
    }

    static void callOnProvinceSelected(WeatherDialog dialog, Context context, CityNode cityNode) {
        dialog.onProvinceSelected(context, cityNode);
    }

    static void callRenderWeather(WeatherDialog dialog, Context context, String str, JSONArray jSONArray) {
        dialog.renderWeather(context, str, jSONArray);
    }

    static List getCities(WeatherDialog dialog) {
        return dialog.cityList;
    }

    static List getDistricts(WeatherDialog dialog) {
        return dialog.districtList;
    }

    /**
     * Returns an empty string when nothing was saved, which makes requestWeather call the base URL
     * without a place.
     */
    static String getSavedLocation(Context context) {
        return loadSavedLocation(context);
    }

    static CityNode getSelectedCity(WeatherDialog dialog) {
        return dialog.selectedCity;
    }

    static CityNode getSelectedProvince(WeatherDialog dialog) {
        return dialog.selectedProvince;
    }

    static List getProvinces(WeatherDialog dialog) {
        return dialog.provinceList;
    }

    static void requestWeatherOf(WeatherDialog dialog, Context context, String place) {
        dialog.requestWeather(context, place);
    }

    static List getRootNodes(WeatherDialog dialog) {
        return dialog.rootNodes;
    }

    static Spinner getProvinceSpinner(WeatherDialog dialog) {
        return dialog.provinceSpinner;
    }

    private static void saveCustomLocation(Context context, String location) {
        AppSettings.putString(PREF_WEATHER_LOCATION, location);
    }

    private static String loadSavedLocation(Context context) {
        return AppSettings.getString(PREF_WEATHER_LOCATION, "");
    }

    static void setCities(WeatherDialog dialog, List list) {
        dialog.provinceList = list;
    }

    static void setRootNodes(WeatherDialog dialog, List list) {
        dialog.rootNodes = list;
    }

    static void setSelectedCity(WeatherDialog dialog, CityNode cityNode) {
        dialog.selectedCity = cityNode;
    }

    static void setSelectedDistrict(WeatherDialog dialog, CityNode cityNode) {
        dialog.selectedDistrict = cityNode;
    }

    static void setSelectedProvince(WeatherDialog dialog, CityNode cityNode) {
        dialog.selectedProvince = cityNode;
    }

    /**
     * May be set any time before confirm; a null listener just skips the notification.
     */
    public void setOnLocationUpdatedListener(LocationListener listener) {
        this.locationListener = listener;
    }

    /**
     * Each call inflates a fresh view and starts a new city download. Order matters: dialogView
     * must exist before initViews, and night mode is applied before the layer shows.
     */
    public void show4(final Context context) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_weather, null);
        LinearLayout locationContainer = dialogView.findViewById(R.id.ll_location_container);
        View btnClose = dialogView.findViewById(R.id.btn_close);
        initViews(context);
        if (locationContainer != null) {
            locationContainer.setOnClickListener(v -> togglePicker());
        }
        applyNightMode(dialogView);
        final DialogLayer dialogLayer = AnyLayer.dialog(context);
        dialogLayer.setContentView(dialogView)
                .setGravity(Gravity.CENTER)
                .setBackgroundDimDefault()
                .addOnBindDataListener(new Layer.OnBindDataListener() {
                    @Override
                    public void onBindData(Layer layer) {
                        // Runs whenever the layer binds its data and reloads weather for the
                        // stored place, or the default place when none is stored.
                        String savedLocation = WeatherDialog.getSavedLocation(context);
                        WeatherDialog.requestWeatherOf(WeatherDialog.this, context, savedLocation);
                    }
                }).show();
        // Attached after show() and only dismisses the layer; picker state lives on in this object
        // until show4 runs again.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayer.dismiss();
            }
        });
    }
}
