/*
 * Stand-in for the txt reader library's read-aloud event (not served): what its read-aloud service posts on EventBus,
 * a key such as READ_ALOUD_START or READ_ALOUD_END and the index of the text it concerns; TtsState is what
 * TtsStateEvent reports.
 */
package tts;

public class TtsAloudEvent {
    /** The read-aloud service's states, as TtsStateEvent reports them. */
    public enum TtsState {
        STOP, PLAY, PAUSE, NEXT
    }

    private final String key;
    private final int index;

    public TtsAloudEvent(String key, int index) {
        this.key = key;
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public int getIndex() {
        return index;
    }
}
