/*
 * Three flow styles, each holding a Boolean that toString prints: true for FLOW, false for BLOCK
 * and null for AUTO.
 */
package unnamed;

public enum FlowStyle {
    FLOW(Boolean.TRUE),
    BLOCK(Boolean.FALSE),
    AUTO(null);

    private final Boolean styleBoolean;

    FlowStyle(Boolean bool) {
        this.styleBoolean = bool;
    }

    @Override
    public String toString() {
        return "Flow style: '" + this.styleBoolean + "'";
    }
}
