/*
 * Runnable that carries two untyped arguments and a kind selector, and casts them to the types
 * that kind expects when it runs. Kind 0 passes a credential-creation failure to the controller.
 * Kind 1 applies an effect to a fragment operation. Any other kind shows the password-cloud dialog
 * or reports a negative result to the listener. The constructor does not check that the arguments
 * match the kind, so a mismatch throws ClassCastException only inside run.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.fragment.app.FragmentManager;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.R;

import java.util.concurrent.atomic.AtomicBoolean;
import androidx.credentials.exceptions.CreateCredentialException;

public final class PendingTask implements Runnable
{
    /**
     * Selects the branch in run: 0, 1, or any other value for the dialog.
     */
    public final int kind;

    public final Object first;
    public final Object second;
    public PendingTask(Object first, Object second, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }



    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CreateDigitalCredentialController controller = (CreateDigitalCredentialController) this.first;
                CreateCredentialException failure = (CreateCredentialException)this.second;
                controller.d().a(failure);
                break;
            }
            case 1: {
                androidx.fragment.app.n.c operation = (androidx.fragment.app.n.c)this.first;
                androidx.fragment.app.b.g effect = (androidx.fragment.app.b.g)this.second;
                if (FragmentManager.isLoggingEnabled(2)) {
                    operation.toString();
                }

                operation.c(effect);
                break;
            }
            default: {
                Activity activity = (Activity) first;
                PasswordSyncManager.DialogListener listener = (PasswordSyncManager.DialogListener) second;

                // A finishing activity gets no dialog, and the listener is told false at once.
                if (!activity.isFinishing())
                {
                    // The flag is static and shared by every task, so only the caller that flips
                    // it from false to true opens the dialog. Callers that arrive while it stays
                    // true report false immediately.
                    boolean isFirstTime = PasswordSyncManager.dialogShowing.compareAndSet(false, true);

                    if (isFirstTime)
                    {
                        // A single flag, starting false, is shared by all four dialog listeners so
                        // the button handlers and the dismiss handler read and write the same
                        // state.
                        final AtomicBoolean isCancel = new AtomicBoolean(false);
                        // The cast requires the activity to be an AppCompatActivity. The ok, other
                        // and cancel buttons each get their own listener, and dismissal gets a
                        // fourth.
                        MessageDialog
                                .show((AppCompatActivity) activity,
                                        R.string.password_cloud_disable_title,
                                        R.string.password_cloud_disable_message,
                                        R.string.password_cloud_keep,
                                        R.string.password_cloud_cancel,
                                        R.string.password_cloud_clear)
                                .setOnOkButtonClickListener(new DialogConfirmListener(isCancel, activity, listener))
                                .setOnOtherButtonClickListener(new ConfirmDialogClickListener(isCancel, activity, listener))
                                .setOnCancelButtonClickListener(new DialogConfirmListener2(isCancel, listener))
                                .setOnDismissListener(new DialogDismissListener(isCancel, listener));
                    } else {
                        PasswordSyncManager.handleDialogResult(listener, false);
                    }
                } else {
                    PasswordSyncManager.handleDialogResult(listener, false);
                }

            }
        }
    }
}
