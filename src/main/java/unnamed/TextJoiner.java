/*
 * Two static helpers: one always throws a TwoPartTextKey built from two string and Node2 pairs,
 * the other appends four strings to a builder in argument order.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public final class TextJoiner {
    public static void throwTypeMismatch(String first, Mark firstNode, String second, Mark secondNode) {
        throw new TwoPartTextKey(first, firstNode, second, secondNode);
    }

    public static void appendAll(StringBuilder stringBuilder, String first, String second, String third, String fourth) {
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        stringBuilder.append(fourth);
    }
}
