/*
 * Estimates network bitrate from the transfers it is told about. Each network transfer is opened
 * by onTabPinned, which starts the sample clock when the first one opens, and closed by
 * onTabActivated; onTabUpdated adds bytes in between. All three share the sample counters under
 * the object lock, and all three ignore requests whose flags have bit value 8 set. A closed
 * sample's bits-per-second value goes into bitrateSamples, and the estimate is read back from its
 * getPercentile() once enough time or data has built up; registered listeners then get a
 * TimedRunnable posted to their handlers. Until that happens, the estimate comes from
 * getInitialBitrate, which uses per-network-type overrides or a built-in per-country table.
 */
package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Acts as its own transfer listener because getTabListener returns this, so one monitor guards
 * both the counters fed by transfers and the value returned by getBitrateEstimate.
 */
public final class BandwidthMeter implements BitrateEstimator, TabListener {

    /**
     * Initial-estimate tables in the same bits-per-second unit as measured samples. Each has five
     * entries ordered from highest to lowest, and getInitialBitrate picks one entry with a 3-bit
     * group taken from a country's packed value.
     */
    public static final ImmutableList<Long> ESTIMATES_2_G;

    public static final ImmutableList<Long> ESTIMATES_3_G;

    public static final ImmutableList<Long> ESTIMATES_4_G;

    public static final ImmutableList<Long> ESTIMATES_5_G_NSA;

    public static final ImmutableList<Long> ESTIMATES_5_G_SA;

    public static final ImmutableList<Long> ESTIMATES_NETWORK_TYPE_9;

    /**
     * Fallback estimate used in three cases: when there is no context, when the override map has
     * neither the requested type nor key 0, and for network types outside the table switch.
     */
    private static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1000000L;
    /**
     * Static slot for a shared meter; the suppression covers the Context that a meter holds.
     */
    @SuppressLint({"NonFinalStaticField", "StaticFieldLeak"})
    public static BandwidthMeter instance;
    /**
     * Only null-checked before time is read; the timestamps themselves come from
     * SystemClock.elapsedRealtime directly.
     */
    public final Clock clock;
    /**
     * Receives one value per closed sample, with the square root of its byte count as second
     * argument; its getPercentile result becomes bitrateEstimate once a threshold is passed.
     */
    public final ScoredItems bitrateSamples;
    /**
     * Application context, or null when the meter was built without one.
     */
    public final Context context;
    /**
     * Immutable overrides keyed by network type. Key 0 is the fallback for types that are not
     * listed, and a value of -9223372036854775807 asks for the country table.
     */
    public final ImmutableMap<Integer, Long> initialBitrateEstimates;
    /**
     * Read only by getInitialBitrate, where null counts as an empty code and falls to the default
     * group; the constructor does not set it, so its own call sees null.
     */
    public String countryCode;
    public final boolean enabled;
    public final BitrateEstimator.EventListener.EventDispatcher eventDispatcher;
    /**
     * Network type read from NetworkTypeObserver at construction, or 0 without a context.
     */
    public int networkType;
    /**
     * Bytes counted by onTabUpdated since the current sample began; reset to 0 only when a sample
     * with positive elapsed time is closed.
     */
    public long sampleBytesTransferred;
    /**
     * elapsedRealtime value at which the current sample began; set when the open count rises from
     * 0 and again after each closed sample.
     */
    public long sampleStartTimeMs;
    /**
     * Number of network transfers opened by onTabPinned and not yet closed by onTabActivated; the
     * sample clock runs while this is above 0.
     */
    public int streamCount;
    /**
     * Current estimate in bits per second, written and read only under the object lock.
     */
    public long bitrateEstimate;
    /**
     * Last bitrate passed to notifyBitrateChanged, used to suppress an empty report that would
     * only repeat it.
     */
    public long lastReportedBitrateEstimate;
    /**
     * Running totals across all samples; samples start replacing the initial estimate only after
     * either total passes its threshold in onTabActivated.
     */
    public long totalElapsedTimeMs;
    public long totalBytesTransferred;

