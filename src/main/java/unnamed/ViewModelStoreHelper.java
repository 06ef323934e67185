/*
 * Returns the view model stored under a key, creating a new one when viewModelCheck.isValid
 * rejects the stored one. Lookup, creation and storing for each call all run under one lock.
 */
package unnamed;

public final class ViewModelStoreHelper {
    public final CreationExtras extras;
    public final ViewModelProvider.Factory factory;
    public final MiscUtils2 lock;
    public final ViewModelStore store;

    public ViewModelStoreHelper(ViewModelStore viewModelStore, ViewModelProvider.Factory factory, CreationExtras creationExtras) {
        // Null arguments throw here, before any field is set.
        viewModelStore.getClass();
        factory.getClass();
        creationExtras.getClass();
        this.store = viewModelStore;
        this.factory = factory;
        this.extras = creationExtras;
        this.lock = new MiscUtils2();
    }

    public final ViewModel getOrCreateViewModel(ViewModelCheck viewModelCheck, String key) {
        ViewModel viewModel;
        synchronized (this.lock) {
            viewModel = (ViewModel) this.store.viewModels.get(key);
            // When the factory is a ReusableFactory, a reused instance is first passed to its
            // onReuse.
            if (viewModelCheck.isValid(viewModel)) {
                ViewModelProvider.Factory factory = this.factory;
                if (factory instanceof ViewModelProvider.ReusableFactory) {
                    viewModel.getClass();
                    ((ViewModelProvider.ReusableFactory) factory).onReuse(viewModel);
                }
                viewModel.getClass();
            } else {
                CreationExtras mutableCreationExtras = new MutableCreationExtras(this.extras);
                // The key is added to a new MutableCreationExtras built from extras, so the
                // creation call can read it under VIEW_MODEL_KEY.
                mutableCreationExtras.map.put(ViewModelProvider.VIEW_MODEL_KEY, key);
                ViewModelProvider.Factory factory2 = this.factory;
                factory2.getClass();
                // Fall back to older factory signatures when newer ones are not implemented
                try {
                    try {
                        // The calls are tried in this order: create with the check object and
                        // extras, then with its Java class and extras, then with the class alone.
                        viewModel = factory2.create(viewModelCheck, mutableCreationExtras);
                    } catch (AbstractMethodError unused) {
                        viewModel = factory2.create(BrowserCacheUtil.getJavaClass(viewModelCheck), mutableCreationExtras);
                    }
                } catch (AbstractMethodError unused2) {
                    viewModel = factory2.create(BrowserCacheUtil.getJavaClass(viewModelCheck));
                }
                ViewModelStore viewModelStore = this.store;
                viewModelStore.getClass();
                viewModel.getClass();
                ViewModel put = (ViewModel) viewModelStore.viewModels.put(key, viewModel);
                // A model already stored under the key, such as one that isValid rejected, is
                // cleared once it has been replaced.
                if (put != null) {
                    put.clear$lifecycle_viewmodel();
                }
            }
        }
        return viewModel;
    }
}
