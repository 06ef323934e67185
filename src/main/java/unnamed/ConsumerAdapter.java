/*
 * Adapts an ExoPlayer Consumer into a Kotlin one-argument function that returns Unit.
 */
package unnamed;


import com.google.android.exoplayer2.util.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
public final class ConsumerAdapter implements Function1 {

    public final Consumer delegate;

    public ConsumerAdapter(final Consumer delegate) {
        this.delegate = delegate;
    }

    /**
     * @param value the only parameter of the function
     */
    @Override
    public final Object invoke(Object value) {
        // The delegate receives the value unchanged.
        this.delegate.accept(value);
        return Unit.INSTANCE;
    }
}
