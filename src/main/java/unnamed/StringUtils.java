/*
 * Static helpers for optimistic updates of a Compose SnapshotStateList, for string checks (leading
 * emoji, URL detection) and for splitting text into tokens. The state-list helpers share LOCK.
 * applyUntilSuccess reads a record's version and list under that lock and mutates a builder copy
 * outside it. It then writes back through compareAndSetSnapshot, which succeeds only if no other
 * write has changed the version, and retries from a fresh read otherwise.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateList.StateListStateRecord;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StringUtils {
    /**
     * Held both when a record's version is read with its list and during the compare-and-set
     * write, so the two stay consistent between threads using these helpers.
     */
    public static final Object LOCK = new Object();
    public static final int[] LIGHT_GRADIENT_COLORS = {1962934271, 16777215, 939524095};
    public static final int[] GRAY_GRADIENT_COLORS = {-1469355157, 16777215, -227841173};
    public static final int[] DARK_COLORS = {-14935012, -1};

    /**
     * Valid indices are 0 to size - 1. For example, checkIndex(3, 3) throws.
     */
    public static final void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") is out of bound of [0, " + size + ')');
        }
    }

    /**
     * The record is written only while its version still equals the version read earlier, and
     * every successful write bumps the version. When structural is true, the size counter also goes up.
     */
    public static final boolean compareAndSetSnapshot(StateListStateRecord stateRecord, int expectedVersion, PersistentList value, boolean structural) {
        boolean written;
        // The check and the write happen under one lock, so two callers holding the same expected
        // version cannot both succeed.
        synchronized (LOCK) {
            if (stateRecord.getModification$runtime_release() == expectedVersion) {
                stateRecord.setList$runtime_release(value);
                written = true;
                if (structural) {
                    stateRecord.setStructuralChange$runtime_release(stateRecord.getStructuralChange$runtime_release() + 1);
                }
                stateRecord.setModification$runtime_release(stateRecord.getModification$runtime_release() + 1);
            } else {
                written = false;
            }
        }
        return written;
    }

    public static String firstEmoji(String text) {
        try {
            // Flag 66 is CASE_INSENSITIVE plus UNICODE_CASE. The class matches one code point, so
            // text that starts with U+1F600 returns that emoji's two chars, while "ab" returns
            // "a".
            Matcher matcher = Pattern.compile("[\\x{1F600}-\\x{1F64F}\\x{1F300}-\\x{1F5FF}\\x{1F680}-\\x{1F6FF}\\x{1F700}-\\x{1F77F}\\x{1F780}-\\x{1F7FF}\\x{1F800}-\\x{1F8FF}\\x{1F900}-\\x{1F9FF}\\x{1FA00}-\\x{1FA6F}\\x{1FA70}-\\x{1FAFF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}\\x{2300}-\\x{23FF}\\x{2B50}\\x{1F004}-\\x{1F0CF}]", 66).matcher(text);
            // When no listed emoji starts the text, the first char is returned. An empty or null
            // text throws inside the try, and the method returns the empty string.
            if (!matcher.find() || matcher.start() != 0) {
                return text.substring(0, 1);
            }
            return text.substring(0, matcher.end());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static final StateListStateRecord currentSnapshotOf(SnapshotStateList snapshotStateList) {
        // Returns the record that belongs to the snapshot current on this thread.
        StateListStateRecord firstStateRecord = (StateListStateRecord) snapshotStateList.getFirstStateRecord();
        return SnapshotKt.current(firstStateRecord);
    }

    public static final int getSnapshotSize(SnapshotStateList snapshotStateList) {
        StateListStateRecord firstStateRecord = (StateListStateRecord) snapshotStateList.getFirstStateRecord();
        // Returns the readable record's structural-change counter, which compareAndSetSnapshot
        // raises on each structural write, not a count of elements.
        return SnapshotKt.readable(firstStateRecord, snapshotStateList).getStructuralChange$runtime_release();
    }

    public static boolean isUrl(String text) {
        try {
            int schemeIndex = text.indexOf("://");
            int httpIndex = text.indexOf("http");
            if (schemeIndex > 0 && schemeIndex < httpIndex) {
                return false;
            }
            if (httpIndex <= 0) {
                return false;
            }
            Matcher matcher = Pattern.compile("(ht|f)tp(s?)\\:\\/\\/[0-9a-zA-Z]([-.\\w]*[0-9a-zA-Z])*(:(0-9)*)*(\\/?)([a-zA-Z0-9\\-\\.\\?\\,\\'\\/\\\\&%\\+\\$#_=]*)?").matcher(text);
            if (matcher.find()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static final boolean applyUntilSuccess(SnapshotStateList snapshotStateList, Function1 block) {
        while (true) {
            int version;
            PersistentList value;
            // The version and the list are read together under LOCK, so the version describes
            // exactly this list.
            synchronized (LOCK) {
                StateListStateRecord firstStateRecord = (StateListStateRecord) snapshotStateList.getFirstStateRecord();
                StateListStateRecord readable = SnapshotKt.readable(firstStateRecord, snapshotStateList);
                version = readable.getModification$runtime_release();
                value = readable.getList$runtime_release();
            }
            // The block runs on a mutable builder outside any lock. It runs again on every retry,
            // so any effects it has beyond the builder repeat.
            PersistentList.Builder newBuilder = value.builder();
            Object result = block.invoke(newBuilder);
            PersistentList newList = newBuilder.build();
            // If the block leaves the list equal to the original, nothing is written and its
            // result is returned at once.
            if (!Intrinsics.areEqual(newList, value)) {
                StateListStateRecord firstStateRecord = (StateListStateRecord) snapshotStateList.getFirstStateRecord();
                Snapshot snapshot;
                boolean changed;
                // The write takes the global snapshot lock to get the writable record of the
                // current snapshot and compare-and-set it. notifyWrite then runs whether or not
                // the write succeeded.
                synchronized (SnapshotKt.getLock()) {
                    snapshot = Snapshot.Companion.getCurrent();
                    changed = compareAndSetSnapshot(SnapshotKt.writableRecord(firstStateRecord, snapshotStateList, snapshot), version, newList, true);
                }
                SnapshotKt.notifyWrite(snapshot, snapshotStateList);
                // Another writer got in first: retry on the fresh state
                if (!changed) {
                    continue;
                }
            }
            // The block must return a non-null Boolean, because the result is unboxed here.
            return (Boolean) result;
        }
    }

    public static String[] splitByDollars() {
        return splitWithLimit(-1, "$$", null);
    }

    /**
     * Splits on whitespace when separators is null, on one char when separators has length 1, and otherwise on
     * any char in separators. Runs of separators give no empty tokens. A null text gives null, and an
     * empty text gives an empty array.
     */
    public static String[] splitWithLimit(int max, String text, String separators) {
        if (text == null) {
            return null;
        }
        int len = text.length();
        if (len == 0) {
            return new String[0];
        }
        ArrayList list = new ArrayList();
        // The number of the token being built, starting at 1. It is compared with max to decide
        // when the rest of the text becomes the last token.
        int sizePlus1 = 1;
        if (separators == null) {
            int pos = 0;
            int start = 0;
            boolean match = false;
            while (pos < len) {
                if (Character.isWhitespace(text.charAt(pos))) {
                    if (match) {
                        // Token number max takes the rest of the string, so a limit of 0 or less
                        // never applies. For example, "a b c" with limit 2 gives ["a", "b c"].
                        if (sizePlus1 == max) {
                            // Setting pos to len makes this token run to the end of the text,
                            // separators included. It also ends the loop, because pos then becomes
                            // len + 1.
                            pos = len;
                        }
                        list.add(text.substring(start, pos));
                        sizePlus1++;
                        match = false;
                    }
                    // The next token starts after this whitespace char, so a run of whitespace
                    // only moves start forward and adds nothing.
                    start = pos + 1;
                    pos = start;
                } else {
                    pos++;
                    match = true;
                }
            }
            // A final token is added only when the text does not end on a separator.
            if (match) {
                list.add(text.substring(start, pos));
            }
            return (String[]) list.toArray(new String[list.size()]);
        } else if (separators.length() == 1) {
            // With one separator, chars are compared directly instead of searched for in a string.
            char separatorChar = separators.charAt(0);
            int pos = 0;
            int start = 0;
            boolean match = false;
            while (pos < len) {
                if (text.charAt(pos) == separatorChar) {
                    if (match) {
                        if (sizePlus1 == max) {
                            pos = len;
                        }
                        list.add(text.substring(start, pos));
                        sizePlus1++;
                        match = false;
                    }
                    // Skipping the separator without adding a token is what drops empty tokens:
                    // ",a,,b" split on "," gives ["a", "b"].
                    start = pos + 1;
                    pos = start;
                } else {
                    pos++;
                    match = true;
                }
            }
            if (match) {
                list.add(text.substring(start, pos));
            }
            return (String[]) list.toArray(new String[list.size()]);
        } else {
            int pos = 0;
            boolean match = false;
            int start = 0;
            while (pos < len) {
                // Each char is looked up in separators. An empty separators string matches
                // nothing, so the whole text comes back as one token.
                if (separators.indexOf(text.charAt(pos)) >= 0) {
                    if (match) {
                        if (sizePlus1 == max) {
                            pos = len;
                        }
                        list.add(text.substring(start, pos));
                        sizePlus1++;
                        match = false;
                    }
                    start = pos + 1;
                    pos = start;
                } else {
                    pos++;
                    match = true;
                }
            }
            if (match) {
                list.add(text.substring(start, pos));
            }
            return (String[]) list.toArray(new String[list.size()]);
        }
    }
}
