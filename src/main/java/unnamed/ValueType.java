/*
 * Tags the four value kinds a tag may hold and classifies an arbitrary object into one of them.
 */
package unnamed;

public enum ValueType {
    BOOLEAN,
    STRING,
    LONG,
    DOUBLE;

    /**
     * Checks String, Boolean, Long and Double in that order; any other type, for example Integer,
     * reaches throwAssertion with its class name.
     */
    public static ValueType fromValue(Object obj) {
        if (obj instanceof String) {
            return STRING;
        }
        if (obj instanceof Boolean) {
            return BOOLEAN;
        }
        if (obj instanceof Long) {
            return LONG;
        }
        if (obj instanceof Double) {
            return DOUBLE;
        }
        AssertionThrower.throwAssertion("invalid tag type: ".concat(String.valueOf(obj.getClass())));
        return null;
    }
}
