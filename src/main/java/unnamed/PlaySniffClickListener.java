/*
 * Opens a bottom menu of three video orientation options, with the saved choice marked. The picked
 * index is stored under the VIDEOPOS key and then applied to the host: index 0 follows the
 * screen's current orientation, index 1 calls setPortraitMode with true, and any other index calls
 * it with false.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulefunc.R;

public final class PlaySniffClickListener implements View.OnClickListener
{
    public final VideoLayerHost host;

    public PlaySniffClickListener(final VideoLayerHost host)
    {
        this.host = host;
    }

    @Override
    public final void onClick(View v)
    {
        final VideoLayerHost videoLayerHost = host;

        // The stored index decides which option markCheckedOption flags in the menu, so the menu
        // reflects the last saved pick.
        int VIDEOPOS = MmkvPrefs.getInt(0, "VIDEOPOS");

        String option0 = videoLayerHost.context.getString(R.string.play_sniff_v_0);
        String option1 = videoLayerHost.context.getString(R.string.play_sniff_v_1);
        String option2 = videoLayerHost.context.getString(R.string.play_sniff_v_2);

        final Context context = videoLayerHost.context;

        String[] menuItems = BrowserUtils.markCheckedOption(VIDEOPOS, new String[]{option0, option1, option2});

        BottomMenu bottomMenu = BottomMenu.show((AppCompatActivity) context, menuItems, new OnMenuItemClickListener()
        {
            @Override // com.kongzue.dialog.interfaces.OnMenuItemClickListener
            public final void onClick(String name, int index)
            {
                // The index is saved before it is applied, so the next time the menu opens it
                // shows this choice.
                MmkvPrefs.putInt(index, "VIDEOPOS");

                if (index == 0)
                {
                    int i = ScreenUtils.NONE;
                    // Configuration.ORIENTATION_LANDSCAPE is 2, so option 0 passes true unless the
                    // screen is landscape right now.
                    videoLayerHost.setPortraitMode(context.getResources().getConfiguration().orientation != 2);
                }
                else if (index == 1)
                {
                    videoLayerHost.setPortraitMode(true);
                }
                else
                {
                    videoLayerHost.setPortraitMode(false);
                }
            }
        });
        bottomMenu.setTitle(context.getString(R.string.play_sniff_0));
    }
}
