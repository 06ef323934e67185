/*
 * Captures one load error with its event time, load info, media data, exception and cancel flag.
 * When accept is given a ContentRequestTask, it calls onLoadError with the window index and media
 * period id from eventTime.
 */
package unnamed;

import java.io.IOException;

public final class LoadErrorEvent implements ValueConsumer {
    public final ContentRequestTask.TaskArgs eventTime;
    public final ResponseSink loadEventInfo;
    public final Target2 mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorEvent(ContentRequestTask.TaskArgs eventTime, ResponseSink loadEventInfo, Target2 mediaLoadData, IOException error, boolean wasCanceled) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void accept(Object obj) {
        // Any other argument type fails this cast.
        ContentRequestTask eventListener = (ContentRequestTask) obj;
        ContentRequestTask.TaskArgs builder = this.eventTime;
        eventListener.onLoadError(builder.windowIndex, builder.mediaPeriodId, this.loadEventInfo, this.mediaLoadData, this.error, this.wasCanceled);
    }
}
