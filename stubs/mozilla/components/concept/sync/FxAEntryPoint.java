// Stand-in for Mozilla Android Components' concept.sync.FxAEntryPoint (not served): where an
// account sign-in flow was started from.
package mozilla.components.concept.sync;

public interface FxAEntryPoint {
    String getEntryName();
}
