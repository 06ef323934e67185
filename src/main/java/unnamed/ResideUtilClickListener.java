package unnamed;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

/**
 * Each click posts a new ResideUtil HomeActivityEvent with a null payload.
 */
public final class ResideUtilClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        w92.b().i(new HomeActivityEvent(HomeActivityEvent.Type.ResideUtil, null));
    }
}
