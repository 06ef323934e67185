/*
 * Builds a "transform=" parameter by joining each transform's toString() with "+". An empty list
 * gives null rather than a bare "transform=".
 */
package unnamed;

import java.io.IOException;
import java.util.regex.Pattern;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.Iterator;

public final class TransformParamBuilder {
    /**
     * Matches text that starts with word characters and captures that leading run as group 1.
     */
    public static final Pattern WORD_PATTERN = Pattern.compile("(\\w+).*");


    public static String buildTransformParam(ImmutableList transforms) {
        // For example, [a, b, c] yields "transform=a+b+c", and a single element gives
        // "transform=a" with no separator.
        if (transforms.isEmpty()) {
            return null;
        } else {
            StringBuilder buffer = new StringBuilder();
            UnmodifiableListIterator iterator2 = transforms.listIterator(0);
            Iterator iterator = iterator2;

            // The catch is there because Appendable.append declares IOException; appending to a
            // StringBuilder does not throw it.
            try {
                if (iterator.hasNext()) {
                    Object object = iterator.next();
                    ((Appendable) buffer).append(object.toString());

                    while (iterator.hasNext()) {
                        ((Appendable) buffer).append((CharSequence) "+");
                        Object next = iterator.next();
                        ((Appendable) buffer).append(next.toString());
                    }
                }

                return "transform=" + buffer;
            } catch (IOException e) {
                AssertionThrower.throwAssertion(e);
                return null;
            }
        }
    }
}
