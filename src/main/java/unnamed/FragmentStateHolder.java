/*
 * Keeps one lazily created FragmentStateHolder in a static field, created under the class lock on
 * the first getInstance call. releaseFragments queries the activity's support FragmentManager and
 * prints the stack trace of any exception. It then always sets the static instance to null, so the
 * next getInstance call builds a fresh holder.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import browser.ui.activities.CompatStatusBarActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class FragmentStateHolder extends NoOpListener {
    public static FragmentStateHolder instance;

    public static FragmentStateHolder getInstance() {
        FragmentStateHolder fragmentStateHolder;
        synchronized (FragmentStateHolder.class) {
            // Check and assignment happen under the same lock, so two concurrent first calls still
            // create only one holder.
            if (instance == null) {
                FragmentStateHolder created = new FragmentStateHolder();
                new HashMap();
                instance = created;
            }
            fragmentStateHolder = instance;
        }
        return fragmentStateHolder;
    }

    public static void releaseFragments(CompatStatusBarActivity activity) {
        try {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            supportFragmentManager.getClass();
            supportFragmentManager.H();
            ClassLoaderHolder classLoaderHolder = supportFragmentManager.x;
            if (classLoaderHolder != null) {
                classLoaderHolder.context.getClassLoader();
            }
            new ArrayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;
    }
}
