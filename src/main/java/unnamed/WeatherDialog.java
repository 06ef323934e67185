/*
 * Builds and shows a weather dialog with a province, city and district picker and a forecast area.
 * show inflates the layout, wires the picker and button listeners, starts a city list download,
 * applies light or night colours, and opens a centred dialog layer whose bind step fetches weather
 * for the saved location. rootView is shared state read by WeatherCallback and
 * WeatherUpdateRunnable, so show must run before fetchWeather or any of their callbacks.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.CityNode;
import com.norvanex.rainhome.widget.WeatherChartView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class WeatherDialog {
    /**
     * One client is shared by every dialog instance for both the city list and the weather
     * requests.
     */
    public static final OkHttpClient httpClient = new OkHttpClient();
    public View rootView;
    public OnLocationUpdatedListener listener;

    // Picker controls
    public LinearLayout pickerContainer;
    public Spinner provinceSpinner;
    public Spinner citySpinner;
    public Spinner districtSpinner;
    public Button confirmButton;

    // Data
    public List<CityNode> provinces = new ArrayList<>();
    public ArrayList cityData = new ArrayList<>();
    public List<CityNode> cities = new ArrayList<>();
    public List<CityNode> districts = new ArrayList<>();
    
    public CityNode selectedProvince;
    public CityNode selectedCity;
    public CityNode selectedDistrict;
    
    /**
     * Read only by show and applyTheme, so changing it later does not recolour views that are
     * already themed.
     */
    public boolean nightMode = false;

    public interface OnLocationUpdatedListener {
        void onLocationUpdated();
    }

    public void setOnLocationUpdatedListener(OnLocationUpdatedListener listener) {
        this.listener = listener;
    }

    public void show(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_weather, null);

        // Find views
        LinearLayout locationContainer = rootView.findViewById(R.id.ll_location_container);
        View btnClose = rootView.findViewById(R.id.btn_close);
        pickerContainer = rootView.findViewById(R.id.ll_picker_container);
        provinceSpinner = rootView.findViewById(R.id.spinner_province);
        citySpinner = rootView.findViewById(R.id.spinner_city);
        districtSpinner = rootView.findViewById(R.id.spinner_district);
        confirmButton = rootView.findViewById(R.id.btn_picker_confirm);
        Button btnCancel = rootView.findViewById(R.id.btn_picker_cancel);

        // Setup listeners
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new DispatchClickListener(this, 1));
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new WeatherLocationClickListener(this, context));
        }

        // Like the buttons, each spinner is optional in the layout, and a missing one simply gets
        // no listener.
        if (provinceSpinner != null) {
            provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this, context));
        }

        if (citySpinner != null) {
            citySpinner.setOnItemSelectedListener(new CitySelectListener(this, context));
        }

        if (districtSpinner != null) {
            districtSpinner.setOnItemSelectedListener(new DistrictSelectedListener(this));
        }

        // Load city data
        String cityDataUrl = "https://m.browser.example/cityData.json";
        Request cityDataRequest = new Request.Builder()
                .url(cityDataUrl)
                .build();

        // The city list loads asynchronously, so the spinners may still be empty when the dialog
        // first appears.
        httpClient.newCall(cityDataRequest).enqueue(new CityDataCallback(this, context));

        if (locationContainer != null) {
            locationContainer.setOnClickListener(new DispatchClickListener(this, 1));
        }

        // Apply theme
        if (rootView != null) {
            CardView cardContainer = rootView.findViewById(R.id.card_view_container);
            // Only direct CardView children of the root and their direct ScrollView children get
            // the background colour; deeper views are left to applyTheme.
            if (rootView instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) rootView;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View v = vg.getChildAt(i);
                    if (v instanceof CardView) {
                        ((CardView) v).setCardBackgroundColor(nightMode ? android.graphics.Color.parseColor("#1E1E1E") : android.graphics.Color.WHITE);
                        ViewGroup cardGroup = (ViewGroup) v;
                        for (int j = 0; j < cardGroup.getChildCount(); j++) {
                            View cv = cardGroup.getChildAt(j);
                            if (cv instanceof android.widget.ScrollView) {
                                cv.setBackgroundColor(nightMode ? android.graphics.Color.parseColor("#1E1E1E") : android.graphics.Color.WHITE);
                            }
                        }
                    }
                }
            }
            applyTheme(rootView);
            
            // Apply night mode to chart
            WeatherChartView chartView = rootView.findViewById(R.id.weather_chart);
            if (chartView != null) {
                chartView.setNightMode(nightMode);
            }
        }

        per.goweii.anylayer.dialog.DialogLayer dialogLayer = new per.goweii.anylayer.dialog.DialogLayer(context);
        dialogLayer.setContentView(rootView);
        dialogLayer.setGravity(Gravity.CENTER);
        dialogLayer.setBackgroundDimDefault();
        // Weather is fetched each time the layer binds its data, using the saved custom location;
        // the default empty string requests weather without a place parameter.
        dialogLayer.addOnBindDataListener(new per.goweii.anylayer.Layer.OnBindDataListener() {
            @Override
            public final void onBindData(per.goweii.anylayer.Layer layer) {
                String stringDecode = KeyValueStore2.store.decodeString("weather-custom-location", "");
                fetchWeather(context, stringDecode);
            }
        });
        dialogLayer.show();
        // The close listener needs the layer, so it is attached only after the layer is built.
        btnClose.setOnClickListener(new DismissClickListener(dialogLayer));
    }


    public void fetchWeather(Context context, String place) {
        String url;
        // An empty place omits the query parameter; otherwise the place is URI-encoded, so "New
        // York" is sent as New%20York.
        if (!place.isEmpty()) {
             url = "https://admin.service.example/api/hulian/getWeather?place=" + Uri.encode(place);
        } else {
             url = "https://admin.service.example/api/hulian/getWeather";
        }

        Request request = new Request.Builder()
                .url(url)
                .build();

        httpClient.newCall(request).enqueue(new WeatherCallback(this, context));
    }

    public void updateDistricts(Context context, CityNode city) {
        if (city != null) {
            districts = city.getChildren();
        } else {
            districts = null;
        }
        // A null city or a city without children yields an empty list, so the district spinner is
        // cleared and selectedDistrict becomes null; otherwise the first district is preselected.
        if (districts == null) {
            districts = new ArrayList<>();
        }
        populateSpinner(context, districtSpinner, districts);

        if (!districts.isEmpty()) {
            selectedDistrict = districts.get(0);
        } else {
            selectedDistrict = null;
        }
    }

    public static void populateSpinner(Context context, Spinner spinner, List items) {
        // Does nothing without a spinner; items are shown through the standard spinner layouts, so
        // each item's toString is its label.
        if (spinner == null) return;

        ArrayAdapter adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_item,
                items
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Recolours a view tree in place; since Button extends TextView, buttons take the text branch.
     */
    public void applyTheme(View v) {
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            int color = tv.getCurrentTextColor();
            // Only in night mode, and only for text whose current colour is exactly #333333,
            // #666666 or black, does the text turn white; other colours are kept, and nothing is
            // changed back in day mode.
            if (nightMode && (color == android.graphics.Color.parseColor("#333333") || color == android.graphics.Color.parseColor("#666666") || color == android.graphics.Color.BLACK)) {
                tv.setTextColor(android.graphics.Color.WHITE);
            }
        } else if (v instanceof ImageView) {
             ImageView iv = (ImageView) v;
            // Only the close icon is tinted: white at night and #666666 by day.
            if (iv.getId() == R.id.btn_close) {
                iv.setColorFilter(nightMode ? android.graphics.Color.WHITE : android.graphics.Color.parseColor("#666666"));
            }
        } else if (v instanceof ViewGroup) {
            // Containers are recursed into child by child, so nested text at any depth is reached.
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyTheme(vg.getChildAt(i));
            }
        }
    }
}