    static {
        // Each list has five entries, so every 3-bit group read from a packed country value must
        // be 0 to 4; ImmutableList.get throws for 5 to 7.
        ESTIMATES_2_G = ImmutableList.of(4_300_000L, 3_200_000L, 2_400_000L, 1_700_000L, 860_000L);
        ESTIMATES_3_G = ImmutableList.of(1_500_000L, 980_000L, 750_000L, 520_000L, 290_000L);
        ESTIMATES_4_G = ImmutableList.of(2_000_000L, 1_300_000L, 1_000_000L, 860_000L, 610_000L);
        ESTIMATES_5_G_NSA = ImmutableList.of(2_500_000L, 1_700_000L, 1_200_000L, 970_000L, 680_000L);
        ESTIMATES_5_G_SA = ImmutableList.of(4_700_000L, 2_800_000L, 2_100_000L, 1_700_000L, 980_000L);
        ESTIMATES_NETWORK_TYPE_9 = ImmutableList.of(2_700_000L, 2_000_000L, 1_600_000L, 1_300_000L, 1_000_000L);
    }

    public BandwidthMeter() {
        throw null;
    }

    @Override
    public final TabListener getTabListener() {
        return this;
    }

    @Override
    public final synchronized long getBitrateEstimate() {
        return this.bitrateEstimate;
    }

    @Override
    public final synchronized void onTabUpdated(DataRequest source, boolean isNetwork, int bytes) {
        if (isNetwork && (source.flags & 8) != 8) {
            this.sampleBytesTransferred += (long) bytes;
        }
    }

    @Override
    public final void addEventListener(Handler eventHandler, BitrateEstimator.EventListener eventListener) {
        // Throws NullPointerException for a null listener before any entry is touched.
        eventListener.getClass();
        BitrateEstimator.EventListener.EventDispatcher dispatcher = this.eventDispatcher;
        dispatcher.getClass();
        CopyOnWriteArrayList<BitrateEstimator.EventListener.EventDispatcher.ListenerEntry> entries = dispatcher.entries;
        // A CopyOnWriteArrayList iterator walks a snapshot, so removing entries inside the loop
        // does not disturb the iteration.
        for (BitrateEstimator.EventListener.EventDispatcher.ListenerEntry entry : entries) {
            if (entry.listener == eventListener) {
                // notifyBitrateChanged checks this flag, so a released entry receives no new
                // posts.
                entry.released = true;
                entries.remove(entry);
            }
        }
        entries.add(new BitrateEstimator.EventListener.EventDispatcher.ListenerEntry(eventHandler, eventListener));
    }

    @Override
    public final void removeEventListener(MediaAnalyticsListener eventListener) {
        CopyOnWriteArrayList<BitrateEstimator.EventListener.EventDispatcher.ListenerEntry> entries = this.eventDispatcher.entries;
        for (BitrateEstimator.EventListener.EventDispatcher.ListenerEntry entry : entries) {
            if (entry.listener == eventListener) {
                entry.released = true;
                entries.remove(entry);
            }
        }
    }

