/*
 * Stand-in for the txt reader library (com.bifan.txtreaderlib, not served; the app names its types under the packages
 * reader, model, tts, bridge): an alert of the read-aloud service (its sleep timer's message).
 */
package tts;

public class TtsAlertEvent {
    private final String message;

    public TtsAlertEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
