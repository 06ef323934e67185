/*
 * Holds polling state for an AudioTrack's playback timestamp. The constructor wraps the track with
 * a reusable AudioTimestamp, reads its sample rate and enters state 0. setState then picks the
 * polling interval in microseconds for each state. State 0 also clears the recorded frame position
 * and timestamps, while the other states change only the state number and the interval.
 */
package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTimestampPoller {

    public final AudioDeviceCallback.PositionListener listener;
    public long lastSystemTimeNs;
    public long lastTimestampNs;
    public long framePosition;
    public long intervalUs;
    public int state;
    public final int sampleRate;
    public final TrackTimestamp timestampTracker;
    public long lastUpdateNs;

    public static final class TrackTimestamp {
        public boolean hasTimestamp;
        public long lastFrameCount;
        public long lastNanoTime;
        public long lastPosition;
        public long lastTimestampUs;
        public final AudioTrack track;
        public final AudioTimestamp audioTimestamp;

        public TrackTimestamp(AudioTrack audioTrack) {
            this.track = audioTrack;
            this.audioTimestamp = new AudioTimestamp();
        }
    }

    public AudioTimestampPoller(AudioTrack audioTrack, AudioDeviceCallback.PositionListener positionListener) {
        this.timestampTracker = new TrackTimestamp(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        this.listener = positionListener;
        this.setState(0);
    }

    /**
     * Accepts 0 to 4. State 0 and state 1 poll every 10 ms, states 2 and 3 every 10 s, and state 4
     * every 0.5 s. Any other value reaches StateErrors.illegalState after the state field has
     * already been stored.
     */
    public final void setState(int i) {
        this.state = i;
        if (i == 0) {
            this.framePosition = 0L;
            this.lastTimestampNs = -1L;
            // Reset to Long.MIN_VALUE + 1, while lastTimestampNs is reset to -1.
            this.lastSystemTimeNs = -9223372036854775807L;
            // nanoTime divided by 1000 stores microseconds here, despite the Ns suffix.
            this.lastUpdateNs = System.nanoTime() / 1000;
            this.intervalUs = 10000L;
            return;
        }
        if (i == 1) {
            this.intervalUs = 10000L;
        } else {
            if (i == 2 || i == 3) {
                this.intervalUs = 10000000L;
                return;
            }
            if (i == 4) {
                this.intervalUs = 500000L;
                return;
            }
            StateErrors.illegalState();
        }
    }
}
