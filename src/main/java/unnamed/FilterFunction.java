package unnamed;

import android.content.Intent;

import java.util.Collection;
import java.util.List;

import mozilla.components.support.utils.SafeIntent;

/**
 * One function object covers two cases chosen by kind; arg is the captured operand.
 */
public final class FilterFunction implements ls2 {

    public final int kind;
    public final Object arg;

    public FilterFunction(Object obj, int i) {
        this.kind = i;
        this.arg = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.arg;
        switch (i) {
            case 0:
                return SafeIntent.k((SafeIntent) obj2, (Intent) obj);
            // Any kind other than 0 filters the list in place and returns whether it changed.
            default:
                Collection collection = (Collection) obj2;
                return ((List) obj).retainAll(collection);
        }
    }
}
