/*
 * A deferred task that starts playback of a channel in an IptvActivity, using the group and list
 * position captured when the task was created.
 */
package unnamed;

import com.norvanex.moduleplayer.events.IptvChannel;
import com.norvanex.moduleplayer.events.IptvGroup;
import com.norvanex.moduleplayer.superplay.IptvActivity;

public final class ChannelSwitchTask implements Runnable
{
  public final IptvActivity activity;
  public final IptvChannel channel;
  public final IptvGroup group;
  public final int position;

  public ChannelSwitchTask(IptvActivity activity, IptvChannel channel, IptvGroup group, int position)
  {
    this.activity = activity;
    this.channel = channel;
    this.group = group;
    this.position = position;
  }

  @Override
  public final void run()
  {
    // The reference comparison means a task that runs after the activity's current channel has
    // changed does nothing.
    if (activity.currentChannel == channel)
      activity.playChannel(group, channel, position);
  }
}
