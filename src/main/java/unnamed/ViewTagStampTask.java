package unnamed;

import android.view.View;

import androidx.constraintlayout.motion.widget.c;

/**
 * ConstraintLayout's ViewTransition tag step (moved out of PasswordSyncTask's default kind; no
 * caller constructs it): stamps the views with the time under the set-tag id and clears the
 * clear-tag id.
 */
public final class ViewTagStampTask implements Runnable {
    public final Object target;
    public final Object argument;

    public ViewTagStampTask(Object object, Object object2) {
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
                c c2 = (c)this.target;
                View[] viewArray = (View[])this.argument;
                // An id of -1 skips this step; otherwise every view gets the current
                // System.nanoTime() value as its tag under id p.
                if (c2.p != -1) {
                    for (View view : viewArray) {
                        view.setTag(c2.p, (Object)System.nanoTime());
                    }
                }
                // The second step clears the tag under id q to null on every view, and is skipped
                // when q is -1.
                if (c2.q == -1) return;
                View[] viewArray2 = viewArray;
                int count = viewArray2.length;
                int index = 0;
                while (index < count) {
                    viewArray[index].setTag(c2.q, null);
                    ++index;
                }
                return;
    }
}
