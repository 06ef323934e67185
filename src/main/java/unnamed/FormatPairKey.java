/*
 * Immutable key made of a non-empty string, two ExoPlayer Formats and two ints, at least one of
 * which must be zero. The constructor checks all of this up front, so equals and hashCode can
 * dereference every field without null checks. Equality requires the exact same class and all five
 * fields equal.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.exoplayer2.Format;

import java.util.Objects;

public final class FormatPairKey {
    public final String key;
    public final Format primaryFormat;
    public final int firstValue;
    public final Format secondaryFormat;
    public final int secondValue;

    public FormatPairKey(String string, Format format, Format format2, int firstValue, int secondValue) {
        // If both ints are non-zero, the assertion fails.
        com.google.android.exoplayer2.util.Assertions.checkArgument(firstValue == 0 || secondValue == 0);
        if(TextUtils.isEmpty((CharSequence)string)) {
            // A null or empty key makes checkArgument(false) throw, so the following throw is not
            // reached.
            com.google.android.exoplayer2.util.Assertions.checkArgument(false);
            throw null;
        }
        this.key = string;
        Objects.requireNonNull(format);
        this.primaryFormat = format;
        Objects.requireNonNull(format2);
        this.secondaryFormat = format2;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
    @Override
    public final boolean equals(Object object) {
        block5: {
            block4: {
                if(this == object) {
                    return true;
                }
                if(object == null) break block4;
                Class<?> class_ = object.getClass();
                if(FormatPairKey.class != class_) break block4;
                FormatPairKey formatPairKey = (FormatPairKey)object;
                // The two ints are compared first, then the key string, then both formats.
                if(this.firstValue != formatPairKey.firstValue || this.secondValue != formatPairKey.secondValue || !this.key.equals(formatPairKey.key) || !this.primaryFormat.equals(formatPairKey.primaryFormat) || !this.secondaryFormat.equals(formatPairKey.secondaryFormat)) break block5;
                return true;
            }
            return false;
        }
        return false;
    }
    @Override
    public final int hashCode() {
        // The hash starts from 17*31 = 527: ((527 + firstValue)*31 + secondValue)*31, plus the key
        // hash, times 31, plus the primary hash, times 31, plus the secondary hash. With both ints
        // 0, the term added to the key hash is 527*31*31 = 506447.
        int keyHash = (this.key.hashCode() + ((527 + this.firstValue) * 31 + this.secondValue) * 31) * 31;
        int result = (this.primaryFormat.hashCode() + keyHash) * 31;
        return this.secondaryFormat.hashCode() + result;
    }
}
