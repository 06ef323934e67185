// Stand-in for Mozilla Android Components' concept.sync.DeviceType (not served).
package mozilla.components.concept.sync;

public enum DeviceType {
    DESKTOP, MOBILE, TABLET, TV, VR, UNKNOWN
}
