/*
 * Stand-in for the txt reader library (com.bifan.txtreaderlib, not served; the app names its types under the packages
 * reader, model, tts, bridge): what a text load reports: its start, a failure, and success once the text is split into
 * paragraphs, chapters and pages.
 */
package reader;

import model.ReaderError;

public interface LoadCallback {
    void onLoadStart(String title);

    void onLoadError(ReaderError error);

    void onSuccess();
}
