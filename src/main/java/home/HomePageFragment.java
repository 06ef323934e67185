/*
 * Basic home page fragment that inflates the home_page layout once. After the inherited listeners
 * are bound, it makes the left button open search according to the SEARCHSTYLE setting.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import unnamed.HomeFragment3;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulemain.R;
import settings.SettingsStore;

public class HomePageFragment extends fragments.HomeFragment implements HomeFragment3 {

    @Override
    public void bindListeners() {
        super.bindListeners();

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored 0 posts the DIFINEDFUC event with "25" and returns; any other value, or
                // the default 1, opens search with an empty query.
                if (SettingsStore.getInt("SEARCHSTYLE", 1) == 0) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "25"));
                    return;
                }
                app.bookmark.ActivityLauncher.getInstance().openSearch(hostContext, "");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.home_page, container, false);

            attachHomeRoot();

        }
        return rootView;
    }


    @Override
    public void updateNoticeColor(boolean nightMode) {
        // With no view yet there is nothing to update, so the inherited update is skipped.
        if (rootView == null) {
            return;
        }
        super.updateNoticeColor(nightMode);

    }
}
