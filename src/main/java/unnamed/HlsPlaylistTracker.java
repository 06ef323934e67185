/*
 * Loads a single HLS media playlist through a Loader and keeps refreshing it on a timer.
 * loadPlaylist adds pathway and throughput query parameters to manifestUri and starts a load whose
 * results arrive in PlaylistLoadCallbacks. A completed load stores lastPlaylist, posts it to
 * handler, re-bases manifestUri and schedules the next refresh; an error schedules a retry delay
 * or, for HTTP 410, stops everything. Callbacks act only while started is true, and each reports a
 * load event with data type 8 to eventDispatcher. The non-final fields must be assigned from
 * outside before loadPlaylist or any callback runs.
 */
package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class HlsPlaylistTracker {
    public final HlsDataSourceFactory dataSourceFactory;
    /**
     * Assigned outside this class; each callback null-checks it with getClass before dispatching.
     */
    public ContentRequestTask.TaskArgs eventDispatcher;
    public HandlerWrapper2 refreshTimer;
    public final PlaylistLoadCallbacks loaderCallbacks;
    public Loader loader;
    public PlaylistVariants.VariantBuilder variantBuilder;
    public final HandlerWrapper handler;
    public HlsMediaPlaylist lastPlaylist;
    public Uri manifestUri;

    /**
     * Gates loadPlaylist and every callback: while it is false, callbacks ignore results and
     * onLoadError returns DONT_RETRY without scheduling anything.
     */
    public boolean started;

    public final class PlaylistLoadCallbacks implements Loader.Callback {
        @Override
        public final void onUpstreamDiscarded(Loader.Loadable loadable, long elapsedMs, long durationUs, int count) {
            ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
            HlsPlaylistTracker hlsPlaylistTracker = HlsPlaylistTracker.this;
            if (hlsPlaylistTracker.started) {
                ResponseSink loadEventInfo = HlsPlaylistTracker.toLoadEventInfo(parsingLoadable, elapsedMs, durationUs);
                ContentRequestTask.TaskArgs taskArgs = hlsPlaylistTracker.eventDispatcher;
                taskArgs.getClass();
                long time = Constants.convertTime(-9223372036854775807L);
                taskArgs.post(new EventForwarder(taskArgs, loadEventInfo, new Target2(8, -1, null, 0, null, time, time), count));
            }
        }

        @Override
        public final Loader.LoadErrorAction onLoadError(Loader.Loadable loadable, long elapsedMs, long durationUs, IOException iOException, int count) {
            ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
            // The sentinel value means no retry. Only the 410 path leaves it in place, since every
            // other branch stores a real millisecond delay.
            long delay = -9223372036854775807L;
            HlsPlaylistTracker hlsPlaylistTracker = HlsPlaylistTracker.this;
            if (!hlsPlaylistTracker.started) {
                return Loader.DONT_RETRY;
            }
            // Errors without an HTTP status map to Integer.MAX_VALUE and so take the generic
            // branch.
            int responseCode = iOException instanceof HttpDataSource.InvalidResponseCodeException ? ((HttpDataSource.InvalidResponseCodeException) iOException).responseCode : Integer.MAX_VALUE;
            if (responseCode == 410) {
                // The playlist is gone for good: stop loading and refreshing
                Loader loader = hlsPlaylistTracker.loader;
                // Cancelling the load and clearing refreshTimer stops both the current request and
                // any queued refresh.
                loader.getClass();
                loader.cancelLoading(null);
                HandlerWrapper2 handlerWrapper2 = hlsPlaylistTracker.refreshTimer;
                handlerWrapper2.getClass();
                handlerWrapper2.removeCallbacksAndMessages();
                delay = -9223372036854775807L;
            } else if (responseCode == 429) {
                List<String> list = parsingLoadable.response.headers.get("Retry-After");
                if (list != null) {
                    try {
                        // Retry-After is read as seconds and converted to milliseconds, so a
                        // header of 5 gives 5000. A date-style value fails to parse and falls back
                        // to 300000 ms, which is five minutes.
                        delay = Long.parseLong(list.get(0)) * 1000;
                    } catch (NumberFormatException unused) {
                        LogUtil2.logInfo("Retry-After header string doesn't contain a parsable long");
                        delay = 300000;
                    }
                } else {
                    delay = 300000;
                }
            } else {
                delay = 300000;
                HlsMediaPlaylist hlsMediaPlaylist = hlsPlaylistTracker.lastPlaylist;
                // Otherwise the last playlist's refresh delay is converted from microseconds to
                // milliseconds, so 6,000,000 us gives 6000 ms.
                if (hlsMediaPlaylist != null && hlsMediaPlaylist.refreshDelayUs != -9223372036854775807L) {
                    delay = hlsMediaPlaylist.refreshDelayUs / 1000;
                }
            }
            // Retries are scheduled on refreshTimer rather than by the Loader, which is always
            // told DONT_RETRY.
            if (delay != -9223372036854775807L) {
                HandlerWrapper2 handlerWrapper22 = hlsPlaylistTracker.refreshTimer;
                handlerWrapper22.getClass();
                handlerWrapper22.postDelayed(new DispatchRunnable4(hlsPlaylistTracker, 1), delay);
            }
            // fatal is true only for 410. It goes both to the ErrorRunnable posted on handler and
            // to the dispatched error event.
            boolean fatal = delay == -9223372036854775807L;
            hlsPlaylistTracker.handler.post(new ErrorRunnable(this, iOException, fatal));
            ResponseSink loadEventInfo = HlsPlaylistTracker.toLoadEventInfo(parsingLoadable, elapsedMs, durationUs);
            ContentRequestTask.TaskArgs taskArgs = hlsPlaylistTracker.eventDispatcher;
            taskArgs.getClass();
            taskArgs.dispatchError(loadEventInfo, 8, iOException, fatal);
            return Loader.DONT_RETRY;
        }

        @Override
        public final void onLoadCompleted(Loader.Loadable loadable, long elapsedMs, long durationUs) {
            ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
            if (HlsPlaylistTracker.this.started) {
                HlsMediaPlaylist hlsMediaPlaylist = (HlsMediaPlaylist) parsingLoadable.result;
                hlsMediaPlaylist.getClass();
                HlsPlaylistTracker hlsPlaylistTracker = HlsPlaylistTracker.this;
                // Storing the playlist here lets a later load error reuse its refreshDelayUs as
                // the retry delay.
                hlsPlaylistTracker.lastPlaylist = hlsMediaPlaylist;
                hlsPlaylistTracker.handler.post(new MultiTaskRunnable(this, hlsMediaPlaylist, 2));
                HlsPlaylistTracker hlsPlaylistTracker2 = HlsPlaylistTracker.this;
                Uri uri = hlsPlaylistTracker2.manifestUri;
                uri.getClass();
                Uri baseUri = hlsMediaPlaylist.baseUri;
                if (baseUri != null) {
                    String baseUriString = baseUri.toString();
                    // Absolute base URIs replace the manifest URI, relative ones are resolved against it
                    uri = (baseUriString != null && UriResolver2.parseUrlIndexes(baseUriString)[0] != -1) ? baseUri : UriResolver2.resolveUri(uri.toString(), baseUri.toString());
                }
                hlsPlaylistTracker2.manifestUri = uri;
                // Converts microseconds to milliseconds. A playlist whose refresh delay is the
                // unset sentinel is reloaded after 300000 ms instead.
                long delay = hlsMediaPlaylist.refreshDelayUs / 1000;
                if (hlsMediaPlaylist.refreshDelayUs == -9223372036854775807L) {
                    delay = 300000;
                }
                HandlerWrapper2 handlerWrapper2 = HlsPlaylistTracker.this.refreshTimer;
                handlerWrapper2.getClass();
                handlerWrapper2.postDelayed(new RefreshRunnable(HlsPlaylistTracker.this, 1), delay);
                ResponseSink loadEventInfo = HlsPlaylistTracker.toLoadEventInfo(parsingLoadable, elapsedMs, durationUs);
                ContentRequestTask.TaskArgs taskArgs = HlsPlaylistTracker.this.eventDispatcher;
                taskArgs.getClass();
                long time = Constants.convertTime(-9223372036854775807L);
                taskArgs.post(new ResultDispatcher2(taskArgs, loadEventInfo, new Target2(8, -1, null, 0, null, time, time)));
            }
        }

        @Override
        public final void onLoadCanceled(Loader.Loadable loadable, long elapsedMs, long durationUs, boolean released) {
            ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
            HlsPlaylistTracker hlsPlaylistTracker = HlsPlaylistTracker.this;
            if (hlsPlaylistTracker.started) {
                ResponseSink loadEventInfo = HlsPlaylistTracker.toLoadEventInfo(parsingLoadable, elapsedMs, durationUs);
                ContentRequestTask.TaskArgs taskArgs = hlsPlaylistTracker.eventDispatcher;
                taskArgs.getClass();
                long time = Constants.convertTime(-9223372036854775807L);
                taskArgs.post(new ResultConsumer(taskArgs, loadEventInfo, new Target2(8, -1, null, 0, null, time, time)));
            }
        }
    }

    /**
     * Only the loader callbacks and handler are created here; handler is a timer on a looper from
     * Constants.createLooper.
     */
    public HlsPlaylistTracker(HlsDataSourceFactory hlsDataSourceFactory) {
        this.dataSourceFactory = hlsDataSourceFactory;
        this.loaderCallbacks = new PlaylistLoadCallbacks();
        this.handler = Clock2.SYSTEM_CLOCK.createTimer(Constants.createLooper(), null);
    }

    /**
     * Copies the loadable's URI and data type, the response's track id, headers and tag, and the
     * elapsed and duration times into the event info that the dispatchers carry.
     */
    public static ResponseSink toLoadEventInfo(ParsingLoadable parsingLoadable, long elapsedMs, long durationUs) {
        ResponseSink.Builder builder = new ResponseSink.Builder(parsingLoadable.uri, parsingLoadable.dataType, elapsedMs);
        ResponseInfo responseInfo = parsingLoadable.response;
        builder.format = responseInfo.trackId;
        builder.headers = responseInfo.headers;
        builder.durationUs = durationUs;
        builder.tag = responseInfo.tag;
        return new ResponseSink(builder);
    }

    public final void loadPlaylist() {
        // Throws IllegalStateException unless started, and again below unless the variant owner is
        // initialized.
        Assertions.checkState(this.started);
        Uri uri = this.manifestUri;
        uri.getClass();
        Uri.Builder buildUpon = uri.buildUpon();
        PlaylistVariants.VariantBuilder variantBuilder = this.variantBuilder;
        variantBuilder.getClass();
        PlaylistVariants playlistVariants = variantBuilder.owner;
        Assertions.checkState(playlistVariants.initialized);
        com.google.common.collect.ImmutableMap of = com.google.common.collect.ImmutableMap.of("_HLS_pathway", playlistVariants.pathway, "_HLS_throughput", String.valueOf(playlistVariants.throughputMeter.estimate()));
        // Copying into a TreeMap sorts the keys, so _HLS_pathway is always appended before
        // _HLS_throughput. For example, a/b.m3u8 becomes
        // a/b.m3u8?_HLS_pathway=P&_HLS_throughput=N.
        for (Map.Entry entry : new TreeMap<>(of).entrySet()) {
            buildUpon.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        Map headers = Collections.EMPTY_MAP;
        Uri build = buildUpon.build();
        build.getClass();
        // Uses the same data type 8 as the reported events. PlaylistParser produces the
        // HlsMediaPlaylist that onLoadCompleted reads back from the loadable's result.
        ParsingLoadable parsingLoadable = new ParsingLoadable<>(this.dataSourceFactory.factory.createDataSource(), new DataSpec(build, 1, null, headers, 0L, -1L, 0), 8, new PlaylistParser());
        Loader loader = this.loader;
        loader.getClass();
        // Results come back through loaderCallbacks; nothing here waits for the load to finish.
        loader.startLoading(parsingLoadable, this.loaderCallbacks, 0);
    }
}
