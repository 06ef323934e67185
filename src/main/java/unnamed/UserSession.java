/*
 * Holds unrelated static helpers plus a singleton that reports whether this process is in the
 * background. The largest group backs a compact hash table. The bucket array is byte[], short[] or
 * int[] depending on size, and it is read and written only through readEntry and writeEntry. Each
 * bucket holds an entry index plus one, and 0 marks an empty bucket. Each int in entries packs
 * hash bits above the mask and the next link in the bits under the mask. It also loads the stored
 * login message.
 */
package unnamed;


import android.app.ActivityManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvanex.modulebase.events.UserMsgBean;

public final class UserSession implements ValueProvider3 {
    public static final UserSession instance = new UserSession();

    @Override // unnamed.ValueProvider3
    public Object get() {
        boolean inBackground;
        // A failed memory-state query is treated as not in the background.
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        try {
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
        } catch (RuntimeException e) {
            return new Boolean(false);
        }
        String valueOf = String.valueOf(runningAppProcessInfo.importance);
        StringBuilder sb = new StringBuilder(valueOf.length() + 17);
        // Importance 400 or higher is the cached level or beyond in ActivityManager, so true means
        // the process is not foreground, visible or running a service.
        if (runningAppProcessInfo.importance >= 400) {
            inBackground = true;
        } else {
            inBackground = false;
        }
        return new Boolean(inBackground);
    }

    /**
     * Replaces any span of the same class that covers exactly start to end with flags 33
     * (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE), so repeated calls never stack duplicate spans.
     */
    public static void setUniqueSpan(SpannableStringBuilder spannableStringBuilder, Object span, int start, int end) {
        for (Object existing : spannableStringBuilder.getSpans(start, end, span.getClass())) {
            if (spannableStringBuilder.getSpanStart(existing) == start && spannableStringBuilder.getSpanEnd(existing) == end && spannableStringBuilder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                spannableStringBuilder.removeSpan(existing);
            }
        }
        spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Returns the narrowest array that can index size buckets, where size is a power of two from 2 to
     * 2^30. For example, 256 gives byte[256], 512 gives short[512] and 131072 gives int[131072].
     * An invalid size throws IllegalArgumentException.
     */
    public static Object newBucketArray(int size) {
        int bytesPerEntry;
        if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + size);
        }
        if (size <= 256) {
            return new byte[size];
        }
        if (size <= 65536) {
            bytesPerEntry = 2;
        } else {
            bytesPerEntry = 4;
        }
        if (bytesPerEntry != 2) {
            return new int[size];
        }
        return new short[size];
    }

    /**
     * Keeps the bits of bits above the mask and takes the bits under the mask from next. For
     * example, bits 0xAB3, next 0x5 and mask 0xF give 0xAB5. This relinks an entry while keeping
     * its hash prefix.
     */
    public static int mergeEntryBits(int bits, int next, int mask) {
        return (bits & (~mask)) | (next & mask);
    }

    /**
     * Small tables get four entry slots per bucket and larger ones two. For example, mask 15 gives
     * 64 and mask 63 gives 128.
     */
    public static int entryCapacity(int mask) {
        int scale;
        if (mask < 32) {
            scale = 4;
        } else {
            scale = 2;
        }
        return (mask + 1) * scale;
    }

    /**
     * Walks the chain from the key's bucket, following the low mask bits of each entry. When it
     * finds a match, it unlinks that entry by pointing the bucket or the previous entry at the
     * match's successor. It returns the removed index, or -1 if nothing matched. The entry's own
     * slot in entries, keys and values is left as it is.
     */
    public static int removeEntry(Object key, Object value, int entriesBitMask, Object tableObj, int[] entries, Object[] keys, Object[] values) {
        int entry;
        int entryInternal;
        int previous = -1;
        int hash = HashScrambler.scramble(key == null ? 0 : key.hashCode());
        int bucket = hash & entriesBitMask;
        int next = readEntry(bucket, tableObj);
        if (next == 0) {
            return -1;
        }
        // Only hash bits above the mask are stored in an entry, so they are compared first as a
        // cheap filter before testing the key for equality.
        int hashPrefix = (~entriesBitMask) & hash;
        int next2 = next;
        do {
            entry = next2 - 1;
            entryInternal = entries[entry];
            // A null values array means keys alone decide a match, as in a set. Otherwise the
            // value must match too.
            if ((entryInternal & (~entriesBitMask)) == hashPrefix && MiscUtils2.equalsNullable(key, keys[entry]) && (values == null || MiscUtils2.equalsNullable(value, values[entry]))) {
                int iEntryInternal = entryInternal & entriesBitMask;
                // The matched entry was the head of its chain, so the bucket itself now points to
                // the successor.
                if (previous == -1) {
                    writeEntry(bucket, iEntryInternal, tableObj);
                } else {
                    entries[previous] = mergeEntryBits(entries[previous], iEntryInternal, entriesBitMask);
                }
                return entry;
            }
            next2 = entryInternal & entriesBitMask;
            previous = entry;
        } while (next2 != 0);
        return -1;
    }

    public static int readEntry(int index, Object table) {
        if (table instanceof byte[]) {
            // Masking reads bytes and shorts as unsigned, so a byte table can hold links up to
            // 255.
            return ((byte[]) table)[index] & 255;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 65535;
        }
        return ((int[]) table)[index];
    }

    public static void writeEntry(int index, int entry, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) entry;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) entry;
        } else {
            ((int[]) table)[index] = entry;
        }
    }

    /**
     * Rounds expectedSize+1 (at least 2) up to a power of two at load factor 1.0, with a floor of 4 and a cap
     * of 2^30 on overflow. For example, expectedSize=5 gives 6, which rounds to 8, and expectedSize=0 gives 2, which
     * becomes 4.
     */
    public static int smallestTableSize(int expectedSize) {
        int max = Math.max(expectedSize + 1, 2);
        int highestOneBit = Integer.highestOneBit(max);
        if (max > ((int) (1.0d * ((double) highestOneBit)))) {
            highestOneBit <<= 1;
            if (highestOneBit <= 0) {
                highestOneBit = 1073741824;
            }
        }
        return Math.max(4, highestOneBit);
    }

    /** The signed-in user, or null when nobody is signed in. */
    public static UserMsgBean getCurrentUser() {
        return loadUserMsg();
    }

    public static UserMsgBean getUser() {
        return loadUserMsg();
    }

    /**
     * Returns null when nothing is stored or on any parse or decrypt error.
     */
    public static UserMsgBean loadUserMsg() {
        String string = "";
        try {
            string = MmkvPrefs.getString("UserPreference_loginmsg", string);
            if (!TextUtils.isEmpty(string)) {
                // Plain JSON is parsed directly, and any other stored text is decrypted first.
                if (string.startsWith("{")) {
                    return new Gson().fromJson(string, UserMsgBean.class);
                }
                return new Gson().fromJson(ShaderUtil.decrypt(string), UserMsgBean.class);
            }
            return null;
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            return null;
        }
    }
}
