/*
 * Accessibility helpers over semantics nodes. They resolve properties such as content description,
 * text, toggle state, selection, progress and editable text from a node's unmerged config and turn
 * them into answers or spoken strings. isEmptyForAccessibility combines getCollectionInfo,
 * getStateDescription and hasToggleState into a content check, then walks the layout tree for a
 * merging ancestor. getStateDescription builds its string in priority steps, using resource
 * strings only where no earlier step set one.
 */
package unnamed;

import android.content.res.Resources;

import androidx.compose.ui.R;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class SemanticsUtils {
    /**
     * True when the config contains the invisibleToUser key.
     */
    public static final boolean isHiddenFromAccessibility(AccessibilityNode node) {
        return node.getConfig().props.contains(SemanticsKeys.invisibleToUser);
    }

    public static final boolean isEmptyForAccessibility(AccessibilityNode node, Resources resources) {
        // hasContent is true when any of these is present: a first content description, text from
        // getCollectionInfo, a state description, or a toggle or selected state.
        List list = (List) ResolverKt.resolve(node.unmergedConfig, SemanticsKeys.contentDescription);
        CoroutineJob mergingAncestor = null;
        boolean hasContent = ((list != null ? (String) ListUtils.firstOrNull(list) : null) == null && getCollectionInfo(node) == null && getStateDescription(node, resources) == null && !hasToggleState(node)) ? false : true;
        // Interactive nodes return false. A non-interactive node that merges descendants returns
        // true. A non-interactive node that is not fake and has no children returns hasContent
        // only when no ancestor merges descendants. Every other case returns false.
        if (!SemanticsTreeUtils.isNodeInteractive(node)) {
            if (node.unmergedConfig.mergeDescendants) {
                return true;
            }
            if (!node.isFake() && AccessibilityNode.getChildren(4, node).isEmpty()) {
                // look for an ancestor that merges the semantics of its descendants
                for (CoroutineJob parent = node.layoutNode.getParent(); parent != null; parent = parent.getParent()) {
                    InstallResult config = parent.getSemanticsConfig();
                    if (config != null && config.mergeDescendants) {
                        mergingAncestor = parent;
                        break;
                    }
                }
                return mergingAncestor == null && hasContent;
            }
        }
        return false;
    }

    /**
     * Walks upward starting at the parent, never testing the starting node itself. Returns the
     * first ancestor the predicate accepts, or null past the root.
     */
    public static final CoroutineJob findAncestor(CoroutineJob coroutineJob, Function1<? super CoroutineJob, Boolean> function1) {
        CoroutineJob parent = coroutineJob.getParent();
        while (true) {
            if (parent == null) {
                return null;
            }
            if (function1.invoke(parent).booleanValue()) {
                return parent;
            }
            parent = parent.getParent();
        }
    }

    /**
     * True when either a toggle state or a selected value is present in the unmerged config.
     */
    public static final boolean hasToggleState(AccessibilityNode node) {
        ToggleState toggleState = (ToggleState) ResolverKt.resolve(node.unmergedConfig, SemanticsKeys.toggleState);
        InstallResult installResult = node.unmergedConfig;
        NodeRole role = (NodeRole) ResolverKt.resolve(installResult, SemanticsKeys.role);
        boolean hasState = toggleState != null;
        if (((Boolean) ResolverKt.resolve(installResult, SemanticsKeys.selected)) != null) {
            if (role != null) {
                throw null;
            }
            return true;
        }
        return hasState;
    }

    public static final String getStateDescription(AccessibilityNode node, Resources resources) {
        Number number = 0.0F;
        // An explicit state description is the starting value, and each later step fills in only
        // while the string is still null, so the explicit value always wins.
        String string = (String) ResolverKt.resolve(node.unmergedConfig, SemanticsKeys.stateDescription);
        InstallResult installResult = node.unmergedConfig;
        ToggleState toggleState = (ToggleState) ResolverKt.resolve(installResult, SemanticsKeys.toggleState);
        NodeRole role = (NodeRole) ResolverKt.resolve(installResult, SemanticsKeys.role);
        String emptyDescription = null;
        if (toggleState != null) {
            switch (toggleState) {
                case On:
                    if (role != null) {
                        throw null;
                    }
                    break;
                case Off:
                    if (role != null) {
                        throw null;
                    }
                    break;
                // Only the indeterminate toggle state supplies a default string here; On and Off
                // leave the string unchanged.
                case Indeterminate:
                    if (string == null) {
                        string = resources.getString(R.string.indeterminate);
                    }
                    break;
                default:
                    ControlFlow.noBranchMatched();
                    return null;
            }
        }
        Boolean bool = (Boolean) ResolverKt.resolve(installResult, SemanticsKeys.selected);
        if (bool != null) {
            boolean booleanValue = bool.booleanValue();
            if (role != null) {
                throw null;
            }
            // A selected value with no earlier string becomes the selected or not-selected
            // resource text.
            if (string == null) {
                if (booleanValue) {
                    string = resources.getString(R.string.selected);
                } else {
                    string = resources.getString(R.string.not_selected);
                }
            }
        }
        ProgressRange progressRange = (ProgressRange) ResolverKt.resolve(installResult, SemanticsKeys.progressRange);
        if (progressRange != null) {
            // A determinate range produces the percent template, and the indeterminate range
            // produces the in-progress text.
            if (progressRange != ProgressRange.INDETERMINATE) {
                if (string == null) {
                    progressRange.range.getClass();
                    float fraction;
                    if (number.floatValue() - number.floatValue() == 0.0F) {
                        fraction = 0.0F;
                    } else {
                        fraction = (0.0F - number.floatValue()) / (number.floatValue() - number.floatValue());
                    }
                    if (fraction < 0.0F) {
                        fraction = 0.0F;
                    }
                    if (fraction > 1.0F) {
                        fraction = 1.0F;
                    }
                    // Only exactly 0 and 1 map to 0 and 100. Anything between is rounded and
                    // clamped to 1..99, so 0.004 reports 1 percent and 0.996 reports 99 rather
                    // than 100.
                    int percent = fraction == 0.0F ? 0 : fraction == 1.0F ? 100 : RangeUtils.coerceIn(Math.round(fraction * 100.0F), 1, 99);
                    string = resources.getString(R.string.template_percent, Integer.valueOf(percent));
                }
            } else if (string == null) {
                string = resources.getString(R.string.in_progress);
            }
        }
        PropertyKey<StyledText> editableTextKey = SemanticsKeys.editableText;
        // With editable text present and nothing found above, the result is only the empty-state
        // string or null.
        if (installResult.props.contains(editableTextKey) && string == null) {
            // The check uses a merged view of the same node, built with the merging flag set to
            // true, so descriptions and text from merged children count as content.
            InstallResult mergedConfig = new AccessibilityNode(node.outerNode, true, node.layoutNode, installResult).getConfig();
            Collection descriptions = (Collection) ResolverKt.resolve(mergedConfig, SemanticsKeys.contentDescription);
            if (descriptions == null || descriptions.isEmpty()) {
                Collection texts = (Collection) ResolverKt.resolve(mergedConfig, SemanticsKeys.text);
                if (texts == null || texts.isEmpty()) {
                    CharSequence charSequence = (CharSequence) ResolverKt.resolve(mergedConfig, editableTextKey);
                    if (charSequence == null || charSequence.length() == 0) {
                        emptyDescription = resources.getString(R.string.state_empty);
                    }
                }
            }
            string = emptyDescription;
        }
        return string;
    }

    /**
     * Returns the editable text when it is set, otherwise the first entry of the text list, or
     * null when neither exists.
     */
    public static final StyledText getCollectionInfo(AccessibilityNode node) {
        StyledText editableText = (StyledText) ResolverKt.resolve(node.unmergedConfig, SemanticsKeys.editableText);
        List list = (List) ResolverKt.resolve(node.unmergedConfig, SemanticsKeys.text);
        StyledText firstText = list != null ? (StyledText) ListUtils.firstOrNull(list) : null;
        if (editableText == null) {
            return firstText;
        }
        return editableText;
    }
}
