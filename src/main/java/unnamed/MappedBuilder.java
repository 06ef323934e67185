package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class MappedBuilder<B extends ElementContext.Element,  E extends B>
    implements ElementContext.Key<E> {

  public final ElementContext.Key<?>  delegate;

  public final Function1<ElementContext.Element, E>  mapper;

  /**
   * @param baseKey the base key; if it is itself a MappedBuilder, its delegate is used
   * @param safeCast (Element) -> E? to cast to the element type of this key
   *
   */
  public MappedBuilder(
          ElementContext.Key<B> baseKey, Function1<? super ElementContext.Element, ? extends E> safeCast) {
    // Throws NullPointerException when baseKey is null.
    baseKey.getClass();

    this.mapper = (Function1<ElementContext.Element, E>) safeCast;
      // Wrapping a MappedBuilder reuses its delegate, so chained keys all share one root key that
      // is never a MappedBuilder.
      this.delegate = baseKey instanceof MappedBuilder ? ((MappedBuilder) baseKey).delegate : (ElementContext.Key<?>) baseKey;
  }
}
