package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a finished tip text as a toast; posted to the UI thread (CombineTipRunnable). duration is a
 * Toast length (0 = Toast.LENGTH_SHORT).
 */
public final class TipToastRunnable implements Runnable {
    public final Context context;
    public final String text;
    public final int duration;

    public TipToastRunnable(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public final void run() {
        Toast.makeText(context, text, duration).show();
    }
}
