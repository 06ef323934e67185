/*
 * Stand-in for the txt reader library (com.bifan.txtreaderlib, not served; the app names its types under the packages
 * reader, model, tts, bridge): a tap or long press in the middle third of the reader view (x is the
 * tap's share of the view's width); true consumes it.
 */
package reader;

public interface CenterClickListener {
    boolean onCenterClick(float x);

    boolean onCenterLongClick(float x);
}
