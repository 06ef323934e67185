/*
 * Delivers a stored argument to a stored target when run, choosing by caseId. Case 0 passes a
 * credential error to the controller's callback. Case 1 hands a loaded list to an IPTV list
 * callback. Any other value stores a bitmap as media notification artwork and redraws the
 * notification when it is active.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

import com.norvanex.moduleplayer.superplay.IptvActivity;
import com.norvanex.modulewebgecko.media.MediaNotificationController;

import java.util.List;
import androidx.credentials.exceptions.CreateCredentialException;

public final class DeliverResultRunnable implements java.lang.Runnable {
    public final Object target;
    public final Object argument;
    public final int caseId;

    public DeliverResultRunnable(Object target, Object argument, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        Object argument = this.argument;
        Object target = this.target;
        switch (caseId) {
            case 0:
                CreatePasswordCredentialController createPasswordCredentialController = (CreatePasswordCredentialController) target;
                CreateCredentialException createCredentialFailure = (CreateCredentialException) argument;
                ResultCallback<CredentialCreateResponse, CreateCredentialException> callback = createPasswordCredentialController.callback;
                // A callback that was never set makes throwUninitializedProperty fail. The throw
                // null after it only ends the branch for the compiler.
                if (callback == null) {
                    Objects2.throwUninitializedProperty("callback");
                    throw null;
                }
                // A null failure is replaced by an ErrorResult with a fixed message, so onError
                // never receives null.
                callback.onError(createCredentialFailure == null ? new ErrorResult("No provider data returned") : createCredentialFailure);
                return;
            case 1:
                ((IptvActivity.ListCallback) target).onListLoaded((List) argument, true);
                return;
            // Every caseId other than 0 and 1 lands here, so target must be an ArtworkConsumer and
            // argument a Bitmap.
            default:
                MediaNotificationController.ArtworkConsumer artworkConsumer = (MediaNotificationController.ArtworkConsumer) target;
                Bitmap bitmap = (Bitmap) argument;
                MediaNotificationController mediaNotificationController = artworkConsumer.this$0;
                // The artwork is stored even while the controller is inactive, so a later refresh
                // can use it.
                mediaNotificationController.artwork = bitmap;
                // The notification is rebuilt at once only while the controller is active.
                if (mediaNotificationController.active) {
                    mediaNotificationController.refreshNotification();
                    return;
                }
                return;
        }
    }
}
