/*
 * Delivers an audio-decoder-released event to the AnalyticsListener it is invoked on, carrying its
 * EventTime and the decoder name.
 */
package unnamed;

public final class EventInvoker implements ListenerSet.Event
{
	public final AnalyticsListener.EventTime key;
	public final String name;

	public EventInvoker(AnalyticsListener.EventTime key, String name, long unusedLong1, long unusedLong2)
	{
		this.key = key;
		this.name = name;
	}

	@Override
	public final void invoke(Object target)
	{
		final String name = this.name;
		((AnalyticsListener) target).onAudioDecoderReleased(key, name);
	}
}
