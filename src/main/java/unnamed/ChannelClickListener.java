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

    public ChannelClickListener(IptvActivity activity, Dialog dialog, IptvGroup group, IptvChannel channel, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.group = group;
        this.channel = channel;
        this.index = index;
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
