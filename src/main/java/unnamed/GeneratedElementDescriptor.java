/*
 * Describes a serializable class and its elements. The constructor sizes its arrays for
 * elementsCount elements, with placeholder names, and addElement must then be called once per
 * element, in order. The name-to-index map is built only when the last element is added, so
 * getNames and getIndexOf see no names before that. Element descriptors, type-parameter
 * descriptors and the hash code come from lazy values computed on first use. Equality compares the
 * serial name, the type parameters, the size and each element's descriptor name and kind.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeneratedElementDescriptor implements TypeDescriptor, StringSetProvider {

   public final String serialName;
   public final GenericSerializer<?> kind;
   public final int elementsCount;
   /**
    * Holds the index of the last element added; it is -1 until the first addElement call.
    */
   public int indices;
   public final String[] elementNames;
   public final List<Annotation>[] elementAnnotations;
   public final boolean[] elementsOptionality;
   public Map<String, Integer> indexByName;
   public final Lazy descriptors$delegate;
   public final Lazy typeParameterDescriptors$delegate;
   public final Lazy serialDescriptorsHashCode$delegate;


   public GeneratedElementDescriptor(String serialName, GenericSerializer<?> kind, int elementsCount) {
      this.serialName = serialName;
      this.kind = kind;
      this.elementsCount = elementsCount;
      this.indices = -1;
      String[] names = new String[elementsCount];

      for (int index = 0; index < elementsCount; ++index) {
         // Each slot keeps this name until addElement fills it.
         names[index] = "[UNINITIALIZED]";
      }

      this.elementNames = names;
      this.elementAnnotations = new List[this.getSize()];
      this.elementsOptionality = new boolean[this.getSize()];
      // Starts empty, so getIndexOf returns -3 for every name until the final element is added;
      // with zero elements it stays empty.
      this.indexByName = EmptyReadOnlyMap.INSTANCE;
      // In PUBLICATION mode several threads may each run an initializer at once, but only the
      // first value published is kept.
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
      this.descriptors$delegate = LazyKt.lazy(mode, new ElementSerializersLoader(this));
      this.typeParameterDescriptors$delegate = LazyKt.lazy(mode, new TypeParameterDescriptorsLoader(this));
      this.serialDescriptorsHashCode$delegate = LazyKt.lazy(mode, new DescriptorHashLoader(this));
   }

   @Override
   public final Set<String> getNames() {
      return this.indexByName.keySet();
   }

   @Override
   public final int getIndexOf(String name) {
      Integer result = this.indexByName.get(name);
      if (result == null) {
         // An unknown name yields -3 rather than an exception.
         return -3;
      } else {
         return result;
      }
   }

   @Override
   public final SimpleNamed getKind() {
      // The kind reported is always class, whatever the kind field holds.
      return StructureKinds.ClassKind.INSTANCE;
   }

   @Override
   public final int getSize() {
      return this.elementsCount;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GeneratedElementDescriptor)) {
         return false;
      } else {
         // Only GeneratedElementDescriptor instances reach this point, so the cast below for the
         // type parameters holds.
         TypeDescriptor descriptor = (TypeDescriptor) other;
         if (!this.serialName.equals(descriptor.getFqName())) {
            return false;
         } else if (!Arrays.equals((TypeDescriptor[]) this.typeParameterDescriptors$delegate.getValue(), (TypeDescriptor[]) ((GeneratedElementDescriptor) other).typeParameterDescriptors$delegate.getValue())) {
            return false;
         } else if (this.getSize() != descriptor.getSize()) {
            return false;
         } else {
            int size = this.getSize();
            if (size > 0) {
               for (int index = 0; index < size; ++index) {
                  // Elements are matched by their descriptors' names and kinds, not by the element
                  // names stored here.
                  if (!Objects2.areEqual(this.getElementDescriptor(index).getFqName(), descriptor.getElementDescriptor(index).getFqName())) {
                     return false;
                  }

                  if (!Objects2.areEqual(this.getElementDescriptor(index).getKind(), descriptor.getElementDescriptor(index).getKind())) {
                     return false;
                  }
               }
            }

            return true;
         }
      }
   }

   @Override
   public final String getName(int index) {
      return this.elementNames[index];
   }

   @Override
   public final List<Annotation> getElementAnnotations(int index) {
      // An element with no recorded annotations reports an empty list.
      List<Annotation> annotations = this.elementAnnotations[index];
      if (annotations == null) {
         return (List<Annotation>) EmptyReadOnlyList.INSTANCE;
      } else {
         return annotations;
      }
   }

   @Override
   public final List<Annotation> getAnnotations() {
      return (List<Annotation>) EmptyReadOnlyList.INSTANCE;
   }

   @Override
   public final TypeDescriptor getElementDescriptor(int index) {
      // Loads the element serializers on the first call, then asks the one at index for its
      // descriptor; an index out of range throws.
      return ((TypedSource[]) this.descriptors$delegate.getValue())[index].getDescriptor();
   }

   @Override
   public int hashCode() {
      return ((Number) this.serialDescriptorsHashCode$delegate.getValue()).intValue();
   }

   @Override
   public final String getFqName() {
      return this.serialName;
   }

   @Override
   public final boolean isElementNullable(int index) {
      return this.elementsOptionality[index];
   }

   public final void addElement(String name, boolean optional) {
      // Each call takes the next slot, so a call beyond elementsCount overruns the arrays and
      // throws.
      int index = this.indices + 1;
      this.indices = index;
      this.elementNames[index] = name;
      this.elementsOptionality[index] = optional;
      // The slot is reset to null, so getElementAnnotations reports an empty list for it.
      this.elementAnnotations[index] = null;
      // the name lookup is built once the last element has been added
      if (index == this.getSize() - 1) {
         HashMap<String, Integer> map = new HashMap<>();
         int length = this.elementNames.length;
         for (int position = 0; position < length; position++) {
            // A duplicate name keeps its later index; for example, names a, b, a map a to 2.
            map.put(this.elementNames[position], position);
         }
         this.indexByName = map;
      }

   }

   @Override
   public final String toString() {
      return DescriptorStrings.describe(this);
   }


}
