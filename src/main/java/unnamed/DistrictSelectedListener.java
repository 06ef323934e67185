package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * District spinner of the weather location picker: keeps the chosen district; a position outside
 * the list clears it.
 */
public final class DistrictSelectedListener implements AdapterView.OnItemSelectedListener {
    public final WeatherDialog owner;

    public DistrictSelectedListener(WeatherDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WeatherDialog dialog = this.owner;
        dialog.selectedDistrict = position >= 0 && position < dialog.districts.size() ? dialog.districts.get(position) : null;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
