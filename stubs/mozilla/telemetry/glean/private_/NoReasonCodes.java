// Stand-in for the Glean SDK's NoReasonCodes (not served): a ping submitted without reasons.
package mozilla.telemetry.glean.private_;

public enum NoReasonCodes {
}