    @Override
    public final void onTabActivated(DataRequest source, boolean isNetwork) {
        synchronized (this) {
            // Uses the same filter as onTabPinned; a request skipped there has to be skipped here
            // too, or streamCount would fall out of step.
            if (!(isNetwork && (source.flags & 8) != 8)) {
                return;
            }
            // Each close must follow a matching onTabPinned; with no open transfer, checkState
            // throws before any counter changes.
            Assertions.checkState(this.streamCount > 0);
            // 计算网络带宽数据
            this.clock.getClass();
            long nowMs = SystemClock.elapsedRealtime();
            // The elapsed time runs from sampleStartTimeMs, which is shared by all overlapping
            // transfers, not from this transfer's own start; the cast truncates it to int.
            int sampleElapsedTimeMs = (int) (nowMs - sampleStartTimeMs);
            totalElapsedTimeMs += sampleElapsedTimeMs;
            long previousTotalBytes = this.totalBytesTransferred;
            long sampleBytes = this.sampleBytesTransferred;
            this.totalBytesTransferred = previousTotalBytes + sampleBytes;
            // A zero-length sample would divide by zero, so it stays open: its start time and byte
            // count carry over to the next close.
            if (sampleElapsedTimeMs > 0) {
                // Bytes times 8000 divided by milliseconds gives bits per second; for example,
                // 250,000 bytes in 500 ms is 250000 × 8000 / 500 = 4,000,000.
                float bitsPerSecond = sampleBytes * 8000.0F / sampleElapsedTimeMs;

                // The second argument is the square root of the byte count, truncated to int: 500
                // for the 250,000-byte example.
                this.bitrateSamples.addSample(bitsPerSecond, (int) Math.sqrt(sampleBytes));

                // Until 2000 ms of sampling or 524,288 bytes have built up, the previous estimate
                // stays while samples keep collecting; either threshold alone is enough.
                if (this.totalElapsedTimeMs >= 2000L || this.totalBytesTransferred >= 524288L) {
                    bitrateEstimate = (long) this.bitrateSamples.getPercentile();
                }
                // Every closed sample produces a report, even when the estimate did not change.
                this.notifyBitrateChanged(sampleElapsedTimeMs, this.sampleBytesTransferred, this.bitrateEstimate);
                // The next sample starts now from zero bytes, even if other transfers are still
                // open.
                sampleStartTimeMs = nowMs;
                sampleBytesTransferred = 0L;
            }
            // The count drops even for a zero-length sample, so the next onTabPinned at count 0
            // restarts the sample clock.
            streamCount--;
        }

    }

    @Override
    public final synchronized void onTabPinned(DataRequest source, boolean isNetwork) {
        if (isNetwork && (source.flags & 8) != 8) {
            if (this.streamCount == 0) {
                this.clock.getClass();
                long nowMs = SystemClock.elapsedRealtime();
                sampleStartTimeMs = nowMs;
            }
            streamCount += 1;
        }
    }

