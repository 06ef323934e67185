/*
 * Wraps an extractor so that each track it declares writes into a TrackOutputWrapper, which
 * forwards formats and samples to an output chosen from the current listener. init stores the
 * listener and end position. On its first call it starts the extractor; on later calls it seeks
 * the extractor and rebinds every existing track. g creates track wrappers on demand with the same
 * binding rule, a() collects each track's last sample format, and m keeps the seek map. Only
 * tracks whose type equals trackType get the manifest format combined into their formats.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

public final class ChunkExtractorWrapper implements ve2, mk0 {
    public static final lq5 DUMMY_OUTPUT = new lq5();
    public final re2 extractor;
    /**
     * Null until a() runs; before creating a track, g passes hs5.h whether this is still null.
     */
    public Format[] formats;
    /**
     * Set by the first init call, so later calls take the seek-and-rebind path instead of
     * registering with the extractor again.
     */
    public boolean initialized;
    public mk0.a listener;
    public final Format manifestFormat;
    public final SparseArray<TrackOutputWrapper> outputs;
    /**
     * Copied into each track's sampleOffsetUs whenever a listener is bound, making it the time
     * from which samples are diverted.
     */
    public long positionUs;
    public hk6 seekMap;
    public final int trackType;

    /**
     * Forwards the extractor's calls for one track to whichever output is currently bound,
     * remembering the last format so it can be replayed after rebinding.
     */
    public static final class TrackOutputWrapper implements om7 {
        public Format sampleFormat;
        public om7 output;
        public final int type;
        public final Format defaultFormat;
        /**
         * When a listener is bound this holds the positionUs given to init. The long default is 0,
         * and the unset-time marker disables the cutoff.
         */
        public long sampleOffsetUs;
        /**
         * Sink used when no listener is bound, and for every sample once the cutoff in d is
         * reached.
         */
        public final b42 defaultOutput = new b42();

        public TrackOutputWrapper(int i, int i2, Format format) {
            this.type = i2;
            this.defaultFormat = format;
        }

        @Override
        public final void f(int i, oa5 parsableByteArray) {
            om7 trackOutput = this.output;
            int i2 = dx7.a;
            trackOutput.a(i, parsableByteArray);
        }

        @Override
        public final int e(tf1 dataReader, int i, boolean z) throws IOException {
            om7 trackOutput = this.output;
            int i2 = dx7.a;
            return trackOutput.b(dataReader, i, z);
        }

        /**
         * Combines the incoming format with the manifest format through format.d when one was
         * supplied, then stores the result so init can replay it to a new output and a() can
         * collect it.
         */
        @Override
        public final void c(Format format) {
            Format format2 = this.defaultFormat;
            if (format2 != null) {
                format = format.d(format2);
            }
            this.sampleFormat = format;
            om7 trackOutput = this.output;
            int i = dx7.a;
            trackOutput.c(format);
        }

        /**
         * The switch is not undone here; only init or g rebinds output. Example: with
         * sampleOffsetUs 5000000, a sample at 4900000 reaches the listener's output, while one at
         * 5000000 and everything after it go to defaultOutput.
         */
        @Override
        public final void d(long j, int i, int i2, int i3, om7.a cryptoData) {
            long j2 = this.sampleOffsetUs;
            if (j2 != -9223372036854775807L && j >= j2) {
                this.output = this.defaultOutput;
            }
            om7 trackOutput = this.output;
            int i4 = dx7.a;
            trackOutput.d(j, i, i2, i3, cryptoData);
        }
    }

    public ChunkExtractorWrapper(re2 extractor, int i, Format format) {
        this.extractor = extractor;
        this.trackType = i;
        this.manifestFormat = format;
        this.outputs = new SparseArray<>();
    }

    /**
     * The first call registers this as the extractor's output with extractor.i and seeks only when
     * seekPositionUs is set. Later calls always call extractor.b, using 0 when seekPositionUs is
     * the unset marker, and then rebind each existing track.
     */
    public final void init(mk0.a listener, long seekPositionUs, long positionUs) {
        this.listener = listener;
        this.positionUs = positionUs;
        boolean z = this.initialized;
        re2 extractor = this.extractor;
        if (!z) {
            extractor.i(this);
            if (seekPositionUs != -9223372036854775807L) {
                extractor.b(0L, seekPositionUs);
            }
            this.initialized = true;
            return;
        }
        long j = 0;
        if (seekPositionUs != -9223372036854775807L) {
            j = seekPositionUs;
        }
        extractor.b(0L, j);
        int i = 0;
        while (true) {
            SparseArray<TrackOutputWrapper> sparseArray = this.outputs;
            if (i >= sparseArray.size()) {
                return;
            }
            TrackOutputWrapper trackOutputWrapper = sparseArray.valueAt(i);
            // Rebind each track to the provider's output of the same type, or to its own sink without a provider
            if (listener != null) {
                trackOutputWrapper.sampleOffsetUs = positionUs;
                int type = trackOutputWrapper.type;
                // The listener is cast to xu. The first entry of xu.a equal to the track type
                // selects the output at the same index in xu.b. Example: with types {1, 2}, a
                // type-2 track gets b[1], and a type-3 track gets a new b42.
                xu chunkOutput = (xu) listener;
                int i1 = 0;
                om7 trackOutput;
                while (true) {
                    int[] trackTypes = chunkOutput.a;
                    if (i1 >= trackTypes.length) {
                        trackOutput = new b42();
                        break;
                    }
                    if (type == trackTypes[i1]) {
                        trackOutput = chunkOutput.b[i1];
                        break;
                    }
                    i1++;
                }
                trackOutputWrapper.output = trackOutput;
                // Replays the remembered format so that the newly bound output receives it before
                // any further samples.
                Format format = trackOutputWrapper.sampleFormat;
                if (format != null) {
                    trackOutput.c(format);
                }
            } else {
                trackOutputWrapper.output = trackOutputWrapper.defaultOutput;
            }
            i++;
        }
    }

    /**
     * Returns the existing wrapper for a repeated id. Otherwise it builds one, giving it the
     * manifest format only when type equals trackType, binds it as init does, and stores it under
     * id.
     */
    @Override
    public final om7 g(int id, int type) {
        SparseArray<TrackOutputWrapper> sparseArray = this.outputs;
        TrackOutputWrapper trackOutputWrapper = sparseArray.get(id);
        if (trackOutputWrapper == null) {
            boolean z = true;
            if (this.formats != null) {
                z = false;
            }
            hs5.h(z);
            Format format = null;
            if (type == this.trackType) {
                format = this.manifestFormat;
            }
            trackOutputWrapper = new TrackOutputWrapper(id, type, format);
            mk0.a listener = this.listener;
            long positionUs = this.positionUs;
            if (listener != null) {
                trackOutputWrapper.sampleOffsetUs = positionUs;
                xu chunkOutput = (xu) listener;
                int i = 0;
                om7 trackOutput;
                while (true) {
                    int[] trackTypes = chunkOutput.a;
                    if (i >= trackTypes.length) {
                        trackOutput = new b42();
                        break;
                    }
                    if (type == trackTypes[i]) {
                        trackOutput = chunkOutput.b[i];
                        break;
                    }
                    i++;
                }
                trackOutputWrapper.output = trackOutput;
                Format sampleFormat = trackOutputWrapper.sampleFormat;
                if (sampleFormat != null) {
                    trackOutput.c(sampleFormat);
                }
            } else {
                trackOutputWrapper.output = trackOutputWrapper.defaultOutput;
            }
            sparseArray.put(id, trackOutputWrapper);
        }
        return trackOutputWrapper;
    }

    @Override
    public final void m(hk6 seekMap) {
        this.seekMap = seekMap;
    }

    /**
     * Builds formats in the SparseArray's ascending-id order, taking each track's remembered
     * sampleFormat after passing it to hs5.i.
     */
    @Override
    public final void a() {
        SparseArray<TrackOutputWrapper> sparseArray = this.outputs;
        Format[] formatArr = new Format[sparseArray.size()];
        for (int i = 0; i < sparseArray.size(); i++) {
            Format format = sparseArray.valueAt(i).sampleFormat;
            hs5.i(format);
            formatArr[i] = format;
        }
        this.formats = formatArr;
    }
}
