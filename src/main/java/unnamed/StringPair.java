/*
 * Immutable pair of strings whose toString joins them with a comma and a space; for example, ("a",
 * "b") gives a, b.
 */
package unnamed;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final String toString() {
        String first = this.first;
        // The builder's capacity comes from ChildProcessConsumer.lengthPlus, applied first to 2
        // and the first string, then to that result and the second string.
        int lengthPlus2 = ChildProcessConsumer.lengthPlus(2, first);
        String second = this.second;
        return new StringBuilder(ChildProcessConsumer.lengthPlus(lengthPlus2, second)).append(first).append(", ").append(second).toString();
    }
}
