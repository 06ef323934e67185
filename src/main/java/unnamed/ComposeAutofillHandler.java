/*
 * Connects Compose semantics updates to the platform autofill service for a single host view.
 * onSemanticsChanged compares the earlier semantics result of a node with its new one. For text,
 * toggle state and generic value, it reports to autofillManager, by the node's virtual id, when
 * the property appears, disappears or changes. Changes in focusability go to autofillState
 * instead. onMessage handles a focus move between two nodes: it reports an exit for the old node
 * and registers an entered callback for the new one. Every report targets composeView, whose
 * autofill id must exist when the handler is built.
 */
package unnamed;


import androidx.compose.ui.semantics.SemanticsOwner;
import android.graphics.Rect;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;


public final class ComposeAutofillHandler extends AbstractAutofillHandler
        implements ResultCallback5, MessageListener {

    /**
     * Wrapper that carries every notifyNullState and notifyValue report; onMessage also calls its
     * inner manager directly.
     */
    public final AutofillManagerHelper autofillManager;
    public final TaskFactory nodeSemantics;
    public final AndroidComposeView composeView;
    public final SemanticsOwner semanticsOwner;
    public final String ownerTag;
    public boolean autofillEnabled;
    /**
     * Autofill id of composeView, read once in the constructor; construction fails when the view
     * has none.
     */
    public final AutofillId autofillId;
    /**
     * Receives onEnter or onExit with a virtual id when the focusable flag of a node flips; it is
     * created with a null argument.
     */
    public final AutofillState autofillState;

    public ComposeAutofillHandler(
            AutofillManagerHelper autofillManager,
            TaskFactory nodeSemantics,
            AndroidComposeView composeView,
            SemanticsOwner semanticsOwner,
            String ownerTag) {
        this.autofillManager = autofillManager;
        this.nodeSemantics = nodeSemantics;
        this.composeView = composeView;
        this.semanticsOwner = semanticsOwner;
        this.ownerTag = ownerTag;
        new Rect();
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES, so the platform asks this view for its autofill
        // structure.
        composeView.setImportantForAutofill(1);

        // The id is read after the view is marked important. A null id throws the exception
        // returned by Preconditions3.checkNotNull, so no handler can exist without an id.
        AutofillId autofillId = composeView.getAutofillId();
        if (autofillId == null) {
            throw Preconditions3.checkNotNull("Required value was null.");
        }
        this.autofillId = autofillId;
        this.autofillState = new AutofillState(null);
    }

    @Override
    public final void onSemanticsChanged(InstallRequest request, InstallResult current) {
        // previous is the result the request still holds and current is the newly computed one.
        // Either may be null, and then every property on that side counts as absent.
        InstallResult previous = request.getResult();
        int virtualId = request.virtualId;


        // 处理文本变更
        TextSemantic currentTextSemantic;
        String currentText;
        if (current != null && (currentTextSemantic = ResolverKt.<TextSemantic>resolve(current, SemanticsKeys.TEXT)) != null) {
            currentText = currentTextSemantic.text;
        } else {
            currentText = null;
        }
        TextSemantic previousTextSemantic;
        String previousText;
        if (previous != null && (previousTextSemantic = ResolverKt.<TextSemantic>resolve(previous, SemanticsKeys.TEXT)) != null) {
            previousText = previousTextSemantic.text;
        } else {
            previousText = null;
        }

        // Each property below follows the same three-way pattern. Becoming absent reports
        // notifyNullState(true), becoming present reports notifyNullState(false), and a change
        // between two present values reports a value only when the input type matches.
        if (currentText != previousText) {
            if (currentText == null) {
                autofillManager.notifyNullState(composeView, virtualId, true);
            } else if (previousText == null) {
                autofillManager.notifyNullState(composeView, virtualId, false);
            } else if (Objects2.equal(ResolverKt.<TextInputType>resolve(previous, SemanticsKeys.INPUT_TYPE), TextInputType.Kind.TEXT)) {
                // 超过5000字符时截断，不拆开代理对
                if (previousText.length() >= 5000) {
                    // The cut index is 5000, or 4999 when chars 4999 and 5000 form one surrogate
                    // pair. For example, a 6000-char string with an emoji starting at index 4999
                    // is cut at 4999.
                    int i = 4999;
                    if (!Character.isHighSurrogate(previousText.charAt(i)) || !Character.isLowSurrogate(previousText.charAt(i + 1))) {
                        i++;
                    }
                    previousText = StringTruncator.truncate(i, previousText);
                }
                // AutofillValue.forText wraps the string, shortened or not, as a text-type
                // autofill value.
                autofillManager.notifyValue(composeView, virtualId, AutofillValue.forText(previousText));
            }
        }

        // 处理开关状态变更
        ToggleState currentToggle = current != null ? ResolverKt.<ToggleState>resolve(current, SemanticsKeys.TOGGLE_STATE) : null;
        ToggleState previousToggle = previous != null ? ResolverKt.<ToggleState>resolve(previous, SemanticsKeys.TOGGLE_STATE) : null;
        if (currentToggle != previousToggle) {
            if (currentToggle == null) {
                autofillManager.notifyNullState(composeView, virtualId, true);
            } else if (previousToggle == null) {
                autofillManager.notifyNullState(composeView, virtualId, false);
            } else if (Objects2.equal(ResolverKt.<TextInputType>resolve(previous, SemanticsKeys.INPUT_TYPE), TextInputType.Kind.TOGGLE)) {
                // Only On and Off map to a boolean; any other toggle state yields null, and then
                // nothing is reported.
                Boolean toggleValue = previousToggle == ToggleState.On ? Boolean.TRUE :
                        previousToggle == ToggleState.Off ? Boolean.FALSE : null;
                if (toggleValue != null) {
                    autofillManager.notifyValue(composeView, virtualId, AutofillValue.forToggle(toggleValue));
                }
            }
        }

        // 处理值变更
        SemanticsValue currentValue = current != null ? ResolverKt.<SemanticsValue>resolve(current, SemanticsKeys.VALUE) : null;
        SemanticsValue previousValue = previous != null ? ResolverKt.<SemanticsValue>resolve(previous, SemanticsKeys.VALUE) : null;
        // Values are compared with equals rather than identity, so two equal value objects produce
        // no report.
        if (!Objects2.equal(currentValue, previousValue)) {
            if (currentValue == null) {
                autofillManager.notifyNullState(composeView, virtualId, true);
            } else if (previousValue == null) {
                autofillManager.notifyNullState(composeView, virtualId, false);
            } else {
                // The stored value must be an AutofillValueHolder; any other SemanticsValue type
                // fails here with ClassCastException.
                autofillManager.notifyValue(composeView, virtualId, ((AutofillValueHolder) previousValue).value);
            }
        }

        // 处理可聚焦状态变更
        boolean isCurrentFocusable = current != null && current.features.has(SemanticsKeys.FOCUSABLE);
        boolean isPreviousFocusable = previous != null && previous.features.has(SemanticsKeys.FOCUSABLE);
        // Only a flip between the two results reaches autofillState; unchanged focusability does
        // nothing.
        if (isCurrentFocusable != isPreviousFocusable) {
            if (isPreviousFocusable) {
                autofillState.onEnter(virtualId);
            } else {
                autofillState.onExit(virtualId);
            }
        }
    }

    @Override
    public final void onMessage(SemanticsNodeOld oldNode, SemanticsNodeNew newNode) {
        // Either node may be null, for example when focus moves from nothing to a node or from a
        // node to nothing. Each side is handled on its own.
        if (oldNode != null) {
            InstallRequest delegate = NodeKindUtils.getInstallRequest(oldNode);
            InstallResult result = delegate != null ? delegate.getResult() : null;
            if (result != null) {
                FeatureSet features = result.features;

                // An exit is reported only when the old node was focused or editing, so other
                // nodes never produce one.
                if (features.has(SemanticsFlag.FOCUSED) || features.has(SemanticsFlag.EDITING)) {
                    autofillManager.manager.notifyViewExited(composeView, delegate.virtualId);
                }
            }
        }

        if (newNode != null) {
            InstallRequest delegate = NodeKindUtils.getInstallRequest(newNode);
            InstallResult result = delegate != null ? delegate.getResult() : null;
            if (result != null) {
                FeatureSet features = result.features;

                if (features.has(SemanticsFlag.FOCUSED) || features.has(SemanticsFlag.EDITING)) {
                    int virtualId = delegate.virtualId;

                    // Registration is keyed by the virtual id. SemanticsEnteredCallback receives
                    // this handler and the id.
                    semanticsOwner.owner.registerCallback(virtualId, new SemanticsEnteredCallback(this, virtualId));

                }
            }
        }
    }

    /**
     * Returns true when this request has a source and the next request in the chain is absent or
     * has no source. For example, request A with source S whose next request B has no source gives
     * true. A request without a source always gives false.
     */
    public static final boolean isOutermostSource(InstallRequest installRequest) {
        if (installRequest.source != null) {
            InstallRequest next = installRequest.getNext();
            return (next != null ? next.source : null) == null;
        }
        return false;
    }
}
