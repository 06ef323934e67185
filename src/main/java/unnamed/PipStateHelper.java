/*
 * Calls isTransitioningToPip on the given PictureInPictureUiState and discards the result.
 */
package unnamed;

import android.app.PictureInPictureUiState;

public final class PipStateHelper {
    public static void checkTransitioningToPip(PictureInPictureUiState pictureInPictureUiState) {
        pictureInPictureUiState.isTransitioningToPip();
    }
}
