/*
 * Pairs a logger that drops every message and only range-checks its level with static helpers.
 * Those helpers find a column's index by name in a Closeable2 result.
 */
package unnamed;

import java.util.ArrayList;

public final class NoOpLogger implements LogHandler {
    public NoOpLogger() {
    }

    /**
     * Tries the exact name first, then the name wrapped in backticks, for example id and then
     * `id`; returns -1 if neither matches.
     */
    public static final int findColumnIndex(Closeable2 closeable2, String str) {
        int indexOfColumn = indexOfColumn(closeable2, str);
        if (indexOfColumn >= 0) {
            return indexOfColumn;
        }
        int indexOfColumn2 = indexOfColumn(closeable2, "`" + str + "`");
        return indexOfColumn2 >= 0 ? indexOfColumn2 : -1;
    }

    public static final int indexOfColumn(Closeable2 closeable2, String str) {
        if (closeable2 instanceof StatementWrapper) {
            throw new NullPointerException();
        }
        int columnCount = closeable2.getColumnCount();
        // A linear scan where the first match wins, so a repeated name resolves to its lowest
        // index.
        for (int i = 0; i < columnCount; i++) {
            if (str.equals(closeable2.getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    public static final int getColumnIndexOrThrow(Closeable2 closeable2, String str) {
        int findColumnIndex = findColumnIndex(closeable2, str);
        if (findColumnIndex >= 0) {
            return findColumnIndex;
        }
        // On a miss, collects every column name in index order so the failure message can list
        // them.
        int columnCount = closeable2.getColumnCount();
        ArrayList arrayList = new ArrayList(columnCount);
        for (int i = 0; i < columnCount; i++) {
            arrayList.add(closeable2.getColumnName(i));
        }
        ErrorMessages.fail("Column '", str, "' does not exist. Available columns: [", CollectionJoiner.join(arrayList, null, null, null, 0, null, 63), 93);
        return 0;
    }

    @Override
    public void debug(String str) {
    }

    @Override
    public void error(String str) {
    }

    @Override
    public void info(String str) {
    }

    @Override
    public void logThrowable(String str, Throwable th) {
    }

    @Override
    public void setLevel(int i) {
        // Accepts levels 1 to 5 inclusive; 0 or 6 go to the failure call.
        if (i > 5 || i < 1) {
            WebPushErrorConsumer.fail("Log level is not between ERROR and DEBUG");
        }
    }

    @Override
    public void warn(String str) {
    }
}
