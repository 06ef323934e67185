/*
 * Converts a loosely typed value to a requested class, falling back to parsing its text. Null
 * gives null, and an instance already of the class is returned as is. Primitive targets, enums,
 * boxed numbers and Character are then handled in turn, and anything left is logged and answered
 * with null. Parsing failures are not caught, so bad text throws from the valueOf call.
 */
package unnamed;

public final class ValueConverter {

    public static Object convertValue(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        // A boxed value never passes this test for a primitive class such as int.class, so an
        // Integer asked for as int goes through the primitive branch.
        if (type.isAssignableFrom(value.getClass())) {
            return value;
        }
        if (type.isPrimitive()) {
            // A Number bound for a numeric primitive is converted through Number's conversions, so
            // a Long asked for as int becomes an Integer; one bound for char or boolean comes back
            // unchanged.
            if (value instanceof Number) {
                Number number = (Number) value;
                if (type == Integer.TYPE) {
                    return Integer.valueOf(number.intValue());
                }
                if (type == Short.TYPE) {
                    return Short.valueOf(number.shortValue());
                }
                if (type == Long.TYPE) {
                    return Long.valueOf(number.longValue());
                }
                if (type == Byte.TYPE) {
                    return Byte.valueOf(number.byteValue());
                }
                if (type == Float.TYPE) {
                    return Float.valueOf(number.floatValue());
                }
                if (type == Double.TYPE) {
                    return Double.valueOf(number.doubleValue());
                }
                return value;
            }
            // Non-numeric values are parsed from their text: "42" gives 42 for int, while "4.2"
            // throws NumberFormatException.
            if (type == Integer.TYPE) {
                return Integer.valueOf(value.toString());
            }
            if (type == Short.TYPE) {
                return Short.valueOf(value.toString());
            }
            if (type == Long.TYPE) {
                return Long.valueOf(value.toString());
            }
            if (type == Byte.TYPE) {
                return Byte.valueOf(value.toString());
            }
            if (type == Float.TYPE) {
                return Float.valueOf(value.toString());
            }
            if (type == Double.TYPE) {
                return Double.valueOf(value.toString());
            }
            if (type == Character.TYPE) {
                String text = value.toString();
                // An empty string gives no character and falls through to the warning and null.
                if (text.length() > 0) {
                    return Character.valueOf(text.charAt(0));
                }
            } else if (type == Boolean.TYPE) {
                // Parsed from toString() like the others: "true" in any case gives true, other
                // text false.
                return Boolean.valueOf(value.toString());
            }
            android.util.Log.w("ValueConverter", "Primitive: Can not convert " + value.getClass().getName() + " to " + type.getName());
            return null;
        }
        if (type.isEnum()) {
            // The value's text must exactly match a constant name; an unknown name makes
            // Enum.valueOf throw IllegalArgumentException.
            return Enum.valueOf((Class) type, value.toString());
        } else if (type == Integer.class) {
            // Numbers narrow through Number's own conversion and can wrap: 3000000000L gives
            // -1294967296 for Integer.
            if (value instanceof Number) {
                return Integer.valueOf(((Number) value).intValue());
            }
            return Integer.valueOf(value.toString());
        } else if (type == Long.class) {
            if (value instanceof Number) {
                return Long.valueOf(((Number) value).longValue());
            }
            return Long.valueOf(value.toString());
        } else if (type == Short.class) {
            if (value instanceof Number) {
                return Short.valueOf(((Number) value).shortValue());
            }
            return Short.valueOf(value.toString());
        } else if (type == Byte.class) {
            if (value instanceof Number) {
                return Byte.valueOf(((Number) value).byteValue());
            }
            return Byte.valueOf(value.toString());
        } else if (type == Float.class) {
            if (value instanceof Number) {
                return Float.valueOf(((Number) value).floatValue());
            }
            return Float.valueOf(value.toString());
        } else if (type == Double.class) {
            if (value instanceof Number) {
                return Double.valueOf(((Number) value).doubleValue());
            }
            return Double.valueOf(value.toString());
        } else if (type == Character.class) {
            String text = value.toString();
            if (text.length() > 0) {
                return Character.valueOf(text.charAt(0));
            }
        }
        // Targets not listed above, such as String or Boolean.class, end here unless the value was
        // already of that class.
        android.util.Log.w("ValueConverter", "Object: Can not Convert " + value.getClass().getName() + " to " + type.getName());
        return null;
    }

    public static final class ConverterMarker {
    }
}
