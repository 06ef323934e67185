/*
 * Holds an event time and a decoder name. invoke casts the listener it is given to
 * AnalyticsListener and passes these saved values to onVideoDecoderReleased.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

// 功能: 事件分发时以保存的参数通知监听器
public final class PropertyDispatcher implements ListenerSet.Event {
    public final AnalyticsListener.EventTime event;
    public final String value;
    
    public PropertyDispatcher(AnalyticsListener.EventTime event, String value) {
        this.event = event;
        this.value = value;
    }
    
    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).onVideoDecoderReleased(event, value);
    }
}
