/*
 * Reacts to a selection in a WeatherDialog's city spinner. It stores the chosen CityNode on the
 * dialog and asks the dialog to rebuild its districts for that city.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.norvanex.rainhome.beans.CityNode;

public final class CitySelectListener implements AdapterView.OnItemSelectedListener {
    public final Context context;
    public final WeatherDialog owner;

    public CitySelectListener(WeatherDialog weatherDialog, Context context) {
        this.owner = weatherDialog;
        this.context = context;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions outside the list are ignored, such as -1 or an index past a list that has
        // shrunk. This avoids an IndexOutOfBoundsException from cities.get.
        if (position >= 0) {
            WeatherDialog weatherDialog = this.owner;
            if (position < weatherDialog.cities.size()) {
                CityNode cityNode = weatherDialog.cities.get(position);
                // selectedCity is set first, so updateDistricts already sees the new choice.
                weatherDialog.selectedCity = cityNode;
                weatherDialog.updateDistricts(this.context, cityNode);
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
