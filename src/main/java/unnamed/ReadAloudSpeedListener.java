/*
 * On click, shows a floating menu of six playback speeds. The chosen speed is shown without its
 * prefix, parsed to a float and stored under "READLOUDSPEED". If ReadAloudService.C is set,
 * ReadAloudService.c is called, a resumeService intent may be sent, the play button shows the
 * pause image and the host is marked as playing.
 */
package unnamed;

import com.norvanex.modulebase.views.pullListView.FloatMenu;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bifan.txtreaderlib.R;
import com.bifan.txtreaderlib.read.ReadAloudService;

public final class ReadAloudSpeedListener implements View.OnClickListener{

    public final ReadAloudController host;
    public final TextView speedView;

    public ReadAloudSpeedListener(final ReadAloudController host, final TextView speedView) {
        this.host = host;
        this.speedView = speedView;
    }


    @Override
    public final void onClick(View view) {
        // The localized prefix is kept in a variable so that it can be stripped from the chosen
        // label later.
        var speedPrefix = host.context.getString(R.string.speed_f);
        var speeds = new String[]{
                speedPrefix + "x0.5",
                speedPrefix + "x1",
                speedPrefix + "x1.5",
                speedPrefix + "x2.0",
                speedPrefix + "x3.0",
                speedPrefix + "x4.0"
        };
        new FloatMenu(host.rootView, speeds, new FloatMenu.OnItemClickListener() {
            @Override
            public final void onItemClick(int clickPos) {
                // For example, prefix plus "x1.5" is shown as "x1.5".
                speedView.setText(speeds[clickPos].replace(speedPrefix, ""));
                var speedValue = speeds[clickPos].replace(speedPrefix, "");
                // Removing the x leaves a plain number: "x2.0" becomes 2.0f. The prefix is
                // stripped first, so the only x left is the marker.
                float speed = Float.parseFloat(speedValue.replace("x", ""));
                MmkvPrefs.getStore().encode("READLOUDSPEED", speed);
                if (ReadAloudService.C) {
                    ReadAloudService.c(host.context);
                    Context context = host.context;
                    // C is read again after c has run, so the resume intent is sent only if it is
                    // still set.
                    if (ReadAloudService.C) {
                        Intent intent = new Intent(context, ReadAloudService.class);
                        intent.setAction("resumeService");
                        context.startService(intent);
                    }
                    ((ImageView) host.rootView.findViewById(R.id.iv_play)).setImageResource(R.drawable.player_pause);
                    host.isPlaying = true;
                }
            }

        }, 2);

    }
}
