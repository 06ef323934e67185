package unnamed;

public final class SharedInstanceHolder2 {
  /**
   * A single static LazyValue built around IndexedFactory(2), shared by every user of this class.
   */
  public static final LazyValue instance = new LazyValue<>(new IndexedFactory(2));
}
