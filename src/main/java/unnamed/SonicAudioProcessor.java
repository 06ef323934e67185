/*
 * Changes the speed, pitch and sample rate of audio whose samples are 16-bit shorts by passing
 * them through a SonicStream. configure records the requested formats and marks a pending
 * reconfigure. flush makes those formats active and either builds a new SonicStream or clears the
 * existing one. queueInput then pushes frames in, getOutput drains processed frames, and
 * queueEndOfStream pads and drains the tail. isActive tells whether the processor changes
 * anything, and reset goes back to unity speed and pitch with no formats set.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Objects;

public final class SonicAudioProcessor implements AudioProcessor {
    public AudioFormat activeInputFormat;
    public AudioFormat activeOutputFormat;
    /**
     * Reused direct buffer that getOutput fills with processed samples and hands out as
     * outputBuffer. It is grown whenever it is too small.
     */
    public ByteBuffer inputBuffer;
    public long inputBytes;
    public boolean inputEnded;
    public AudioFormat inputFormat;
    public ShortBuffer inputShortBuffer;
    public int outputSampleRate;
    public ByteBuffer outputBuffer;
    public long outputBytes;
    public boolean pendingConfigure;
    public float pitch;
    public AudioFormat outputFormat;
    public SonicStream sonic;
    public float speed;

    @Override
    public final ByteBuffer getOutput() {
        SonicStream sonic = this.sonic;
        if (sonic != null) {
            int numChannels = sonic.numChannels;
            // Output bytes are frames × channels × 2 bytes per short; for example, 1024 stereo
            // frames give 4096 bytes.
            int outputSize = sonic.outputFrames * numChannels * 2;
            if (outputSize > 0) {
                if (this.inputBuffer.capacity() < outputSize) {
                    // A native byte order is needed because the samples are written through a
                    // short view of this buffer.
                    this.inputBuffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                    this.inputShortBuffer = this.inputBuffer.asShortBuffer();
                } else {
                    this.inputBuffer.clear();
                    this.inputShortBuffer.clear();
                }
                ShortBuffer remaining = this.inputShortBuffer;
                int min = Math.min(remaining.remaining() / numChannels, sonic.outputFrames);
                remaining.put(sonic.outputShorts, 0, min * numChannels);
                sonic.outputFrames -= min;
                short[] sArr = sonic.outputShorts;
                // The frames not yet handed out are shifted to the front of outputShorts.
                System.arraycopy(sArr, min * numChannels, sArr, 0, sonic.outputFrames * numChannels);
                this.outputBytes += outputSize;
                this.inputBuffer.limit(outputSize);
                this.outputBuffer = this.inputBuffer;
            }
        }
        ByteBuffer byteBuffer = this.outputBuffer;
        // The handed-out buffer is replaced by EMPTY_BUFFER, so each batch is returned once; a
        // call with no new output returns an empty buffer.
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        if (byteBuffer.hasRemaining()) {
            SonicStream sonic = this.sonic;
            Objects.requireNonNull(sonic);
            ShortBuffer asShortBuffer = byteBuffer.asShortBuffer();
            int remaining = byteBuffer.remaining();
            this.inputBytes += remaining;
            int remaining2 = asShortBuffer.remaining();
            int i = sonic.numChannels;
            // Only whole frames are copied. For example, 10 shorts on 3 channels give 3 frames, or
            // 9 shorts, and i3 is the matching byte count.
            int i2 = remaining2 / i;
            int i3 = i2 * i * 2;
            sonic.inputBuffer = sonic.ensureCapacity(sonic.inputBuffer, sonic.inputFrames, i2);
            asShortBuffer.get(sonic.inputBuffer, sonic.inputFrames * sonic.numChannels, i3 / 2);
            sonic.inputFrames += i2;
            sonic.processFrames();
            // The short view keeps its own position, so the byte buffer is advanced by hand to
            // mark all of its bytes as consumed.
            byteBuffer.position(byteBuffer.position() + remaining);
        }
    }

    @Override
    public final void queueEndOfStream() {
        SonicStream sonic = this.sonic;
        if (sonic != null) {
            int i = sonic.inputFrames;
            float f = sonic.speed / sonic.pitch;
            float f2 = sonic.rate * sonic.pitch;
            // Expected final output frames are the pending output plus the input scaled by
            // speed/pitch and then by rate*pitch, rounded. For example, 1000 frames at speed 2,
            // pitch 1 and rate 1 give 500.
            int i2 = sonic.outputFrames + (int) (((i / f) + sonic.remainder) / f2 + 0.5f);
            // Two pitch periods of zero samples are appended so the last real input is processed.
            // The output is then clipped to the expected count so the padding adds no frames.
            int i3 = sonic.pitchPeriod * 2;
            sonic.inputBuffer = sonic.ensureCapacity(sonic.inputBuffer, sonic.inputFrames, i3 + i);
            for (int i4 = 0; i4 < i3 * sonic.numChannels; i4++) {
                sonic.inputBuffer[(sonic.numChannels * i) + i4] = 0;
            }
            sonic.inputFrames += i3;
            sonic.processFrames();
            if (sonic.outputFrames > i2) {
                sonic.outputFrames = i2;
            }
            sonic.inputFrames = 0;
            sonic.pitchAccumulator = 0;
            sonic.remainder = 0;
        }
        // The end of input is marked even when no stream exists.
        this.inputEnded = true;
    }

    @Override
    public final AudioFormat configure(AudioFormat audioFormat2) throws UnhandledAudioFormatException {
        // Any encoding other than 2 is rejected with UnhandledAudioFormatException.
        if (audioFormat2.encoding != 2) {
            throw new UnhandledAudioFormatException(audioFormat2);
        }
        int i = this.outputSampleRate;
        // An outputSampleRate of -1 means the output keeps the input's sample rate.
        if (i == -1) {
            i = audioFormat2.sampleRate;
        }
        this.inputFormat = audioFormat2;
        AudioFormat audioFormat22 = new AudioFormat(i, audioFormat2.channelCount, 2);
        this.outputFormat = audioFormat22;
        // The new formats take effect only at the next flush, which builds the SonicStream.
        this.pendingConfigure = true;
        return audioFormat22;
    }

    @Override
    public final void flush() {
        // When the processor is inactive, flush only clears the output and the counters.
        if (isActive()) {
            AudioFormat audioFormat2 = this.inputFormat;
            this.activeInputFormat = audioFormat2;
            AudioFormat audioFormat22 = this.outputFormat;
            this.activeOutputFormat = audioFormat22;
            if (this.pendingConfigure) {
                this.sonic = new SonicStream(audioFormat2.sampleRate, this.activeInputFormat.channelCount, this.speed, this.pitch, audioFormat22.sampleRate);
            } else {
                SonicStream sonic = this.sonic;
                if (sonic != null) {
                    // Zeroing the stream's counters restarts processing without rebuilding the
                    // SonicStream.
                    sonic.inputFrames = 0;
                    sonic.outputFrames = 0;
                    sonic.remainder = 0;
                    sonic.sampleCount = 0;
                    sonic.previousPeriod = 0;
                    sonic.pitchAccumulator = 0;
                    sonic.gainAccumulator = 0;
                    sonic.lastPeriod = 0;
                    sonic.silentFrames = 0;
                    sonic.oldRatio = 0;
                }
            }
        }
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        this.inputBytes = 0L;
        this.outputBytes = 0L;
        this.inputEnded = false;
    }

    @Override
    public final boolean isActive() {
        // The processor is active when an output rate is set and either speed or pitch differs
        // from 1 by at least 1e-4, or the two sample rates differ. Speed 1.00005 with pitch 1 and
        // equal rates is inactive.
        return this.outputFormat.sampleRate != -1 && (Math.abs(this.speed - 1.0f) >= 1.0E-4f || Math.abs(this.pitch - 1.0f) >= 1.0E-4f || this.outputFormat.sampleRate != this.inputFormat.sampleRate);
    }

    @Override
    public final boolean isEnded() {
        if (this.inputEnded) {
            SonicStream sonic = this.sonic;
            // The processor has ended only after queueEndOfStream and once every processed frame
            // has been drained.
            if (sonic == null || sonic.outputFrames * sonic.numChannels * 2 == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void reset() {
        this.speed = 1.0f;
        this.pitch = 1.0f;
        AudioFormat audioFormat2 = AudioFormat.NOT_SET;
        this.inputFormat = audioFormat2;
        this.outputFormat = audioFormat2;
        this.activeInputFormat = audioFormat2;
        this.activeOutputFormat = audioFormat2;
        ByteBuffer byteBuffer = AudioProcessor.EMPTY_BUFFER;
        this.inputBuffer = byteBuffer;
        this.inputShortBuffer = byteBuffer.asShortBuffer();
        this.outputBuffer = byteBuffer;
        this.outputSampleRate = -1;
        this.pendingConfigure = false;
        this.sonic = null;
        this.inputBytes = 0L;
        this.outputBytes = 0L;
        this.inputEnded = false;
    }
}
