package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.norvanex.rainhome.beans.CityNode;

import java.util.ArrayList;

/**
 * Province spinner of the weather location picker: fills the city spinner with the province's
 * cities and selects the first one, which refills the districts.
 */
public final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
    public final WeatherDialog owner;
    public final Context context;

    public ProvinceSelectedListener(WeatherDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WeatherDialog dialog = this.owner;
        if (position < 0 || position >= dialog.provinces.size()) {
            return;
        }
        CityNode province = dialog.provinces.get(position);
        dialog.selectedProvince = province;
        dialog.cities = province.getChildren();
        if (dialog.cities == null) {
            dialog.cities = new ArrayList<>();
        }
        WeatherDialog.populateSpinner(context, dialog.citySpinner, dialog.cities);
        dialog.selectedCity = dialog.cities.isEmpty() ? null : dialog.cities.get(0);
        dialog.updateDistricts(context, dialog.selectedCity);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
