package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Ends the app's process and starts it again, with the launcher intent or with the one given.
 */
public final class ProcessRestarter {

    private ProcessRestarter() {
    }

    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        restartWithIntent(context, intent);
    }

    public static void restartWithIntent(Context context, Intent intent) {
        Intent next = new Intent(intent);
        next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(next);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
