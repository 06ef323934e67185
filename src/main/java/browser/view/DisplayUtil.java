/*
 * Converts dp values to pixels and measures screen width, full-screen height and the system
 * navigation bar. On edge-to-edge windows at API 35 and above, the bar's presence and height come
 * from the bottom inset stored in DisplayCutoutHelper. Otherwise, the display's usable size is
 * compared with its real size, and the height is read from a platform dimension resource.
 */
package browser.view;

import unnamed.DisplayCutoutHelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.concurrent.atomic.AtomicInteger;

public class DisplayUtil {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     *
     * 将dp/dip转换为px
     *
     */
    public static int dpToPx( float value) {
        // The result is value times density, truncated by the cast: 16 dp at density 2.75 gives
        // 44. With no metrics, the value is only rounded, as if density were 1.
        DisplayMetrics metrics = getDisplayMetrics();
        if(metrics == null) {
            return Math.round(value);
        } else {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    metrics);
        }
    }

    /**
     * 获取手机返回键，Home键等虚拟按键的高度
     *
     * */
    public static int getNavigationBarHeight(Activity activity) {
        try {
            if (DisplayCutoutHelper.isEdgeToEdge(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // Clamped so that a negative inset comes back as 0.
                return Math.max(DisplayCutoutHelper.bottomInset, 0);
            }
            if (!hasNavigationBar(activity)) {
                return 0;
            }
            Resources resources = activity.getResources();
            // If the platform defines no such dimension, the id is 0 and the lookup below throws,
            // which the catch turns into 0.
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            int height = resources.getDimensionPixelSize(resourceId);
            return  height;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * App resources come first. System resources are the fallback; they describe the default
     * display without app overrides. Null comes back only when both fail, and dpToPx handles that
     * case.
     */
    private static DisplayMetrics getDisplayMetrics(){
        try{
            if(BaseApplication.getAppContext() != null) {
                Resources resources = BaseApplication.getAppContext().getResources();
                if(resources != null){
                    DisplayMetrics dm = resources.getDisplayMetrics();
                    if(dm != null) return dm;
                }
            }
        }catch(Exception ignored){}
        try{
            return Resources.getSystem().getDisplayMetrics();
        }catch(Exception ignored){
            return null;
        }
    }

    public static int getFullScreenHeight(Activity activity) {
        @SuppressWarnings("deprecation")
        int h1 = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The usable display height leaves out the bar, so the bar is added back: 2274 usable plus
        // 126 gives 2326.
        return h1 + getNavigationBarHeight(activity);
    }

    /**
     * 获取屏幕的宽度px
     *
     * @param activity
     *            上下文
     * @return 屏幕宽px
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 判断手机是否有虚拟按键
     */
    public static boolean hasNavigationBar(Activity context) {
        if (DisplayCutoutHelper.isEdgeToEdge(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return DisplayCutoutHelper.bottomInset > 0;
        }

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(realSize);
        }

        // Only heights are compared. Usable 2274 against real 2400 gives true, but a bar that
        // shrinks only the width gives false.
        return realSize.y != size.y;
    }
}
