/*
 * Stand-in for the txt reader library (com.bifan.txtreaderlib, not served; the app names its types under the packages
 * reader, model, tts, bridge): the selection handles: a drag starts, moves over a character, ends with the
 * selected text.
 */
package reader;

import model.TextPosition;

public interface SliderListener {
    void onSliderStart();

    void onSliderMove(TextPosition position);

    void onSliderEnd(String selectedText);
}
