/*
 * Treats a null or zero-length string array as empty.
 */
package security.log;

public class ArrayUtils {
    public static boolean isEmpty(String[] strArray) {
        return strArray == null || strArray.length == 0;
    }
}
