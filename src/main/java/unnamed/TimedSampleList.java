/*
 * Keeps SegmentTimeWindow entries sorted by start time and answers playback queries about them:
 * the segments showing at a time, the next and previous times the shown segments change, and
 * discarding windows that are already over. createOutputStream opens a request's output, layers
 * listener and wrapper streams over it, and records the base file stream in a holder. The shared
 * items field is read as an ArrayList by the sample methods and as an OutputHolder array by
 * createOutputStream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class TimedSampleList implements SampleList {
    /**
     * Set to an ArrayList by the capacity constructor; null after the no-argument constructor.
     */
    public Object items;

    public TimedSampleList() {
    }

    @Override
    public final boolean add2(SegmentTimeWindow segmentTimeWindow, long timeUs) {
        ArrayList arrayList = (ArrayList) this.items;
        long startUs = segmentTimeWindow.startUs;
        Assertions.checkArgument(startUs != -9223372036854775807L);
        boolean startsBefore = segmentTimeWindow.startUs <= timeUs;
        long endUs = segmentTimeWindow.endUs;
        boolean isShowing = startsBefore && (endUs == -9223372036854775807L || timeUs < endUs);
        int size = arrayList.size() - 1;
        while (true) {
            if (size >= 0) {
                if (startUs >= ((SegmentTimeWindow) arrayList.get(size)).startUs) {
                    arrayList.add(size + 1, segmentTimeWindow);
                    break;
                }
                if (((SegmentTimeWindow) arrayList.get(size)).startUs <= timeUs) {
                    isShowing = false;
                }
                size--;
            } else {
                arrayList.add(0, segmentTimeWindow);
                break;
            }
        }
        return isShowing;
    }

    @Override
    public final com.google.common.collect.o getCues(long timeUs) {
        int findFirstIndexAfter = findFirstIndexAfter(timeUs);
        if (findFirstIndexAfter == 0) {
            return com.google.common.collect.o.of();
        }
        ArrayList arrayList = (ArrayList) this.items;
        long endUs = ((SegmentTimeWindow) arrayList.get(findFirstIndexAfter - 1)).endUs;
        return (endUs == -9223372036854775807L || timeUs < endUs) ? ((SegmentTimeWindow) arrayList.get(findFirstIndexAfter - 1)).segments : com.google.common.collect.o.of();
    }

    @Override
    public final long getNextSampleTime(long currentRelativeTimeUs) {
        ArrayList arrayList = (ArrayList) this.items;
        if (arrayList.isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (currentRelativeTimeUs < ((SegmentTimeWindow) arrayList.get(0)).startUs) {
            return ((SegmentTimeWindow) arrayList.get(0)).startUs;
        }
        for (int i = 1; i < arrayList.size(); i++) {
            SegmentTimeWindow segmentTimeWindow = (SegmentTimeWindow) arrayList.get(i);
            long startUs = segmentTimeWindow.startUs;
            long nextStartUs = segmentTimeWindow.startUs;
            if (currentRelativeTimeUs < startUs) {
                long previousEndUs = ((SegmentTimeWindow) arrayList.get(i - 1)).endUs;
                return (previousEndUs == -9223372036854775807L || previousEndUs <= currentRelativeTimeUs || previousEndUs >= nextStartUs) ? nextStartUs : previousEndUs;
            }
        }
        long lastEndUs = ((SegmentTimeWindow) CollectionUtils2.last(arrayList)).endUs;
        return (lastEndUs == -9223372036854775807L || currentRelativeTimeUs >= lastEndUs) ? Long.MIN_VALUE : lastEndUs;
    }

    @Override
    public final long getPreviousSampleTime(long currentRelativeTimeUs) {
        ArrayList arrayList = (ArrayList) this.items;
        if (arrayList.isEmpty() || currentRelativeTimeUs < ((SegmentTimeWindow) arrayList.get(0)).startUs) {
            return -9223372036854775807L;
        }
        for (int i = 1; i < arrayList.size(); i++) {
            long startUs = ((SegmentTimeWindow) arrayList.get(i)).startUs;
            if (currentRelativeTimeUs == startUs) {
                return startUs;
            }
            if (currentRelativeTimeUs < startUs) {
                SegmentTimeWindow segmentTimeWindow = (SegmentTimeWindow) arrayList.get(i - 1);
                long endUs = segmentTimeWindow.endUs;
                return (endUs == -9223372036854775807L || endUs > currentRelativeTimeUs) ? segmentTimeWindow.startUs : endUs;
            }
        }
        SegmentTimeWindow lastWindow = (SegmentTimeWindow) CollectionUtils2.last(arrayList);
        long lastEndUs = lastWindow.endUs;
        return (lastEndUs == -9223372036854775807L || currentRelativeTimeUs < lastEndUs) ? lastWindow.startUs : lastEndUs;
    }

    @Override
    public final void discardTo(long startRelativeTimeUs) {
        ArrayList arrayList = (ArrayList) this.items;
        int findFirstIndexAfter = findFirstIndexAfter(startRelativeTimeUs);
        if (findFirstIndexAfter == 0) {
            return;
        }
        long endUs = ((SegmentTimeWindow) arrayList.get(findFirstIndexAfter - 1)).endUs;
        arrayList.subList(0, (endUs == -9223372036854775807L || endUs >= startRelativeTimeUs) ? findFirstIndexAfter - 1 : findFirstIndexAfter).clear();
    }

    @Override
    public final void clear() {
        ((ArrayList) this.items).clear();
    }

    /**
     * Linear scan that returns the index of the first window starting strictly after the time, or
     * the size if there is none. A result of 0 means no window has started.
     */
    public final int findFirstIndexAfter(long currentRelativeTimeUs) {
        ArrayList arrayList = (ArrayList) this.items;
        for (int i = 0; i < arrayList.size(); i++) {
            if (currentRelativeTimeUs < ((SegmentTimeWindow) arrayList.get(i)).startUs) {
                return i;
            }
        }
        return arrayList.size();
    }

    public final Object removeLast() {
        ArrayList arrayList = (ArrayList) this.items;
        return arrayList.remove(arrayList.size() - 1);
    }

    public final void addLast(Object obj) {
        ((ArrayList) this.items).add(obj);
    }

    /**
     * Builds the stream stack in list order, innermost first, then reverses the list so index 0 is
     * the outermost stream returned to the caller.
     */
    public final Object createOutputStream(ResolvedRequest resolvedRequest) throws IOException {
        OutputStream baseStream = resolvedRequest.config.openOutput(resolvedRequest.uri);
        try {
        ArrayList arrayList = new ArrayList();
        arrayList.add(baseStream);
        ArrayList monitors = resolvedRequest.items;
        if (!monitors.isEmpty()) {
            int mode = ListeningOutputStream.DEFAULT_MODE;
            ArrayList listeners = new ArrayList();
            for (StreamMonitor monitor : (ArrayList<StreamMonitor>) monitors) {
                OutputListener listener = monitor.outputListener();
                if (listener != null) {
                    listeners.add(listener);
                }
            }
            ListeningOutputStream listeningStream;
            if (!listeners.isEmpty()) {
                listeningStream = new ListeningOutputStream(baseStream, listeners);
            } else {
                listeningStream = null;
            }
            if (listeningStream != null) {
                arrayList.add(listeningStream);
            }
        }
        // Each wrapper wraps the current last element, so wrappers stack in iteration order and
        // later ones end up outermost.
        Iterator iterator = resolvedRequest.owner.iterator();
        while (iterator.hasNext()) {
            arrayList.add(((StreamWrapper) iterator.next()).wrapForWrite((OutputStream) CoroutineFailureReporter.lastOf(arrayList)));
        }
        Collections.reverse(arrayList);
        OutputHolder[] holders = (OutputHolder[]) this.items;
        // The first holder records the base stream and the outermost stream, but only when the
        // base stream is a FileOutput.
        if (holders != null) {
            OutputHolder outputHolder = holders[0];
            outputHolder.getClass();
            OutputStream outputStream = (OutputStream) CoroutineFailureReporter.lastOf(arrayList);
            if (outputStream instanceof FileOutput) {
                outputHolder.fileOutput = (FileOutput) outputStream;
                outputHolder.stream = (OutputStream) arrayList.get(0);
            }
        }
        return (OutputStream) arrayList.get(0);
        } catch (Throwable t) {
            try {
                baseStream.close();
            } catch (IOException e) {
                t.addSuppressed(e);
            }
            throw t;
        }
    }

    public TimedSampleList(int initialCapacity) {
        this.items = new ArrayList(initialCapacity);
    }
}
