package unnamed;

public final class FloatUtils {
    /**
     * Example: value 5, origin 1, scale 2 and offset 3 give (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        // Shift by -origin, scale by scale, shift by offset.
        return (value - origin) * scale + offset;
    }

    public static String concatWithClass(Class clazz, String prefix)
    {
        // A null class appends "null", and any other class appends its toString, e.g. "class
        // java.lang.String".
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(clazz);
        return builder.toString();
    }
}
