package unnamed;

import java.util.List;

public final class ListCallbackInvoker implements ListenerSet.Event {
    public final AnalyticsListener.EventTime listener;
    public final List items;

    public ListCallbackInvoker(final AnalyticsListener.EventTime listener, final List items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public final void invoke(final Object o) {
        List items = this.items;
        ((AnalyticsListener) o).onCues(this.listener, items);
    }
}
