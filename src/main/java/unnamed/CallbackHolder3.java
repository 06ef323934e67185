/*
 * Wraps one untyped callback and casts it on use. onSuccess forwards the result to it as a
 * SuccessAction, and write passes samples to CaptionUtil with its SeiOutputHolder outputs.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class CallbackHolder3 implements TaskSuccessListener, SampleQueue.SampleSink {
    public final Object callback;

    public CallbackHolder3(Object callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        ((SuccessAction) this.callback).invoke(result);
    }

    @Override
    public void write(long timeUs, ParsableByteArray data) {
        CaptionUtil.consume(timeUs, data, ((SeiOutputHolder) this.callback).outputs);
    }
}
