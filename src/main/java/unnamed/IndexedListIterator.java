/*
 * Walks a fixed-size indexed sequence in both directions and leaves element access to the
 * subclass's get. The cursor sits between elements: next reads get(index) and then advances, and
 * previous steps back and then reads. So after next() returns get(2), previous() returns get(2)
 * again.
 */
package unnamed;

public abstract class IndexedListIterator<E> extends BaseListIterator<E> {
   public final int size;
   public int index;

   public IndexedListIterator(int size, int position) {
      IndexChecks.checkPositionIndex(position, size);
      this.size = size;
      this.index = position;
   }

   public abstract E get(int index);

   @Override
   public final boolean hasNext() {
      return this.index < this.size;
   }

   @Override
   public final boolean hasPrevious() {
      return this.index > 0;
   }

   @Override
   public final E next() {
      if (this.hasNext()) {
         return this.get(this.index++);
      } else {
         // Reaching either end reports through IterationErrors.noSuchElement; the null that
         // follows is what the method returns when that call comes back normally.
         IterationErrors.noSuchElement();
         return null;
      }
   }

   @Override
   public final int nextIndex() {
      return this.index;
   }

   @Override
   public final E previous() {
      if (this.hasPrevious()) {
         return this.get(--this.index);
      } else {
         IterationErrors.noSuchElement();
         return null;
      }
   }

   @Override
   public final int previousIndex() {
      // At the start of the sequence this returns -1.
      return this.index - 1;
   }
}
