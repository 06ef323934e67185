package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SharedInstanceHolder2 {
  /**
   * A single static Lazy built around IndexedFactory(2), shared by every user of this class.
   */
  public static final Lazy instance = LazyKt.lazy(new IndexedFactory(2));
}
