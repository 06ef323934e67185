/*
 * Puts a folder at the front of a ClassLoader's native library directories by reflection on its
 * pathList object. Both attempts read nativeLibraryDirectories and systemNativeLibraryDirectories
 * and move the folder to index 0. They then join the two lists, pass the result to a
 * makePathElements method found through TraceHelper, and write the returned array into
 * nativeLibraryPathElements. The one-argument form of that method is tried first, and if anything
 * throws, the same steps run with the three-argument form. Exceptions from the second attempt
 * reach the caller.
 */
package unnamed;

import android.os.Build;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NativeLibraryInstaller {
    public static final class V23Installer {
        public static void installNativeLibraryPath(ClassLoader loader, File folder) throws Throwable {
            Field field = TraceHelper.findField(loader, "pathList");
            Object pathList = field.get(loader);
            Field nativeLibDirField = TraceHelper.findField(pathList, "nativeLibraryDirectories");
            List<File> nativeDirs = (List) nativeLibDirField.get(pathList);
            // A null list is replaced by an empty local list that is never written back; only the
            // rebuilt path elements are stored.
            if (nativeDirs == null) {
                nativeDirs = new ArrayList<>(2);
            }
            // Only the first equal entry is removed before the folder goes in at index 0. So [a,
            // f, b] becomes [f, a, b], and [a, b] becomes [f, a, b].
            Iterator<File> it = nativeDirs.iterator();
            while (it.hasNext()) {
                if (folder.equals(it.next())) {
                    it.remove();
                    break;
                }
            }
            nativeDirs.add(0, folder);
            Field systemNativeDirsField = TraceHelper.findField(pathList, "systemNativeLibraryDirectories");
            List<File> systemNativeDirs = (List) systemNativeDirsField.get(pathList);
            if (systemNativeDirs == null) {
                systemNativeDirs = new ArrayList<>(2);
            }
            // App directories are placed before system directories, so the moved folder comes
            // first in the combined list; the extra 1 is only spare capacity.
            ArrayList<File> allDirs = new ArrayList<>(1 + nativeDirs.size() + systemNativeDirs.size());
            allDirs.addAll(nativeDirs);
            allDirs.addAll(systemNativeDirs);
            Method makePathElements = TraceHelper.findMakePathElementsMethod(pathList, List.class);
            Object[] args = {allDirs};
            Object[] elements = (Object[]) makePathElements.invoke(pathList, args);
            Field elementsField = TraceHelper.findField(pathList, "nativeLibraryPathElements");
            elementsField.set(pathList, elements);
        }
    }

    public static void installNativeLibraryPath(ClassLoader loader, File folder) throws Throwable {
        // A missing folder returns quietly with no change; existence is checked only here, not
        // inside V23Installer.
        if (!folder.exists()) {
            return;
        }
        try {
            V23Installer.installNativeLibraryPath(loader, folder);
        } catch (Throwable e) {
            String.format("installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23", Integer.valueOf(Build.VERSION.SDK_INT), e.getMessage());
            // Any Throwable, including a missing field or method, leads here. If the first attempt
            // already moved the folder in the live list, this pass removes it and puts it back at
            // index 0, so it still appears once.
            Field field = TraceHelper.findField(loader, "pathList");
            Object pathList = field.get(loader);
            Field nativeLibDirField = TraceHelper.findField(pathList, "nativeLibraryDirectories");
            List<File> nativeDirs = (List) nativeLibDirField.get(pathList);
            if (nativeDirs == null) {
                nativeDirs = new ArrayList<>(2);
            }
            Iterator<File> it = nativeDirs.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (folder.equals(it.next())) {
                    it.remove();
                    break;
                }
            }
            nativeDirs.add(0, folder);
            Field systemNativeDirsField = TraceHelper.findField(pathList, "systemNativeLibraryDirectories");
            List<File> systemNativeDirs = (List) systemNativeDirsField.get(pathList);
            if (systemNativeDirs == null) {
                systemNativeDirs = new ArrayList<>(2);
            }
            ArrayList<File> allDirs = new ArrayList<>(1 + nativeDirs.size() + systemNativeDirs.size());
            allDirs.addAll(nativeDirs);
            allDirs.addAll(systemNativeDirs);
            Method makePathElements = TraceHelper.findMakePathElementsMethod(pathList, List.class, File.class, List.class);
            // The three-argument call passes null for the File and a new empty list last; that
            // list is not read afterwards.
            Object[] args = {allDirs, null, new ArrayList<>()};
            Object[] elements = (Object[]) makePathElements.invoke(pathList, args);
            Field elementsField = TraceHelper.findField(pathList, "nativeLibraryPathElements");
            elementsField.set(pathList, elements);
        }
    }
}
