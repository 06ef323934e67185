/*
 * Makes a Dialog act as its own lifecycle owner, back-navigation owner and saved-state owner. Each
 * overridden content method tags the window decor view with this dialog through initViewTreeOwners
 * before passing the content to Dialog. onCreate hooks the back dispatcher into platform back
 * handling on API 33 and above, restores saved state and then sends ON_CREATE. onStart sends
 * ON_RESUME, and onStop sends ON_DESTROY and discards the registry. Back presses go to a lazily
 * built BackPressedHandler, and callSuperOnBackPressed leads back to Dialog's own behaviour.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;


import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.runtime.R;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public class ComponentDialog extends Dialog implements LifecycleOwner, BackDispatcherOwner, SavedStateOwnerHost {
    /**
     * Created on first need by getLifecycle, onCreate, onStart or onStop, and set back to null at
     * the end of onStop, so each stop-to-start cycle gets a fresh registry.
     */
    public LifecycleRegistry lifecycleRegistry;
    /**
     * Both lazies build their object on the first getValue: the dispatcher at the latest in
     * onCreate on API 33 and above, and the handler on the first back press.
     */
    public final Lazy dispatcherLazy;
    public final SavedStateController savedStateController;
    public final Lazy backPressedCallbackLazy;

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Throws NullPointerException for a null view before any tag is set. The tags go on before
        // the content is attached, so the new views can already find the owners through the decor
        // view.
        view.getClass();
        initViewTreeOwners();
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(int i) {
        initViewTreeOwners();
        super.setContentView(i);
    }

    public ComponentDialog(Context context, int i) {
        super(context, i);
        // Built in the constructor so it already exists when onCreate calls performRestore and
        // onSaveInstanceState calls performSave.
        SavedStateImpl savedStateImpl = new SavedStateImpl(this, new LifecycleObserverRegistrar(this));
        this.savedStateController = new SavedStateController(savedStateImpl);
        this.backPressedCallbackLazy = LazyKt.lazy(new BackPressedHandlerFactory(this));
        this.dispatcherLazy = LazyKt.lazy(new BackDispatcherFactory(this, 0));
    }

    /** 供返回键回调调用 Dialog 自身的 onBackPressed。 */
    public static void callSuperOnBackPressed(ComponentDialog dialog) {
        dialog.superOnBackPressed();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        view.getClass();
        initViewTreeOwners();
        super.addContentView(view, params);
    }

    /**
     * Stores this dialog on the window decor view under four androidx view-tree tag ids: lifecycle
     * owner, back-pressed dispatcher owner, saved-state registry owner and navigation-event
     * dispatcher owner. Calling it again only rewrites the same tags with the same value.
     */
    public final void initViewTreeOwners() {
        View decorView = getWindow().getDecorView();
        decorView.getClass();
        decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        View decorView2 = getWindow().getDecorView();
        decorView2.getClass();
        decorView2.setTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner, this);
        View decorView3 = getWindow().getDecorView();
        decorView3.getClass();
        decorView3.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, this);
        View decorView4 = getWindow().getDecorView();
        decorView4.getClass();
        decorView4.setTag(androidx.navigationevent.R.id.view_tree_navigation_event_dispatcher_owner, this);
    }

    @Override
    public final Lifecycle getLifecycle() {
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry != null) {
            return registry;
        }
        LifecycleRegistry registry2 = new LifecycleRegistry(this);
        this.lifecycleRegistry = registry2;
        return registry2;
    }

    @Override
    public final BackNavigationHandler getOnBackPressedDispatcher() {
        return (BackNavigationHandler) this.dispatcherLazy.getValue();
    }

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        return this.savedStateController.legacyBundleHandler;
    }

    /**
     * Back presses do not go straight to Dialog.onBackPressed. They go to the lazily built
     * BackPressedHandler, and callSuperOnBackPressed is the route back to Dialog's own handling.
     */
    @Override
    @InternalMarker
    public final void onBackPressed() {
        ((BackPressedHandler) this.backPressedCallbackLazy.getValue()).handle();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // OnBackInvokedDispatcher exists from API 33. On those releases the dispatcher is
        // registered with the window's platform dispatcher so that system back events reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            BackNavigationHandler onBackPressedDispatcher = getOnBackPressedDispatcher();
            OnBackInvokedDispatcher onBackInvokedDispatcher = getOnBackInvokedDispatcher();
            onBackInvokedDispatcher.getClass();
            onBackPressedDispatcher.registerWith(onBackInvokedDispatcher);
        }
        // State is restored before ON_CREATE is sent, so observers that react to creation see the
        // restored values.
        this.savedStateController.performRestore(bundle);
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
        }
        registry.dispatchEvent(Lifecycle.LifecycleEvent.ON_CREATE);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle bundleOnSaveInstanceState = super.onSaveInstanceState();
        bundleOnSaveInstanceState.getClass();
        this.savedStateController.performSave(bundleOnSaveInstanceState);
        return bundleOnSaveInstanceState;
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
        }
        registry.dispatchEvent(Lifecycle.LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onStop() {
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
        }
        // ON_DESTROY is sent before super.onStop, and then the registry is dropped. A later
        // onStart or getLifecycle starts a new one with no observers.
        registry.dispatchEvent(Lifecycle.LifecycleEvent.ON_DESTROY);
        this.lifecycleRegistry = null;
        super.onStop();
    }

    @Override
    public void setContentView(View view) {
        view.getClass();
        initViewTreeOwners();
        super.setContentView(view);
    }

    /**
     * super.onBackPressed can only be written inside this class, so this private method and the
     * static wrapper above expose it.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
