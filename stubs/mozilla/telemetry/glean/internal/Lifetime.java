// Stand-in for Glean's mozilla.telemetry.glean.internal.Lifetime (Glean SDK, not served).
package mozilla.telemetry.glean.internal;

public enum Lifetime {
    PING, APPLICATION, USER
}
