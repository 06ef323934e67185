/*
 * Declares what an owner of CoroutineJob nodes must implement: getters for a long set of services,
 * callbacks as nodes are attached, detached, deactivated, reused or change layout, and requests to
 * remeasure, relayout or measure a node. Implementers also supply frame and layout-completed
 * registration, layer creation and a time conversion. Only getPlacementScope, onUpdate and
 * onDensityChanged have default bodies.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public interface ComposeOwner extends NodeOwnerBase {
    RenderLayer createRenderLayer(Function2 drawBlock, LayerOptions options);

    void forceRemeasure();

    AccessibilityController getAccessibilityManager();

    AutofillSupport getAutofill();

    AutofillController getAutofillManager();

    Registry2 getAutofillTree();

    Callback3 getClipboard();

    ExperimentalMarker getClipboardManager();

    TimedSource getDensity();

    Matcher2 getDragAndDropManager();

    BrowserKeyController getFocusOwner();

    AbstractListSupport.Resolver getFontFamilyResolver();

    AnnotatedMarker getFontLoader();

    NodeMeasurer getGraphicsContext();

    HapticFeedbackPerformer getHapticFeedBack();

    InputModeController getInputModeManager();

    LayoutDirectionMode getOwnerLayoutDirection();

    LocaleListHolder getLocaleList();

    ModifierLocalController getModifierLocalManager();

    /**
     * Returns a new OwnerPlacementScope wrapping this owner on every call, so callers never share
     * one instance.
     */
    default ViewportSize.Scope getPlacementScope() {
        PlacementScopesCompanion companion = PlacementScopes.COMPANION;
        return new OwnerPlacementScope(this);
    }

    PointerIconProvider getPointerIconService();

    RectController getRectManager();

    RetainedValuesHolder getRetainedValuesStore();

    CoroutineJob getRoot();

    TaskFactory getSemanticsOwner();

    SharedDrawContext getSharedDrawScope();

    boolean getShowLayoutBounds();

    SnapshotObserver getSnapshotObserver();

    KeyboardController getSoftwareKeyboardController();

    TextInputController getTextInputService();

    TextToolbarController getTextToolbar();

    ViewConfigurationHolder getViewConfiguration();

    WindowInfoHolder getWindowInfo();

    void measureNode(CoroutineJob node, boolean flag);

    void onEndApplyChanges();

    /**
     * Default no-ops, so implementers only override onUpdate and onDensityChanged when they need
     * those events.
     */
    default void onUpdate() {}

    default void onDensityChanged(float value) {}

    void onNodeAttached(CoroutineJob node);

    void onNodeDetached(CoroutineJob node);

    void onNodeDeactivated(CoroutineJob node);

    void onNodeLayoutChanged(CoroutineJob node);

    void onNodeReused(CoroutineJob node);

    void registerFrameCallback(ResultProvider<Unit> callback);

    void registerOnLayoutCompletedListener(ComposeOwner.LayoutCompletedListener listener);

    void requestRelayout(CoroutineJob node);

    void requestRemeasure(CoroutineJob node, boolean flag, boolean force);

    void scheduleRelayout(CoroutineJob node, boolean flag, boolean force);

    void setShowLayoutBounds(boolean show);

    long toLocalTimeNanos(long value);

    /**
     * Single-method callback type taken by registerOnLayoutCompletedListener.
     */
    interface LayoutCompletedListener {
        void onLayoutCompleted();
    }
}
