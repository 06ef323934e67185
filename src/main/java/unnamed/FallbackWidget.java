package unnamed;

/**
 * Only the ParentContext constructor can produce an instance.
 */
public final class FallbackWidget
extends MessageBuilder2 implements SessionProvider {
  public FallbackWidget() {
    super(failWithNull());
  }

  public FallbackWidget(ParentContext parent) {
    super(parent);
  }

  // Always throws a NullPointerException, so the no-argument constructor never completes.
  private static ParentContext failWithNull() {
    throw null;
  }
}
