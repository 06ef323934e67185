/*
 * Wraps an AccessibilityNodeProvider so a subclass can answer accessibility queries with
 * NodeInfoWrapper objects. The no-argument constructor builds an ExtraDataNodeProvider that points
 * back at this instance. That bridge forwards node creation, actions, focus lookup and extra-data
 * requests to the overridable methods here and unwraps the wrappers they return. The base methods
 * return null or false, or do nothing, so no nodes are exposed unless a subclass overrides them.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class ProviderCompat {

    /**
     * This is either supplied by the caller or the bridge built by the no-argument constructor.
     */
    public final AccessibilityNodeProvider provider;

    public ProviderCompat(AccessibilityNodeProvider provider) {
        this.provider = provider;
    }

    public ProviderCompat() {
        // Passing this lets framework calls on the provider reach this object's overridable
        // methods.
        provider = new ExtraDataNodeProvider(this);
    }

    public NodeInfoWrapper createNode(int i) {
        return null;
    }

    public boolean performNodeAction(int i, int j, Bundle bundle) {
        return false;
    }

    public NodeInfoWrapper findFocusNode(int i) {
        return null;
    }

    public void addExtraData(int i, NodeInfoWrapper node, String s, Bundle bundle) {
    }

    public static class ProviderBridge extends AccessibilityNodeProvider {

        public final ProviderCompat owner;

        public ProviderBridge(ProviderCompat compat) {
            owner = compat;
        }

        public final AccessibilityNodeInfo createAccessibilityNodeInfo(int i) {
            NodeInfoWrapper d = owner.createNode(i);
            // A null wrapper means there is no node for that id and becomes a null
            // AccessibilityNodeInfo.
            if (d == null) {
                return null;
            } else {
                return d.info;
            }
        }

        public final boolean performAction(int i, int j, Bundle bundle) {
            return owner.performNodeAction(i, j, bundle);
        }

        public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String s, int i) {
            owner.getClass();
            // Answers null for any text and id.
            return null;
        }

        public final AccessibilityNodeInfo findFocus(int i) {
            NodeInfoWrapper d = owner.findFocusNode(i);
            if (d == null) {
                return null;
            } else {
                return d.info;
            }
        }
    }

    public static final class ExtraDataNodeProvider extends ProviderBridge {

        public final void addExtraDataToAccessibilityNodeInfo(int i, AccessibilityNodeInfo info, String s,
                Bundle bundle) {
            // Wraps the node the framework supplies so the owner's addExtraData can fill it in
            // place.
            NodeInfoWrapper d = new NodeInfoWrapper(info);
            owner.addExtraData(i, d, s, bundle);
        }

        public ExtraDataNodeProvider(ProviderCompat compat) {
            super(compat);
        }
    }
}
