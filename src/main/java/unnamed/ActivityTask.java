/*
 * Runnable that asks a ScreenCaptureActivity to open the system screen-capture consent screen,
 * using the intent from its projectionManager and its own requestCode, so the user's answer
 * returns through that activity's result callback.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.modulefunc.activitys.ScreenCaptureActivity;

public final class ActivityTask implements Runnable {
    public final int taskType;
    public final AppCompatActivity activity;

    public ActivityTask(AppCompatActivity appCompatActivity, int i) {
        this.taskType = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void run() {
        // Every type needs a ScreenCaptureActivity, and a mismatch throws ClassCastException.
        switch (this.taskType) {
            // The switch has only a default branch, so every taskType value runs this same code.
            default:
                ScreenCaptureActivity screenCaptureActivity = (ScreenCaptureActivity) this.activity;
                // Any exception from building or starting the intent is printed and swallowed, so
                // it never reaches the thread running this task.
                try {
                    screenCaptureActivity.startActivityForResult(screenCaptureActivity.projectionManager.createScreenCaptureIntent(), screenCaptureActivity.requestCode);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
