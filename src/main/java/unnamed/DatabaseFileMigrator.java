/*
 * Moves the work database and its companion files out of the app's database directory into the
 * no-backup directory, and does nothing if the old database file is absent. Each file is paired
 * with a target path and renamed in place, with no copy or retry.
 */
package unnamed;


import com.google.android.gms.common.util.MapUtils;
import android.content.Context;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DatabaseFileMigrator {

  public static final void moveDatabaseFiles(Context context) {
    File oldDbFile = context.getDatabasePath("androidx.work.workdb");
    if (!oldDbFile.exists()) {
      return;
    }
    LogTagHelper logger = LogTagHelper.getInstance();
    String[] loggedSuffixes = DatabaseFileSuffixes.SUFFIXES;
    logger.getClass();
    File oldDatabase = context.getDatabasePath("androidx.work.workdb");
    File dbDirectory = new File(context.getNoBackupFilesDir(), "androidx.work.workdb");
    String[] suffixes = DatabaseFileSuffixes.SUFFIXES;
    // Capacity is sized for the suffix count but never set below 16.
    int sizedCapacity = MapSizing.capacityFor(suffixes.length);
    int capacity = sizedCapacity < 16 ? 16 : sizedCapacity;

    // LinkedHashMap keeps the suffix pairs in the order the suffixes are listed.
    Map<File, File> migrationPaths = new LinkedHashMap<>(capacity);
    for (String str : suffixes) {
      File file = new File(oldDatabase.getPath() + str);
      File file2 = new File(dbDirectory.getPath() + str);
      ValuePair<File, File> pair = new ValuePair<>(file, file2);
      migrationPaths.put(pair.getFirst(), pair.getSecond());
    }
    for (Iterator iterator = MapUtils.plus(migrationPaths, new ValuePair<>(oldDatabase, dbDirectory)).entrySet().iterator(); iterator.hasNext();) {
      Map.Entry entry = (Map.Entry) iterator.next();
      File source = (File) entry.getKey();
      File target = (File) entry.getValue();
      // A source that does not exist is skipped, so running this again after a move does nothing.
      if (source.exists()) {
        // An existing target does not stop the move; renameTo is still attempted.
        if (target.exists()) {
          LogTagHelper existingLogger = LogTagHelper.getInstance();
          String[] existingSuffixes = DatabaseFileSuffixes.SUFFIXES;
          target.toString();
          existingLogger.getClass();
        }
        // A failed rename is not retried, and both outcomes continue to the next file.
        if (source.renameTo(target)) {
          source.toString();
          target.toString();
        } else {
          source.toString();
          target.toString();
        }
        LogTagHelper resultLogger = LogTagHelper.getInstance();
        String[] resultSuffixes = DatabaseFileSuffixes.SUFFIXES;
        resultLogger.getClass();
      }
    }
  }
}
