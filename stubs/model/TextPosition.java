/*
 * Stand-in for the txt reader library (com.bifan.txtreaderlib, not served; the app names its types under the packages
 * reader, model, tts, bridge): a character of the loaded text: its paragraph, its index in the paragraph
 * and the character.
 */
package model;

public class TextPosition {
    public final int paragraphIndex;
    public final int charIndex;
    public final char value;

    public TextPosition(int paragraphIndex, int charIndex, char value) {
        this.paragraphIndex = paragraphIndex;
        this.charIndex = charIndex;
        this.value = value;
    }
}
