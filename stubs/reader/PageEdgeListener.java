/*
 * Stand-in for the txt reader library (com.bifan.txtreaderlib, not served; the app names its types under the packages
 * reader, model, tts, bridge): told when a page turn goes past the first or the last page of the loaded text.
 */
package reader;

public interface PageEdgeListener {
    void onPreviousEdge();

    void onNextEdge();
}
