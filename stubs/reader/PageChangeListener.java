/*
 * Stand-in for the txt reader library (com.bifan.txtreaderlib, not served; the app names its types under the packages
 * reader, model, tts, bridge): told the reading progress (0 to 1) each time another page shows.
 */
package reader;

public interface PageChangeListener {
    void onPageChanged(float progressPercentage);
}
