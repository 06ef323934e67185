/*
 * Turns layout suppression on or off for a ViewGroup. From Android Q it calls suppressLayout
 * directly. On older releases it tries the call, and after one NoSuchMethodError it stops trying
 * for the rest of the process.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public final class ViewGroupUtils
{
	public static Method suppressLayoutMethod;
	public static boolean suppressLayoutMethodFetched;
	public static boolean supressLayoutExists = true;
	
	public static void setLayoutSuppressed(ViewGroup viewGroup,
	        boolean suppressed) {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
	        Api.suppressLayout(viewGroup, suppressed);
	    } else {
	        // Once the method has been found missing, later calls return here without trying it
	        // again.
	        if (!supressLayoutExists) {
	            return;
	        }
	
	        try {
	            Api.suppressLayout(viewGroup, suppressed);
	        } catch (NoSuchMethodError e) {
	            // Not available on this device; skip it from now on.
	            supressLayoutExists = false;
	        }
	    }
	}
	
	public static final class Api {
	    /**
	     * Returns the drawing position of the child at this index, as the ViewGroup reports it.
	     */
	    public static int childDrawingOrder(ViewGroup viewGroup, int index) {
	        return viewGroup.getChildDrawingOrder(index);
	    }
	
	    public static void suppressLayout(ViewGroup viewGroup, boolean suppressed) {
	        viewGroup.suppressLayout(suppressed);
	    }
	}
}
