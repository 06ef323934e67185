/*
 * Acts as a two-argument callback that writes each incoming item into the shared array at the
 * shared counter's value and then advances the counter, so repeated calls fill the array in order.
 */
package unnamed;

public final class ArrayAppender implements zs2 {
    public final k21[] elements;
    public final d16 index;

    public ArrayAppender(k21[] elements, d16 index) {
        this.elements = elements;
        this.index = index;
    }

    @Override
    public final Object invoke(Object acc, Object item) {
        xu7 unit = (xu7) acc;
        k21.a element = (k21.a) item;
        // Calling getClass() on both arguments throws NullPointerException if either is null,
        // before anything is written.
        unit.getClass();
        element.getClass();
        k21[] elements = this.elements;
        d16 counter = this.index;
        // The slot used is the counter's old value: a counter of 3 writes elements[3] and leaves
        // 4.
        int slot = counter.element;
        counter.element = slot + 1;
        elements[slot] = element;
        return xu7.a;
    }
}
