/*
 * Holds a key and the two values that collided on it, and turns them into an
 * IllegalArgumentException whose message reads "key=first and key=second".
 */
package unnamed;

public final class DuplicateKeyEntries {
    public final Object firstValue;
    public final Object key;
    public final Object secondValue;

    public DuplicateKeyEntries(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public final IllegalArgumentException duplicateKeyException() {
        Object key = this.key;
        Object firstValue = this.firstValue;
        Object secondValue = this.secondValue;
        // The capacity equals the final message length: 33 covers the 32-character prefix plus the
        // first "=", 5 covers " and ", and 1 covers the second "=". String.valueOf matches how
        // append prints a null key or value as "null".
        StringBuilder sb = new StringBuilder(String.valueOf(key).length() + 33 + String.valueOf(firstValue).length() + 5 + String.valueOf(key).length() + 1 + String.valueOf(secondValue).length());
        sb.append("Multiple entries with same key: ");
        sb.append(key);
        sb.append("=");
        sb.append(firstValue);
        sb.append(" and ");
        sb.append(key);
        sb.append("=");
        sb.append(secondValue);
        return new IllegalArgumentException(sb.toString());
    }
}
