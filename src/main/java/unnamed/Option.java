/*
 * Named option with a typed value and an Updater hook that receives bytes, the value and a
 * MessageDigest. Its identity is the key alone: equals and hashCode ignore the value and the
 * updater.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    public static final Updater<Object> EMPTY_UPDATER;
    public final String key;
    public volatile byte[] keyBytes;
    public final Updater<T> updater;
    public final T value;

    static {
        // Updater that does nothing, used by options whose value is not fed into a digest.
        EMPTY_UPDATER = new Updater<Object>() {
            @Override
            public final void update(byte[] bytes, Object value, MessageDigest digest) {
            }
        };
    }

    public Option(String key, T value, Updater<T> updater) {
        // A null or empty key is rejected through WebPushErrorConsumer.fail, and throw null stops
        // construction if fail returns.
        if (TextUtils.isEmpty(key)) {
            WebPushErrorConsumer.fail("Must not be null or empty");
            throw null;
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    /**
     * The value comes first and the key second, and the result uses the no-op updater.
     */
    public static Option of(Object t, String key) {
        return new Option<>(key, t, Option.EMPTY_UPDATER);
    }

    public final boolean equals(Object object) {
        if (object instanceof Option) {
            object = (Option)object;
            object = this.key.equals(((Option)object).key);
            return (boolean)object;
        }
        return false;
    }

    public final int hashCode() {
        return this.key.hashCode();
    }

    public final String toString() {
        return new StringBuilder("Option{key='").append(this.key).append("'}").toString();
    }

    public static interface Updater<T> {
        void update(byte[] bytes, T value, MessageDigest digest);
    }
}
