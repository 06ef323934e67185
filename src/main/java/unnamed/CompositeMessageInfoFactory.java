package unnamed;

/**
 * Composite factory that delegates to its first two factories.
 */
public final class CompositeMessageInfoFactory implements ServiceRegistry {
  public final ServiceRegistry[] factories;

  /**
   * Must hold at least two non-null factories; entries past the second are never consulted.
   */
  public CompositeMessageInfoFactory(ServiceRegistry... factories) {
    this.factories = factories;
  }

  @Override
  public boolean isRegistered(Class messageType) {
    for (int i = 0; i < 2; i++) {
      if (factories[i].isRegistered(messageType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public ServiceBinding lookup(Class messageType) {
    // The first factory that reports the type registered wins.
    for (int i = 0; i < 2; i++) {
      ServiceRegistry factory = factories[i];
      if (factory.isRegistered(messageType)) {
        return factory.lookup(messageType);
      }
    }
    // Reached only when neither factory knows the type.
    CsvException.throwUnsupported("No factory is available for message type: ".concat(messageType.getName()));
    return null;
  }
}
