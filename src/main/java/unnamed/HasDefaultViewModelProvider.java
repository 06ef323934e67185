/*
 * Supplies the reflective view-model factory and default creation extras unless an implementer
 * overrides either method.
 */
package unnamed;

public interface HasDefaultViewModelProvider {

  default ModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ReflectiveViewModelFactory.INSTANCE;
  }

  default ModelExtras getDefaultViewModelCreationExtras() {
    return ModelExtras.Defaults.INSTANCE;
  }
}
