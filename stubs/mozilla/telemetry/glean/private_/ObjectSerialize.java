// Stand-in for the Glean SDK's ObjectSerialize (not served): an object metric's JSON form.
package mozilla.telemetry.glean.private_;

public interface ObjectSerialize {
    String intoSerializedObject();
}
