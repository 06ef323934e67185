/*
 * Casts its argument to ValueHolder and returns that holder's getValue result.
 */
package unnamed;

public final class InvokeFunction implements Invokable {

    @Override
    public final Object invoke(Object o) {
        ValueHolder holder = (ValueHolder) o;
        return holder.getValue();
    }
}
