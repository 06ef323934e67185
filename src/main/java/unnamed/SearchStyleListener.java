package unnamed;

import com.google.android.gms.tasks.Task;

import browser.ui.activities.settle.StyleSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * The constructor argument decides the role. onClick casts it to StyleSettleActivity and
 * onComplete casts it to a result future, so pairing a method with the wrong object throws
 * ClassCastException.
 */
public final class SearchStyleListener implements OnMenuItemClickListener, TaskCompleteListener2 {
    public final Object target;

    public SearchStyleListener(Object obj) {
        this.target = obj;
    }

    @Override
    public void onClick(String str, int i) {
        // The chosen index is stored before the activity is notified.
        MmkvPrefs.putInt(i, "SEARCHSTYLEPAD");
        ((StyleSettleActivity) this.target).onSetupComplete();
    }

    @Override
    public void onComplete(Task resultHolder2) {
        ContentValue resultFuture = (ContentValue) this.target;
        // Cancellation is checked before success. A result that is neither successful nor carries
        // an exception is an unexpected state.
        if (resultHolder2.isCanceled()) {
            resultFuture.cancel(false);
            return;
        }
        if (resultHolder2.isSuccessful()) {
            resultFuture.set(resultHolder2.getResult());
            return;
        }
        Exception exception = resultHolder2.getException();
        if (exception != null) {
            resultFuture.setException(exception);
            return;
        }
        throw new IllegalStateException();
    }
}
