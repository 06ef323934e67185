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
     * Guards the version check-and-write on list state records and the read of version and value.
     */
    public static final Object LOCK = new Object();
    public static final int[] LIGHT_GRADIENT_COLORS = {1962934271, 16777215, 939524095};
    public static final int[] GRAY_GRADIENT_COLORS = {-1469355157, 16777215, -227841173};
    public static final int[] DARK_COLORS = {-14935012, -1};

    /**
     * Valid indices are 0 to i2 - 1. For example, checkIndex(3, 3) throws.
     */
    public static final void checkIndex(int i, int i2) {
        if (i < 0 || i >= i2) {
            throw new IndexOutOfBoundsException("index (" + i + ") is out of bound of [0, " + i2 + ')');
        }
    }

    /**
     * The record is written only while its version still equals the version read earlier, and
     * every successful write bumps the version. When z is true, the size counter also goes up.
     */
    public static final boolean compareAndSetSnapshot(StateListStateRecord stateRecord, int i, PersistentList value, boolean z) {
        boolean z2;
        synchronized (LOCK) {
            if (stateRecord.getModification$runtime_release() == i) {
                stateRecord.setList$runtime_release(value);
                z2 = true;
                if (z) {
                    stateRecord.setStructuralChange$runtime_release(stateRecord.getStructuralChange$runtime_release() + 1);
                }
                stateRecord.setModification$runtime_release(stateRecord.getModification$runtime_release() + 1);
            } else {
                z2 = false;
            }
        }
        return z2;
    }

    public static String firstEmoji(String str) {
        try {
            // Flags 66 are CASE_INSENSITIVE (2) | UNICODE_CASE (64). The class matches one code
            // point.
            Matcher matcher = Pattern.compile("[\\x{1F600}-\\x{1F64F}\\x{1F300}-\\x{1F5FF}\\x{1F680}-\\x{1F6FF}\\x{1F700}-\\x{1F77F}\\x{1F780}-\\x{1F7FF}\\x{1F800}-\\x{1F8FF}\\x{1F900}-\\x{1F9FF}\\x{1FA00}-\\x{1FA6F}\\x{1FA70}-\\x{1FAFF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}\\x{2300}-\\x{23FF}\\x{2B50}\\x{1F004}-\\x{1F0CF}]", 66).matcher(str);
            // Text that does not start with a listed symbol yields its first char. Empty or null
            // input throws inside the try, so "" is returned.
            if (!matcher.find() || matcher.start() != 0) {
                return str.substring(0, 1);
            }
            String sb = str.substring(0, matcher.end());
            return sb;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static final StateListStateRecord currentSnapshotOf(SnapshotStateList snapshotStateList) {
        StateListStateRecord firstStateRecord = (StateListStateRecord) snapshotStateList.getFirstStateRecord();
        return SnapshotKt.current(firstStateRecord);
    }

    public static final int getSnapshotSize(SnapshotStateList snapshotStateList) {
        StateListStateRecord firstStateRecord = (StateListStateRecord) snapshotStateList.getFirstStateRecord();
        return SnapshotKt.readable(firstStateRecord, snapshotStateList).getStructuralChange$runtime_release();
    }

    public static boolean isUrl(String str) {
        try {
            int indexOf = str.indexOf("://");
            int indexOf2 = str.indexOf("http");
            if (indexOf > 0 && indexOf < indexOf2) {
                return false;
            }
            if (indexOf2 <= 0) {
                return false;
            }
            // find() accepts the URL pattern anywhere in the text. Null input is caught and yields
            // false.
            Matcher matcher = Pattern.compile("(ht|f)tp(s?)\\:\\/\\/[0-9a-zA-Z]([-.\\w]*[0-9a-zA-Z])*(:(0-9)*)*(\\/?)([a-zA-Z0-9\\-\\.\\?\\,\\'\\/\\\\&%\\+\\$#_=]*)?").matcher(str);
            if (matcher.find()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Optimistic update: version and value are read under LOCK, the new list is built outside it,
     * then the result is written only if the version is unchanged. The function may run more than
     * once, so each run must start from the builder alone.
     */
    public static final boolean applyUntilSuccess(SnapshotStateList snapshotStateList, Function1 function1) {
        while (true) {
            int version;
            PersistentList value;
            synchronized (LOCK) {
                StateListStateRecord firstStateRecord = (StateListStateRecord) snapshotStateList.getFirstStateRecord();
                StateListStateRecord readable = SnapshotKt.readable(firstStateRecord, snapshotStateList);
                version = readable.getModification$runtime_release();
                value = readable.getList$runtime_release();
            }
            PersistentList.Builder newBuilder = value.builder();
            Object result = function1.invoke(newBuilder);
            PersistentList newList = newBuilder.build();
            // An unchanged list needs no write and returns at once.
            if (!Intrinsics.areEqual(newList, value)) {
                StateListStateRecord firstStateRecord = (StateListStateRecord) snapshotStateList.getFirstStateRecord();
                Snapshot snapshot;
                boolean changed;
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
            // The function's result must be a Boolean.
            return (Boolean) result;
        }
    }

    public static String[] splitByDollars() {
        return splitWithLimit(-1, "$$", null);
    }

    /**
     * Splits on whitespace when str2 is null, on one char when str2 has length 1, and otherwise on
     * any char in str2. Runs of separators give no empty tokens. A null str gives null, and an
     * empty str gives an empty array.
     */
    public static String[] splitWithLimit(int i, String str, String str2) {
        if (str == null) {
            return null;
        }
        int len = str.length();
        if (len == 0) {
            return new String[0];
        }
        ArrayList list = new ArrayList();
        int sizePlus1 = 1;
        if (str2 == null) {
            int i2 = 0;
            int i3 = 0;
            boolean match = false;
            while (i2 < len) {
                if (Character.isWhitespace(str.charAt(i2))) {
                    if (match) {
                        // Token number i takes the rest of the string, so a limit of 0 or less
                        // never applies. For example, "a b c" with limit 2 gives ["a", "b c"].
                        if (sizePlus1 == i) {
                            i2 = len;
                        }
                        list.add(str.substring(i3, i2));
                        sizePlus1++;
                        match = false;
                    }
                    i3 = i2 + 1;
                    i2 = i3;
                } else {
                    i2++;
                    match = true;
                }
            }
            // The last token has no trailing separator, so it is added here.
            if (match) {
                list.add(str.substring(i3, i2));
            }
            return (String[]) list.toArray(new String[list.size()]);
        } else if (str2.length() == 1) {
            char separatorChar = str2.charAt(0);
            int i4 = 0;
            int i5 = 0;
            boolean match2 = false;
            while (i4 < len) {
                if (str.charAt(i4) == separatorChar) {
                    if (match2) {
                        if (sizePlus1 == i) {
                            i4 = len;
                        }
                        list.add(str.substring(i5, i4));
                        sizePlus1++;
                        match2 = false;
                    }
                    i5 = i4 + 1;
                    i4 = i5;
                } else {
                    i4++;
                    match2 = true;
                }
            }
            if (match2) {
                list.add(str.substring(i5, i4));
            }
            return (String[]) list.toArray(new String[list.size()]);
        } else {
            int i8 = 0;
            boolean match3 = false;
            int i9 = 0;
            while (i8 < len) {
                if (str2.indexOf(str.charAt(i8)) >= 0) {
                    if (match3) {
                        if (sizePlus1 == i) {
                            i8 = len;
                        }
                        list.add(str.substring(i9, i8));
                        sizePlus1++;
                        match3 = false;
                    }
                    i9 = i8 + 1;
                    i8 = i9;
                } else {
                    i8++;
                    match3 = true;
                }
            }
            if (match3) {
                list.add(str.substring(i9, i8));
            }
            return (String[]) list.toArray(new String[list.size()]);
        }
    }
}
