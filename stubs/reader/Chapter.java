/*
 * Stand-in for the txt reader library (com.bifan.txtreaderlib, not served; the app names its types under the packages
 * reader, model, tts, bridge): a chapter of the loaded text: its title line, its number, the paragraph
 * it starts at and the index of its first character in the whole text.
 */
package reader;

public class Chapter {
    private final int index;
    private final String title;
    private final int startPosition;
    private final int startIndex;

    public Chapter(int index, String title, int startPosition, int startIndex) {
        this.index = index;
        this.title = title;
        this.startPosition = startPosition;
        this.startIndex = startIndex;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    /** The paragraph the chapter starts at. */
    public int getStartPosition() {
        return startPosition;
    }

    /** The chapter's first character, counted over the whole text. */
    public int getStartIndex() {
        return startIndex;
    }

    @Override
    public String toString() {
        return title;
    }
}
