/*
 * Stand-in for the txt reader library (com.bifan.txtreaderlib, not served; the app names its types under the packages
 * reader, model, tts, bridge): the read-aloud service's state, posted on EventBus when it starts reading
 * (PLAY), pauses, stops, or has read all the text it was given and wants the next (NEXT).
 */
package tts;

public class TtsStateEvent {
    private final TtsAloudEvent.TtsState state;

    public TtsStateEvent(TtsAloudEvent.TtsState state) {
        this.state = state;
    }

    public TtsAloudEvent.TtsState getState() {
        return state;
    }
}
