// Stand-in for the Glean SDK's intoSerializedObject extensions (not served): JSON text of an
// object metric's plain values.
package mozilla.telemetry.glean.private_

fun String.intoSerializedObject(): String =
    "\"" + this.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\""

fun Boolean.intoSerializedObject(): String = this.toString()

fun Int.intoSerializedObject(): String = this.toString()

fun Long.intoSerializedObject(): String = this.toString()
