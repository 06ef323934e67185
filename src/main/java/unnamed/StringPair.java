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
        String str = this.first;
        // Sized for both strings plus the two-character separator. For example, "ab" and "cde"
        // give "ab, cde", which is 7 chars.
        int lengthPlus2 = ChildProcessConsumer.lengthPlus(2, str);
        String str2 = this.second;
        return new StringBuilder(ChildProcessConsumer.lengthPlus(lengthPlus2, str2)).append(str).append(", ").append(str2).toString();
    }
}
