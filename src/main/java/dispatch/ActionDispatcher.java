package dispatch;

import android.content.Context;
import android.view.View;

import unnamed.ContextTouchListener;
import unnamed.TouchBallHelper;

import widget.ActionTarget;

/**
 * Binds a bottom-bar button to its action code, so that a swipe on it runs the custom function
 * stored for that code and direction (see TouchBallHelper).
 */
public class ActionDispatcher {

    private static ActionDispatcher sInstance;

    public static synchronized ActionDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new ActionDispatcher();
        }
        return sInstance;
    }

    public void bind(ActionTarget target, Context context, int action) {
        View view = (View) target;
        view.setOnTouchListener(new ContextTouchListener(TouchBallHelper.getInstance(), context, action, view));
    }
}