    /**
     * Returns the starting estimate for a network type: the override for that type, else the
     * override under key 0, else 1,000,000. An override equal to -9223372036854775807
     * (Long.MIN_VALUE + 1) is replaced by a table value chosen by country and network type.
     */
    public final long getInitialBitrate(int networkType) {
        Integer networkTypeObject = networkType;
        ImmutableMap<Integer, Long> networkTypeOverrideBitrateEstimates = this.initialBitrateEstimates;
        Long initialBitrate = networkTypeOverrideBitrateEstimates.get(networkTypeObject);
        // Country group indexes, packed as 3 bits per network type.
        int indexForHardcodedConfig = 0;

        // A missing type falls back to key 0; a value found there is returned as it is, without
        // any table lookup.
        if (initialBitrate == null) {
            initialBitrate = networkTypeOverrideBitrateEstimates.get(0);
        } else if (initialBitrate.longValue() == -9223372036854775807L) {
            // A null country code becomes an empty string, which matches no case and takes the
            // default value.
            String country = this.countryCode;
            if (country == null) {
                country = "";
            }
            // Each case yields one packed value that holds six 3-bit list indexes; countries with
            // identical indexes share a case.
            switch (country) {
                case "AD":
                case "AI":
                case "BB":
                case "BQ":
                case "CW":
                case "DM":
                case "KN":
                case "KY":
                case "SX":
                case "VC":
                    indexForHardcodedConfig = 73745;
                    break;
                case "AE":
                    indexForHardcodedConfig = 50849;
                    break;
                case "AF":
                case "SZ":
                    indexForHardcodedConfig = 76004;
                    break;
                case "AG":
                case "CI":
                    indexForHardcodedConfig = 76002;
                    break;
                case "AL":
                    indexForHardcodedConfig = 74825;
                    break;
                case "AM":
                case "PA":
                    indexForHardcodedConfig = 75418;
                    break;
                case "AO":
                    indexForHardcodedConfig = 75555;
                    break;
                case "AQ":
                case "ER":
                case "NU":
                case "SC":
                case "SH":
                    indexForHardcodedConfig = 74900;
                    break;
                case "AR":
                    indexForHardcodedConfig = 70802;
                    break;
                case "AS":
                    indexForHardcodedConfig = 75474;
                    break;
                case "AT":
                case "EE":
                case "HU":
                case "IS":
                case "LV":
                case "MT":
                case "SE":
                    // 65536 is bit 16 alone, so only the type-9 group in bits 15 to 17 is
                    // non-zero, at 2 (1,600,000). Every other list gives its first entry.
                    indexForHardcodedConfig = 65536;
                    break;
                case "AU":
                    indexForHardcodedConfig = 12888;
                    break;
                case "AW":
                    indexForHardcodedConfig = 75986;
                    break;
                case "AX":
                case "CX":
                case "LI":
                case "MS":
                case "PM":
                case "SM":
                case "VA":
                    indexForHardcodedConfig = 74896;
                    break;
                case "AZ":
                case "DJ":
                case "LY":
                case "SL":
                    indexForHardcodedConfig = 75476;
                    break;
                case "BA":
                case "JO":
                case "TR":
                    indexForHardcodedConfig = 74313;
                    break;
                case "BD":
                    indexForHardcodedConfig = 83146;
                    break;
                case "BE":
                    indexForHardcodedConfig = 69696;
                    break;
                case "BF":
                case "SD":
                case "SY":
                case "TD":
                    indexForHardcodedConfig = 76060;
                    break;
                case "BG":
                case "PT":
                case "SI":
                    indexForHardcodedConfig = 69632;
                    break;
                case "BH":
                    indexForHardcodedConfig = 83545;
                    break;
                case "BI":
                case "GQ":
                case "HT":
                case "NE":
                case "VE":
                case "YE":
                    indexForHardcodedConfig = 76068;
                    break;
                case "BJ":
                    indexForHardcodedConfig = 75428;
                    break;
                case "BL":
                case "MP":
                case "PY":
                    indexForHardcodedConfig = 74897;
                    break;
                case "BM":
                    indexForHardcodedConfig = 73744;
                    break;
                case "BN":
                    indexForHardcodedConfig = 73747;
                    break;
                case "BO":
                    indexForHardcodedConfig = 76049;
                    break;
                case "BR":
                    indexForHardcodedConfig = 139849;
                    break;
                case "BS":
                    indexForHardcodedConfig = 74323;
                    break;
                case "BT":
                    indexForHardcodedConfig = 78987;
                    break;
                case "BW":
                    indexForHardcodedConfig = 73811;
                    break;
                case "BY":
                    indexForHardcodedConfig = 75473;
                    break;
                case "BZ":
                case "CK":
                    indexForHardcodedConfig = 74386;
                    break;
                case "CA":
                case "UA":
                    indexForHardcodedConfig = 111696;
                    break;
                case "CD":
                case "ML":
                    indexForHardcodedConfig = 74907;
                    break;
                case "CF":
                    indexForHardcodedConfig = 75028;
                    break;
                case "CG":
                case "EG":
                case "MG":
                    indexForHardcodedConfig = 75491;
                    break;
                case "CH":
                    indexForHardcodedConfig = 65544;
                    break;
                case "CL":
                case "TH":
                    indexForHardcodedConfig = 74888;
                    break;
                case "CM":
                case "MR":
                    indexForHardcodedConfig = 75996;
                    break;
                case "CN":
                    indexForHardcodedConfig = 45634;
                    break;
                case "CO":
                    indexForHardcodedConfig = 74970;
                    break;
                case "CR":
                case "NI":
                    indexForHardcodedConfig = 76066;
                    break;
                case "CU":
                case "KI":
                case "NR":
                case "TL":
                    indexForHardcodedConfig = 76052;
                    break;
                case "CV":
                    indexForHardcodedConfig = 74266;
                    break;
                case "CY":
                    indexForHardcodedConfig = 65601;
                    break;
                case "CZ":
                    indexForHardcodedConfig = 69760;
                    break;
                case "DE":
                    indexForHardcodedConfig = 42248;
                    break;
                case "DK":
                    indexForHardcodedConfig = 65664;
                    break;
                case "DO":
                case "LR":
                    indexForHardcodedConfig = 76067;
                    break;
                case "DZ":
                case "TJ":
                    indexForHardcodedConfig = 76059;
                    break;
                case "EC":
                    indexForHardcodedConfig = 74393;
                    break;
                case "ES":
                    indexForHardcodedConfig = 4096;
                    break;
                case "ET":
                    indexForHardcodedConfig = 84252;
                    break;
                case "FI":
                    indexForHardcodedConfig = 66048;
                    break;
                case "FJ":
                    indexForHardcodedConfig = 75411;
                    break;
                case "FK":
                case "NF":
                case "SJ":
                    indexForHardcodedConfig = 74899;
                    break;
                case "FM":
                    indexForHardcodedConfig = 74004;
                    break;
                case "FO":
                    indexForHardcodedConfig = 73872;
                    break;
                case "FR":
                    indexForHardcodedConfig = 66121;
                    break;
                case "GA":
                    indexForHardcodedConfig = 73763;
                    break;
                case "GB":
                    indexForHardcodedConfig = 74953;
                    break;
                case "GD":
                    indexForHardcodedConfig = 73746;
                    break;
                case "GE":
                    indexForHardcodedConfig = 74761;
                    break;
                case "GF":
                    indexForHardcodedConfig = 75475;
                    break;
                case "GG":
                    indexForHardcodedConfig = 74320;
                    break;
                case "GH":
                    indexForHardcodedConfig = 74971;
                    break;
                case "GI":
                case "IM":
                case "JE":
                    indexForHardcodedConfig = 74256;
                    break;
                case "GL":
                case "MC":
                    indexForHardcodedConfig = 73873;
                    break;
                case "GM":
                case "SS":
                    indexForHardcodedConfig = 75932;
                    break;
                case "GN":
                    indexForHardcodedConfig = 75043;
                    break;
                case "GP":
                    indexForHardcodedConfig = 75338;
                    break;
                case "GR":
                    indexForHardcodedConfig = 69633;
                    break;
                case "GT":
                    indexForHardcodedConfig = 74378;
                    break;
                case "GU":
                    indexForHardcodedConfig = 79634;
                    break;
                case "GW":
                    indexForHardcodedConfig = 74852;
                    break;
                case "GY":
                    indexForHardcodedConfig = 75339;
                    break;
                case "HK":
                    indexForHardcodedConfig = 4616;
                    break;
                case "HR":
                case "KW":
                    indexForHardcodedConfig = 65537;
                    break;
                case "ID":
                    indexForHardcodedConfig = 141003;
                    break;
                case "IE":
                    indexForHardcodedConfig = 70217;
                    break;
                case "IL":
                    indexForHardcodedConfig = 83601;
                    break;
                case "IN":
                    indexForHardcodedConfig = 107721;
                    break;
                case "IO":
                    indexForHardcodedConfig = 73875;
                    break;
                case "IQ":
                    indexForHardcodedConfig = 74963;
                    break;
                case "IR":
                    indexForHardcodedConfig = 116436;
                    break;
                case "IT":
                    indexForHardcodedConfig = 70728;
                    break;
                case "JM":
                    indexForHardcodedConfig = 74466;
                    break;
                case "JP":
                    indexForHardcodedConfig = 83608;
                    break;
                case "KE":
                    indexForHardcodedConfig = 70227;
                    break;
                case "KG":
                    indexForHardcodedConfig = 74826;
                    break;
                case "KH":
                    indexForHardcodedConfig = 75009;
                    break;
                case "KM":
                case "VU":
                    indexForHardcodedConfig = 74972;
                    break;
                case "KR":
                    indexForHardcodedConfig = 149648;
                    break;
                case "KZ":
                    indexForHardcodedConfig = 78986;
                    break;
                case "LA":
                    indexForHardcodedConfig = 75345;
                    break;
                case "LB":
                    indexForHardcodedConfig = 74827;
                    break;
                case "LC":
                    indexForHardcodedConfig = 74322;
                    break;
                case "LK":
                case "MM":
                    indexForHardcodedConfig = 83667;
                    break;
                case "LS":
                case "PG":
                    indexForHardcodedConfig = 75484;
                    break;
                case "LT":
                    indexForHardcodedConfig = 66056;
                    break;
                case "LU":
                    indexForHardcodedConfig = 103620;
                    break;
                case "MA":
                    indexForHardcodedConfig = 74331;
                    break;
                case "MD":
                    indexForHardcodedConfig = 73729;
                    break;
                case "ME":
                    indexForHardcodedConfig = 78338;
                    break;
                case "MF":
                    indexForHardcodedConfig = 75409;
                    break;
                case "MH":
                case "TM":
                case "TV":
                case "WF":
                    indexForHardcodedConfig = 75924;
                    break;
                case "MK":
                    indexForHardcodedConfig = 78337;
                    break;
                case "MN":
                    indexForHardcodedConfig = 74882;
                    break;
                case "MO":
                    indexForHardcodedConfig = 47376;
                    break;
                case "MQ":
                    indexForHardcodedConfig = 75402;
                    break;
                case "MU":
                    indexForHardcodedConfig = 74763;
                    break;
                case "MV":
                    indexForHardcodedConfig = 83539;
                    break;
                case "MW":
                    indexForHardcodedConfig = 74387;
                    break;
                case "MX":
                    indexForHardcodedConfig = 80162;
                    break;
                case "MY":
                    indexForHardcodedConfig = 4865;
                    break;
                case "MZ":
                case "WS":
                    indexForHardcodedConfig = 74891;
                    break;
                case "NA":
                    indexForHardcodedConfig = 74979;
                    break;
                case "NC":
                case "YT":
                    indexForHardcodedConfig = 75994;
                    break;
                case "NG":
                    indexForHardcodedConfig = 74403;
                    break;
                case "NL":
                    indexForHardcodedConfig = 132874;
                    break;
                case "NO":
                    indexForHardcodedConfig = 65728;
                    break;
                case "NP":
                    indexForHardcodedConfig = 75538;
                    break;
                case "NZ":
                    indexForHardcodedConfig = 83008;
                    break;
                case "OM":
                    indexForHardcodedConfig = 83034;
                    break;
                case "PE":
                    indexForHardcodedConfig = 80145;
                    break;
                case "PF":
                    indexForHardcodedConfig = 74450;
                    break;
                case "PH":
                    indexForHardcodedConfig = 42634;
                    break;
                case "PK":
                    indexForHardcodedConfig = 75483;
                    break;
                case "PL":
                    indexForHardcodedConfig = 148609;
                    break;
                case "PR":
                    indexForHardcodedConfig = 8834;
                    break;
                case "PS":
                    indexForHardcodedConfig = 75363;
                    break;
                case "PW":
                    indexForHardcodedConfig = 74514;
                    break;
                case "QA":
                    indexForHardcodedConfig = 84257;
                    break;
                case "RE":
                    indexForHardcodedConfig = 71320;
                    break;
                case "RO":
                    indexForHardcodedConfig = 78400;
                    break;
                case "RS":
                    indexForHardcodedConfig = 74241;
                    break;
                case "RU":
                    indexForHardcodedConfig = 111105;
                    break;
                case "RW":
                    indexForHardcodedConfig = 73883;
                    break;
                case "SA":
                    indexForHardcodedConfig = 9291;
                    break;
                case "SB":
                case "ZW":
                    indexForHardcodedConfig = 75540;
                    break;
                case "SG":
                    indexForHardcodedConfig = 38618;
                    break;
                case "SK":
                    indexForHardcodedConfig = 74312;
                    break;
                case "SN":
                    indexForHardcodedConfig = 74980;
                    break;
                case "SO":
                    indexForHardcodedConfig = 84178;
                    break;
                case "SR":
                    indexForHardcodedConfig = 74530;
                    break;
                case "ST":
                    indexForHardcodedConfig = 74834;
                    break;
                case "SV":
                    indexForHardcodedConfig = 74394;
                    break;
                case "TC":
                    indexForHardcodedConfig = 74835;
                    break;
                case "TG":
                    indexForHardcodedConfig = 73827;
                    break;
                case "TN":
                    indexForHardcodedConfig = 74315;
                    break;
                case "TO":
                    indexForHardcodedConfig = 75539;
                    break;
                case "TT":
                    indexForHardcodedConfig = 73826;
                    break;
                case "TW":
                    // TW keeps the initial 0, so every group is 0 and each list yields its first
                    // and highest entry; for 4G that is 2,000,000.
                    break;
                case "TZ":
                    indexForHardcodedConfig = 78499;
                    break;
                case "UG":
                    indexForHardcodedConfig = 83611;
                    break;
                case "US":
                    indexForHardcodedConfig = 45842;
                    break;
                case "UY":
                    indexForHardcodedConfig = 70730;
                    break;
                case "UZ":
                    indexForHardcodedConfig = 80081;
                    break;
                case "VG":
                    indexForHardcodedConfig = 139858;
                    break;
                case "VI":
                    indexForHardcodedConfig = 74832;
                    break;
                case "VN":
                    indexForHardcodedConfig = 74816;
                    break;
                case "XK":
                    indexForHardcodedConfig = 74321;
                    break;
                case "ZA":
                    indexForHardcodedConfig = 70306;
                    break;
                case "ZM":
                    indexForHardcodedConfig = 75556;
                    break;
                default:
                    // The default value 74898 sets bits 1, 4, 7, 10, 13 and 16, which puts 2 in
                    // every group. For 4G, (74898 >> 6) & 7 = 1170 & 7 = 2, which gives 1,000,000.
                    indexForHardcodedConfig = 74898;
                    break;
            }
            long estimate;
            // Group offsets: types 2 and 7 use bits 0 to 2 with the 2G list, type 3 uses bits 3 to
            // 5, 4 uses 6 to 8, 5 uses 9 to 11, 10 uses 12 to 14 and 9 uses 15 to 17. Any other
            // type gets 1,000,000.
            if (networkType != 2) {
                if (networkType == 3) {
                    estimate = ESTIMATES_3_G.get(indexForHardcodedConfig >> 3 & 7).longValue();
                } else if (networkType == 4) {
                    estimate = ESTIMATES_4_G.get(indexForHardcodedConfig >> 6 & 7).longValue();
                } else if (networkType == 5) {
                    estimate = ESTIMATES_5_G_NSA.get(indexForHardcodedConfig >> 9 & 7).longValue();
                } else if (networkType == 7) {
                    // Type 7 reads the same group and the same list as type 2.
                    estimate = ESTIMATES_2_G.get(indexForHardcodedConfig & 7).longValue();
                } else if (networkType != 9) {
                    if (networkType != 10) {
                        estimate = 1000000L;
                    } else {
                        estimate = ESTIMATES_5_G_SA.get(indexForHardcodedConfig >> 12 & 7).longValue();
                    }
                } else {
                    estimate = ESTIMATES_NETWORK_TYPE_9.get(indexForHardcodedConfig >> 15 & 7).longValue();
                }
            } else {
                estimate = ESTIMATES_2_G.get(indexForHardcodedConfig & 7).longValue();
            }

            initialBitrate = estimate;
        }

        // initialBitrate is null only when neither the requested type nor key 0 is in the map.
        return initialBitrate != null ? initialBitrate : DEFAULT_INITIAL_BITRATE_ESTIMATE;
    }

