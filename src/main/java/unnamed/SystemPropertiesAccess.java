/*
 * Looks up android.os.SystemProperties by reflection once, at class load, and keeps only its
 * get(String, String) method. getMethod is null when the class or that method cannot be found.
 */
package unnamed;

import java.lang.reflect.Method;

public final class SystemPropertiesAccess {

    public static final Method getMethod;

    static {
        Method method = null;

        try {
            Class cls = Class.forName("android.os.SystemProperties");
            method = cls.getMethod("get", String.class, String.class);
            // These lookups only check that getInt, getLong and getBoolean exist. A failure here
            // is printed, but getMethod keeps the get method already found.
            cls.getMethod("getInt", String.class, Integer.TYPE);
            cls.getMethod("getLong", String.class, Long.TYPE);
            cls.getMethod("getBoolean", String.class, Boolean.TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getMethod = method;
        }
    }

}
