// Stand-in for Glean's mozilla.telemetry.glean.internal.MemoryUnit (Glean SDK, not served).
package mozilla.telemetry.glean.internal;

public enum MemoryUnit {
    BYTE, KILOBYTE, MEGABYTE, GIGABYTE
}
