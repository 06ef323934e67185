/*
 * Kotlin one-argument lambda that, given a ValueSetter, sets CONTENT_DESCRIPTION to a one-element
 * list holding the captured description.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SemanticsDescriptionSetter extends Lambda implements Function1 {
  final String contentDescription;

  @Override
  public Object invoke(Object receiver) {
      this.invoke((ValueSetter)receiver);
      return Unit.INSTANCE;
   }

   public SemanticsDescriptionSetter(String contentDescription) {
      super(1);
      this.contentDescription = contentDescription;
   }

   public final void invoke(ValueSetter setter) {
      String description = this.contentDescription;
      ValueSource2[] properties = SemanticsSetters.delegatedProperties;
      setter.set(SemanticsKeys.CONTENT_DESCRIPTION, CollectionsKt.listOf(description));
   }
}
