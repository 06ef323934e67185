package unnamed;

public final class ValueConverter {

    /**
     * Null gives null, and a value already of the target type is returned as is.
     */
    public static Object convertValue(Object obj, Class<?> cls) {
        Object valueOf;
        if (obj == null) {
            return null;
        }
        if (cls.isAssignableFrom(obj.getClass())) {
            return obj;
        }
        if (cls.isPrimitive()) {
            // A Number bound for a primitive comes back unchanged, so an Integer asked for as long
            // stays an Integer.
            if (obj instanceof Number) {
                return obj;
            }
            // Other values are parsed from toString(), and malformed text throws
            // NumberFormatException.
            if (cls == Integer.TYPE) {
                return Integer.valueOf(obj.toString());
            }
            if (cls == Short.TYPE) {
                return Short.valueOf(obj.toString());
            }
            if (cls == Long.TYPE) {
                return Long.valueOf(obj.toString());
            }
            if (cls == Byte.TYPE) {
                return Byte.valueOf(obj.toString());
            }
            if (cls == Float.TYPE) {
                return Float.valueOf(obj.toString());
            }
            if (cls == Double.TYPE) {
                return Double.valueOf(obj.toString());
            }
            // Takes the first character. Empty text falls through to null.
            if (cls == Character.TYPE) {
                String text = obj.toString();
                if (text.length() > 0) {
                    valueOf = Character.valueOf(text.charAt(0));
                    return valueOf;
                }
            } else if (cls == Boolean.TYPE) {
                // Only a Boolean passes this cast. A String such as "true" throws
                // ClassCastException.
                return (Boolean) obj;
            }
            // Unconvertible input gives null.
            android.util.Log.w("ValueConverter", "Primitive: Can not convert " + obj.getClass().getName() + " to " + cls.getName());
            return null;
        }
        if (cls.isEnum()) {
            // Matches the exact constant name. An unknown name throws IllegalArgumentException.
            valueOf = Enum.valueOf((Class) cls, obj.toString());
            return valueOf;
        } else if (cls == Integer.class) {
            // Numbers narrow through Number's conversions, so 300 as Byte gives 44. Text is parsed
            // instead.
            if (obj instanceof Number) {
                valueOf = Integer.valueOf(((Number) obj).intValue());
                return valueOf;
            }
            return Integer.valueOf(obj.toString());
        } else if (cls == Long.class) {
            if (obj instanceof Number) {
                valueOf = Long.valueOf(((Number) obj).longValue());
                return valueOf;
            }
            return Long.valueOf(obj.toString());
        } else if (cls == Short.class) {
            if (obj instanceof Number) {
                valueOf = Short.valueOf(((Number) obj).shortValue());
                return valueOf;
            }
            return Short.valueOf(obj.toString());
        } else if (cls == Byte.class) {
            if (obj instanceof Number) {
                valueOf = Byte.valueOf(((Number) obj).byteValue());
                return valueOf;
            }
            return Byte.valueOf(obj.toString());
        } else if (cls == Float.class) {
            if (obj instanceof Number) {
                valueOf = Float.valueOf(((Number) obj).floatValue());
                return valueOf;
            }
            return Float.valueOf(obj.toString());
        } else if (cls == Double.class) {
            if (obj instanceof Number) {
                valueOf = Double.valueOf(((Number) obj).doubleValue());
                return valueOf;
            }
            return Double.valueOf(obj.toString());
        } else if (cls == Character.class) {
            String text = obj.toString();
            if (text.length() > 0) {
                valueOf = Character.valueOf(text.charAt(0));
                return valueOf;
            }
        }
        android.util.Log.w("ValueConverter", "Object: Can not Convert " + obj.getClass().getName() + " to " + cls.getName());
        return null;
    }

    public static final class ConverterMarker {
    }
}
