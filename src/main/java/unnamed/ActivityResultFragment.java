/*
 * Launches launchIntent for a result with request code 17031, then reports success or failure to
 * callback no more than once. onCreate starts the activity, or reports false straight away when
 * the fragment is being recreated or has no intent. onActivityResult turns result code -1
 * (RESULT_OK) into true. finishWithResult detaches the callback, runs a transaction on the parent
 * fragment manager while the fragment is still added, and then invokes the callback.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityResultFragment extends Fragment {

    public final AtomicBoolean completed = new AtomicBoolean(false);

    public Intent launchIntent;

    public ResultCallback callback;

    public final void finishWithResult(final boolean isOk) {
        // compareAndSet lets only the first caller through, so a result that arrives after an
        // early false, or after a second delivery, is ignored.
        if (this.completed.compareAndSet(false, true)) {
            final ResultCallback callback = this.callback;
            // The field is cleared before the callback is invoked, so the fragment no longer holds
            // it afterwards.
            this.callback = null;
            // The parent fragment manager is used only while the fragment is attached.
            if (isAdded()) {
                FragmentManager parentFragmentManager = getParentFragmentManager();
                BackStackRecord transaction = new BackStackRecord (parentFragmentManager);
                transaction.j(this);
                transaction.h(true, true);
            }
            if (callback != null) {
                callback.onResult(isOk);
            }
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17031) {
            finishWithResult(resultCode == -1);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // launchIntent and callback are plain fields that are not saved in the bundle, so a
        // recreated fragment cannot relaunch and reports false instead.
        if (savedInstanceState != null || launchIntent == null) {
            finishWithResult(false);
        } else {
            startActivityForResult(launchIntent, 17031);
        }
    }
}