    /**
     * Copies the overrides and creates the dispatcher and sample store. Given a context, it also
     * seeds networkType and the estimate from NetworkTypeObserver and subscribes to it; without
     * one, it applies fixed defaults.
     */
    public BandwidthMeter(Context context, HashMap bitrateOverrides) {
        int state;
        clock = Clock2.SYSTEM_CLOCK;
        // Holds the application context, which lives as long as the process, rather than the
        // context the caller passed in.
        this.context = context == null ? null : context.getApplicationContext();
        // ImmutableMap.copyOf throws on a null map or on null keys or values, so every override
        // must be a real number.
        initialBitrateEstimates = ImmutableMap.copyOf(bitrateOverrides);
        eventDispatcher = new BitrateEstimator.EventListener.EventDispatcher();
        bitrateSamples = new ScoredItems();
        enabled = true;
        if (context != null) {
            NetworkTypeObserver observer = NetworkTypeObserver.getInstance(context);
            state = observer.getState();
            networkType = state;
            // getInitialBitrate reads countryCode, which is still null at this point, so a
            // sentinel override resolves through the default country group.
            bitrateEstimate = getInitialBitrate(state);
            NetworkTypeChangeListener changeListener = new NetworkTypeChangeListener(this);
            Executor executor = ExecutorProvider.getExecutor();
            CopyOnWriteArrayList<NetworkTypeObserver.ListenerHolder> listeners = observer.listeners;
            // Holders whose listenerRef returns null are pruned before the new one is added;
            // removing inside the loop works because the iteration runs over a snapshot.
            for (NetworkTypeObserver.ListenerHolder listener : listeners) {
                if (listener.listenerRef.get() == null) {
                    listeners.remove(listener);
                }
            }
            NetworkTypeObserver.ListenerHolder holder = observer.new ListenerHolder(changeListener, executor);
            boolean pending;
            // Adding the holder and reading pending under the observer's lock keeps the two
            // consistent; a pending state posts an immediate ListenerTask to the executor.
            synchronized (observer.lock) {
                observer.listeners.add(holder);
                pending = observer.pending;
            }
            if (pending) {
                holder.executor.execute(new ListenerTask(holder, 0));
            }
            // Returns early so that the defaults below apply only when context is null.
            return;
        }

        // With no context there is no observer: type 0 and the 1,000,000 default hold until
        // samples replace the estimate.
        networkType = 0;
        bitrateEstimate = DEFAULT_INITIAL_BITRATE_ESTIMATE;
    }

    /**
     * Posts a TimedRunnable with a sample's elapsed time, bytes and current estimate to each
     * unreleased listener's Handler, so each callback runs on that handler's looper thread.
     */
    public final void notifyBitrateChanged(int elapsedMs, long bytesTransferred, long bitrate) {
        // Skips only a report with no time, no bytes and an unchanged estimate; onTabActivated
        // always passes positive elapsed time, so its reports are never skipped.
        if (elapsedMs == 0 && bytesTransferred == 0 && bitrate == lastReportedBitrateEstimate) {
            return;
        }
        // Recorded before posting so that the next empty report can be compared against it.
        lastReportedBitrateEstimate = bitrate;
        BitrateEstimator.EventListener.EventDispatcher dispatcher = eventDispatcher;
        for (BitrateEstimator.EventListener.EventDispatcher.ListenerEntry listenerEntry : dispatcher.entries) {
            if (!listenerEntry.released) {
                listenerEntry.handler.post(new TimedRunnable(listenerEntry, elapsedMs, bytesTransferred, bitrate));
            }
        }
    }
}
