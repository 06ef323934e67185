/*
 * Stand-in for the txt reader library (com.bifan.txtreaderlib, not served; the app names its types under the packages
 * reader, model, tts, bridge): the text picked by a long press and its changes while it is dragged.
 */
package reader;

import model.TextPosition;

public interface TextSelectListener {
    void onTextSelected(String text);

    void onTextSelectUpdated(String newText);

    void onSelectionRange(TextPosition startChar, TextPosition endChar);
}
