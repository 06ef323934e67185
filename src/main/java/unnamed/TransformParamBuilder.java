package unnamed;

import java.io.IOException;
import java.util.regex.Pattern;
import com.google.common.collect.ImmutableList;

public final class TransformParamBuilder {
    public static final Pattern WORD_PATTERN = Pattern.compile("(\\w+).*");


    /**
     * Joins the formatted transforms with "+". For example, two items give "transform=a+b". An
     * empty list gives null rather than "transform=".
     */
    public static String buildTransformParam(ImmutableList transforms) {
        if (transforms.isEmpty()) {
            return null;
        } else {
            StringBuilder buffer = new StringBuilder();
            UnmodifiableListIterator2 iterator2 = transforms.listIterator(0);
            IndexedListIterator2 iterator = (IndexedListIterator2) iterator2;

            // StringBuilder.append never throws IOException. The catch exists only because
            // Appendable declares it.
            try {
                if (iterator.hasNext()) {
                    Object object = iterator.next();
                    ((Appendable) buffer).append(TransformFormatter.format(object));

                    while (iterator.hasNext()) {
                        ((Appendable) buffer).append((CharSequence) "+");
                        Object next = iterator.next();
                        ((Appendable) buffer).append(TransformFormatter.format(next));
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
