/*
 * Play/pause toggle for the read-aloud player. When playing, a click calls ReadAloudService.c with
 * the activity and shows the play icon. Otherwise, an index of -99 is reset to -1 and playNext is
 * called, a resumeService intent is sent when ReadAloudService.C is true, and the pause icon is
 * shown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bifan.txtreaderlib.R;
import com.bifan.txtreaderlib.read.ReadAloudService;

public final class PlayButtonClickListener implements View.OnClickListener {

    public final DanmuPlayer player;
    public final View view;

    public PlayButtonClickListener(DanmuPlayer player, View view) {
        this.player = player;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        DanmuPlayer p = this.player;
        Context context = p.activity;
        if (p.playing) {
            ReadAloudService.c(context);
            ((ImageView)this.view).setImageResource(R.drawable.player_play2);
        } else {
            if (p.index == -99) {
                p.setIndex(-1);
                p.playNext();
            }
            
            if (ReadAloudService.C) {
                Intent intent = new Intent(context, ReadAloudService.class);
                intent.setAction("resumeService");
                context.startService(intent);
            }
            ((ImageView)this.view).setImageResource(R.drawable.player_pause);
        }

        // Flipped only after the branch above has read the old state.
        p.playing = !p.playing;
    }
}
