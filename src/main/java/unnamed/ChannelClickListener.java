/*
 * Click handler for one channel in an IPTV channel dialog. It closes the dialog, resets the
 * IptvActivity's lineErrors count to zero and plays the captured group, channel and index.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.norvanex.moduleplayer.events.IptvChannel;
import com.norvanex.moduleplayer.events.IptvGroup;
import com.norvanex.moduleplayer.superplay.IptvActivity;

public final class ChannelClickListener implements View.OnClickListener {
    public final IptvActivity activity;
    public final Dialog dialog;
    public final IptvGroup group;
    public final IptvChannel channel;
    public final int index;

    public ChannelClickListener(IptvActivity iptvActivity, Dialog dialog, IptvGroup iptvGroup, IptvChannel iptvChannel, int i) {
        this.activity = iptvActivity;
        this.dialog = dialog;
        this.group = iptvGroup;
        this.channel = iptvChannel;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.dialog.dismiss();
        IptvActivity activity = this.activity;
        // The counter is cleared before playChannel, so the newly chosen channel starts from zero
        // errors.
        activity.lineErrors = 0;
        activity.playChannel(this.group, this.channel, this.index);
    }
}
